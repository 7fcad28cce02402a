/*
 * Robolectric tests of the order detail screen. Each test logs in, builds an order on the stub
 * server and moves it to the status under test, then calls openDetail, which goes through the
 * Orders tab and launches the detail the first row starts. Later changes are made on the server
 * again and picked up with onRefresh, waiting until the changed text shows. Clicks that leave the
 * screen are checked through the intent they start. The two text helpers read a TextView by id
 * from the activity or from a dialog.
 */
package com.galnotor.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotor.android.activity.CameraActivity;
import com.galnotor.android.activity.LoanAddBankCardActivity;
import com.galnotor.android.activity.LoanApplyActivity;
import com.galnotor.android.activity.LoanContractWebViewActivity;
import com.galnotor.android.activity.LoanPlanActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.OrderActivity;
import com.galnotor.android.activity.OrderDetailActivity;
import com.galnotor.android.activity.WebViewActivity;
import com.galnotor.android.component.ScrollWebView;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.stubserver.CardApi;
import com.galnotor.stubserver.OrderApi;
import com.galnotor.stubserver.Users;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The order detail and what it offers by the order's status and contract. */
public class OrderDetailTest extends AppTestBase {

    /**
     * The login phone. The detail shows it back as the borrower's phone, and cards are added under
     * it.
     */
    private static final String PHONE = "13800000211";

    @Test
    public void detailShowsTheOrderAndAPullReloadsIt() throws Exception {
        Users.User user = loginAs(PHONE);
        OrderApi.Orders.Order order;
        // The order is built and moved through its statuses while holding the server object's
        // monitor, so code that locks on the same object sees the order only once it is fully set
        // up.
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            order = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            order.fullName = "王小明";
            orders.submit(order, "6000", "5003", "先息后本", null);
            orders.approve(order, "华信消费金融");
            // Six periods over the 6000 borrowed gives the 1000.00 per period expected below.
            orders.startRepaying(order, 6);
        }
        // openDetail returns only once the order number is filled, so every field below has
        // already been set from the detail answer.
        OrderDetailActivity detail = openDetail();

        assertEquals("还款中", text(detail, R.id.tv_order_detail_title));
        assertEquals(order.lid, text(detail, R.id.tv_order_detail_no));
        assertEquals("北京新星职业技能培训学校", text(detail, R.id.tv_order_detail_school_name));
        assertEquals("北京新星职业技能培训学校", text(detail, R.id.tv_school_name));
        // The amount "6000" is shown with two decimals and the unit, both here and in the
        // borrowed-money field.
        assertEquals("6000.00元", text(detail, R.id.tv_order_detail_fee));
        assertEquals("6000.00元", text(detail, R.id.tv_borrow_money));
        assertEquals("先息后本", text(detail, R.id.tv_repay_times));
        // 6000 split over 6 periods gives 1000.00 for the current period.
        assertEquals("共6期，本期应还1000.00元", text(detail, R.id.tv_borrow_times));
        assertEquals("王小明", text(detail, R.id.tv_borrow_people_name));
        assertEquals(PHONE, text(detail, R.id.tv_borrow_phone_no));
        // No card is bound yet, so the pay-bank field holds the plan screen's no-card string.
        assertEquals(detail.getString(R.string.loan_plan_no_card), text(detail, R.id.tv_pay_bank));
        assertEquals(order.createTime, text(detail, R.id.tv_borrow_time));
        assertEquals("华信消费金融", text(detail, R.id.tv_supply));
        // The remark only shows for a rejected order and the contract button only for the contract
        // statuses, so both stay hidden while repaying.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_remark).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_borrow_protocol).getVisibility());

        // a card is bound meanwhile: the pull shows it, masked
        synchronized (server) {
            server.area(CardApi.Cards.class).add(user.uid, "CMB", "6225880112345678", PHONE);
        }
        detail.onRefresh();
        // The detail reloads asynchronously, so the test waits until the bank name appears rather
        // than asserting right after onRefresh.
        waitFor("the reloaded detail", () -> text(detail, R.id.tv_pay_bank).contains("招商银行"));
        // The 16-digit card number keeps only its last four digits, 5678, behind five asterisks
        // and two spaces, then the bank name.
        assertEquals("*****5678  招商银行", text(detail, R.id.tv_pay_bank));
    }

    @Test
    public void overdueNoteShowsTheRepayLinesAndItsOkOpensThePlan() throws Exception {
        Users.User user = loginAs(PHONE);
        OrderApi.Orders.Order order;
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            order = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            orders.submit(order, "3000", "5003", "先息后本", null);
            orders.approve(order, "华信消费金融");
            orders.startRepaying(order, 3);
            orders.overdue(order);
            // The overdue step's own repay lines are replaced by four known ones, so the dialog
            // text below is exact.
            order.repayDesp.clear();
            order.repayDesp.add("第一条");
            order.repayDesp.add("第二条");
            order.repayDesp.add("第三条");
            order.repayDesp.add("第四条");
        }
        OrderDetailActivity detail = openDetail();
        assertEquals("已逾期", text(detail, R.id.tv_order_detail_title));

        View note = detail.findViewById(R.id.tv_overdue_repay);
        assertEquals(View.VISIBLE, note.getVisibility());
        note.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("还款提醒", text(dialog, R.id.tv_normal_dialog_title));
        // The lines are joined with a newline after each, and an extra blank line follows the
        // first: four lines give "第一条\n\n第二条\n第三条\n第四条\n".
        assertEquals("第一条\n\n第二条\n第三条\n第四条\n", text(dialog, R.id.tv_normal_dialog_content));

        // OK both dismisses the dialog and starts the plan, which gets the order's lid and channel
        // type.
        dialog.findViewById(R.id.btn_normal_dialog_ok).performClick();
        Intent plan = nextStarted();
        assertEquals(LoanPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(order.lid, plan.getStringExtra("key_lid"));
        assertEquals("YU_XIN", plan.getStringExtra("channelType"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void rejectedOrderOpensTheApplicationToEditOrIsResubmitted() throws Exception {
        Users.User user = loginAs(PHONE);
        OrderApi.Orders.Order order;
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            order = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            orders.submit(order, "3000", "5003", "先息后本", null);
            // A rejection keeps its reason, which the detail shows as the remark.
            orders.reject(order, "培训协议照片不清晰");
        }
        OrderDetailActivity detail = openDetail();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_remark).getVisibility());
        assertEquals("培训协议照片不清晰", text(detail, R.id.tv_remark));

        // Editing reopens the application with the order's numeric oid as a string under
        // key_public and its lid under tag_loan_apply2.
        detail.findViewById(R.id.layout_edit_order).performClick();
        Intent apply = nextStarted();
        assertEquals(LoanApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(String.valueOf(order.oid), apply.getStringExtra("key_public"));
        assertEquals(order.lid, apply.getStringExtra("tag_loan_apply2"));
        assertEquals("YU_XIN", apply.getStringExtra("channelType"));

        View resend = detail.findViewById(R.id.layout_send_msg);
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        // Resubmitting is answered by the server, so the test waits for the toast that follows the
        // reply.
        waitFor("the resubmit answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("提交成功！", toastText());
        // On success the screen changes in place: the title switches to submitted and both the
        // resend and edit actions hide.
        assertEquals("订单已提交！", text(detail, R.id.tv_order_detail_title));
        assertEquals(View.GONE, resend.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_edit_order).getVisibility());
        // The stub's own order moves back to SUBMITTED, which shows the request reached the
        // server.
        assertEquals(OrderApi.Orders.SUBMITTED, order.status);
    }

    @Test
    public void approvedOrderOpensTheAddCardScreenForTheOrder() throws Exception {
        Users.User user = loginAs(PHONE);
        OrderApi.Orders.Order order;
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            order = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            order.fullName = "王小明";
            orders.submit(order, "3000", "5003", "先息后本", null);
            orders.approve(order, "华信消费金融");
        }
        OrderDetailActivity detail = openDetail();
        // For an approved order this row is the bind-card entry, not the repay plan.
        View bindCard = detail.findViewById(R.id.layout_repay_plan2);
        assertEquals(View.VISIBLE, bindCard.getVisibility());

        bindCard.performClick();
        Intent add = nextStarted();
        assertEquals(LoanAddBankCardActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(order.lid, add.getStringExtra("orderId"));
        // Besides the lid, the add-card screen gets the order's application sequence and the
        // borrower's full name, set on the order above.
        assertEquals(order.applSeq, add.getStringExtra("applSeq"));
        assertEquals("YU_XIN", add.getStringExtra("channelType"));
        assertEquals("王小明", add.getStringExtra("sname"));
    }

    @Test
    public void contractButtonSignsViewsOrRecordsTheContractByItsOp() throws Exception {
        Users.User user = loginAs(PHONE);
        OrderApi.Orders.Order order;
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            order = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            orders.submit(order, "3000", "5003", "先息后本", null);
            orders.approve(order, "华信消费金融");
            // op 3: video signing, which needs no contract address
            orders.awaitVideo(order);
        }
        order.url = "";
        OrderDetailActivity detail = openDetail();
        TextView contract = detail.findViewById(R.id.tv_borrow_protocol);
        // The button text follows the contract op the server sends: video signing here, sign and
        // view further down.
        assertEquals("视频签约", contract.getText().toString());
        // For the video op the tap skips the contract page and starts the camera screen for the
        // order.
        contract.performClick();
        Intent video = nextStarted();
        assertEquals(CameraActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(order.lid, video.getStringExtra("key_lid"));

        // op 2: read the contract to its end, then agree
        synchronized (server) {
            server.area(OrderApi.Orders.class).awaitSign(order);
        }
        // The order is now waiting for a signature; the same detail screen is reloaded and the
        // test waits for the button to relabel.
        detail.onRefresh();
        waitFor("the sign button", () -> "签署合同".equals(contract.getText().toString()));
        contract.performClick();
        // The contract page loads the contract URL built from the order's lid.
        LoanContractWebViewActivity page = launch(nextStarted());
        ScrollWebView web = page.findViewById(R.id.contract_webView);
        assertEquals("https://svc.app.loanapp.example/app/txt/jcfc?lid=" + order.lid,
                Shadows.shadowOf(web).getLastLoadedUrl());
        View agree = page.findViewById(R.id.btn_agree_contract);
        agree.performClick();
        // Agree is ignored until the page has been scrolled to its end, so no surecontract request
        // is recorded yet.
        assertNull("agree does nothing before the end of the page", server.lastRequest("/app/v1/loan/surecontract"));
        // Scrolling to y 400 counts as reaching the page end here, so the second tap sends the
        // agreement.
        web.scrollTo(0, 400);
        agree.performClick();
        // The page finishes once the server accepts the agreement, and the stub marks the order
        // signed.
        waitFor("the agreement answer", page::isFinishing);
        assertEquals("合同签署成功", toastText());
        assertTrue(order.signed);

        // op 1: the signed contract opens in the web view screen
        detail.onRefresh();
        // After signing, the server's op makes the same button open the contract read-only.
        waitFor("the view button", () -> "查看合同".equals(contract.getText().toString()));
        contract.performClick();
        Intent view = nextStarted();
        assertEquals(WebViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("https://svc.app.loanapp.example/app/txt/jcfc?lid=" + order.lid, view.getStringExtra(IntentUtils.KEY_WEB_URL));
    }

    /** Starts the app logged in, opens the Orders tab and taps the (only) order. */
    private OrderDetailActivity openDetail() throws Exception {
        // Starts logged in as user "0", then taps the second bottom-bar button to reach the Orders
        // tab.
        MainActivity main = startApp("0");
        main.findViewById(R.id.relativeLayout_btn_second).performClick();
        OrderActivity orders = currentTab(main);
        RecyclerView list = orders.findViewById(R.id.rv_order);
        // The adapter is set only when the list request is answered, so its presence marks the
        // rows as loaded.
        waitFor("the order rows", () -> list.getAdapter() != null);
        // Robolectric does not lay views out by itself, and a RecyclerView creates view holders
        // only during layout; without this measure and layout the lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only position 0 is tapped, so each test stages exactly one order for the user.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailActivity detail = launch(nextStarted());
        // The order number is filled from the detail request, so a non-empty number means the
        // whole detail has arrived.
        waitFor("the order detail", () -> text(detail, R.id.tv_order_detail_no).length() > 0);
        return detail;
    }

    private static String text(OrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast: BaseActivity shows its own toast layout. */
}
