/*
 * Robolectric tests of the repayment plan, paying a bill from the pay screen, and the pay result
 * screen. Tests must call repayingOrder first, which sets the shared user and order. openPlan then
 * reaches the plan through the Orders tab and the detail and keeps the plan's controller, startPay
 * opens the pay screen with its card dialog, and backToPlan hands a result back through that
 * controller. Expected values are read from the stub's order and bills, so they match whatever the
 * server generated. The dialog helpers read the latest shown dialog's card list, leaving out any
 * header rows.
 */
package com.galnotor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotor.android.activity.LoanAddBankCardActivity;
import com.galnotor.android.activity.LoanEPayRechargeActivity;
import com.galnotor.android.activity.LoanPayResultActivity;
import com.galnotor.android.activity.LoanPlanActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.OrderActivity;
import com.galnotor.android.activity.OrderDetailActivity;
import com.galnotor.android.entity.LoanVPayResultEntity;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.TimeUtils;
import com.galnotor.stubserver.CardApi;
import com.galnotor.stubserver.OrderApi;
import com.galnotor.stubserver.Request;
import com.galnotor.stubserver.Users;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The repayment plan, repaying a bill and the pay result screen. */
public class OrderPlanTest extends AppTestBase {

    /**
     * The login phone, also used as the phone for every card added.
     */
    private static final String PHONE = "13800000221";
    /**
     * The repayment endpoint; its last request gives the card and bill actually sent.
     */
    private static final String PAY = "/front/payBackMoney/v2";

    /**
     * Set by repayingOrder and read by the tests and by startPay, so repayingOrder must run first.
     */
    private Users.User user;
    private OrderApi.Orders.Order order;
    /**
     * Set by openPlan; backToPlan drives this same plan through pause, result and resume.
     */
    private ActivityController<LoanPlanActivity> planController;

    @Test
    public void planListsTheBillsWithPayOnTheFirstUnpaidAndARowShowsItsDetails() throws Exception {
        repayingOrder(3);
        synchronized (server) {
            // Bill 0 is paid on the server before the plan opens, with a bank name and the card's
            // last digits.
            server.area(OrderApi.Orders.class).repay(order, 0, "中国工商银行", "3445");
        }
        LoanPlanActivity plan = openPlan();
        RecyclerView bills = plan.findViewById(R.id.rv_loan_plan);
        assertEquals(3, bills.getAdapter().getItemCount());
        OrderApi.Orders.Bill paid = order.bills.get(0);
        View row = row(bills, 0);
        assertEquals("1000.00元", text(row, R.id.tv_loan_plan_money));
        assertEquals(paid.dueDate, text(row, R.id.tv_loan_plan_time));
        // The paid first bill shows as settled and has no pay button.
        assertEquals("已结清", text(row, R.id.tv_loan_plan_status));
        assertEquals(View.GONE, row.findViewById(R.id.btn_loan_plan_pay).getVisibility());
        row = row(bills, 1);
        assertEquals("未结清", text(row, R.id.tv_loan_plan_status));
        // The pay button shows only on the first unpaid bill, here index 1; the later unpaid bill
        // at index 2 keeps it hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_loan_plan_pay).getVisibility());
        row = row(bills, 2);
        assertEquals("未结清", text(row, R.id.tv_loan_plan_status));
        assertEquals(View.GONE, row.findViewById(R.id.btn_loan_plan_pay).getVisibility());

        // Tapping a row, paid or not, opens its detail dialog.
        row(bills, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title gives the bill's place in the plan, period 1 of 3.
        assertEquals("第1/3期", text(dialog, R.id.tv_loan_plan_dialog_title));
        assertTrue(text(dialog, R.id.tv_should_pay_money).contains("1000.00"));
        assertTrue(text(dialog, R.id.tv_should_pay_date).contains(paid.dueDate));
        // The already-paid block shows because bill 0 was paid, with the paid amount and date.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_had_pay).getVisibility());
        assertTrue(text(dialog, R.id.tv_had_pay_money).contains("1000.00"));
        assertTrue(text(dialog, R.id.tv_had_pay_date).contains(paid.paidDate));
        dialog.findViewById(R.id.btn_loan_pay_dialog_ok).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void repayingPaysTheBillWithTheChosenCardAndThePlanShowsItPaid() throws Exception {
        repayingOrder(3);
        CardApi.Cards.Card second;
        synchronized (server) {
            CardApi.Cards cards = server.area(CardApi.Cards.class);
            cards.add(user.uid, "ICBC", "6222020200112233445", PHONE);
            second = cards.add(user.uid, "CMB", "6225880112345678", PHONE);
        }
        LoanPlanActivity plan = openPlan();
        LoanEPayRechargeActivity pay = startPay(plan);

        // the dialog: the cards and the add-card row; a card added from it shows when it comes back
        ListView cards = cardList();
        assertEquals(3, rows(cards));
        // Each card row shows the bank name and the card number cut to its last four digits.
        assertEquals("中国工商银行 *****3445", text(cardRow(cards, 0), R.id.banklist_txtview_name));
        assertEquals("招商银行 *****5678", text(cardRow(cards, 1), R.id.banklist_txtview_name));
        assertEquals(pay.getString(R.string.loan_addbankcard_btn_str), text(cardRow(cards, 2), R.id.banklist_txtview_name));
        cardRow(cards, 2).findViewById(R.id.dialog_rela_main).performClick();
        Intent add = nextStarted();
        assertEquals(LoanAddBankCardActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(order.lid, add.getStringExtra("orderId"));
        synchronized (server) {
            // The card is added on the server while the add-card screen is notionally open, so it
            // is there when the pay screen reloads.
            server.area(CardApi.Cards.class).add(user.uid, "BOC", "6013820000111122", PHONE);
        }
        // Delivers RESULT_OK to the pay screen as if the add-card screen had returned; the dialog
        // then reloads and the test waits for 3 cards plus the add row.
        Shadows.shadowOf(pay).receiveResult(add, Activity.RESULT_OK, null);
        waitFor("the cards again", () -> ShadowDialog.getLatestDialog().isShowing() && cardList() != null
                && rows(cardList()) == 4);

        // pick the second card, then OK
        cards = cardList();
        // Row 1 is still the second card, because the new card is listed after the existing ones.
        cardRow(cards, 1).findViewById(R.id.dialog_rela_main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The pay screen finishes once the server accepts the repayment.
        waitFor("the repayment", pay::isFinishing);
        assertEquals("还款成功", toastText());
        ShadowActivity shadowPay = Shadows.shadowOf(pay);
        assertEquals(Activity.RESULT_OK, shadowPay.getResultCode());
        Request sent = server.lastRequest(PAY);
        // The request carries the picked card's id and the id of bill 0, the payable bill.
        assertEquals(String.valueOf(second.id), sent.param("bankId"));
        assertEquals(String.valueOf(order.bills.get(0).billId), sent.param("planId"));
        assertTrue(order.bills.get(0).paid);
        assertEquals("招商银行", order.bills.get(0).paidBankName);

        // back on the plan: it reloads, the first bill is paid and the second is payable
        backToPlan(pay, Activity.RESULT_OK);
        RecyclerView bills = plan.findViewById(R.id.rv_loan_plan);
        waitFor("the reloaded plan", () -> "已结清".equals(text(row(bills, 0), R.id.tv_loan_plan_status)));
        assertEquals(View.GONE, row(bills, 0).findViewById(R.id.btn_loan_plan_pay).getVisibility());
        assertEquals(View.VISIBLE, row(bills, 1).findViewById(R.id.btn_loan_plan_pay).getVisibility());
    }

    @Test
    public void aRefusedRepaymentShowsTheServersMessageAndClosingCancels() throws Exception {
        // Two periods are enough: bill 0 is paid elsewhere, so the request for it is refused.
        repayingOrder(2);
        synchronized (server) {
            server.area(CardApi.Cards.class).add(user.uid, "ICBC", "6222020200112233445", PHONE);
        }
        LoanPlanActivity plan = openPlan();
        LoanEPayRechargeActivity pay = startPay(plan);

        // the bill was paid elsewhere meanwhile: OK without a pick uses the first card, the server refuses
        synchronized (server) {
            server.area(OrderApi.Orders.class).repay(order, 0, "中国工商银行", "3445");
        }
        Dialog cards = ShadowDialog.getLatestDialog();
        cards.findViewById(R.id.btn_ok).performClick();
        // A refusal is shown in a single-tip dialog, so the test waits until the latest dialog has
        // that text view.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_single_tips) != null);
        Dialog refusal = ShadowDialog.getLatestDialog();
        // The dialog shows the server's refusal message as sent.
        assertEquals("配置错误：该期账单已结清", text(refusal, R.id.txt_single_tips));

        // a second try: the close icon of the card dialog gives "cancelled" on the plan
        pay = startPay(plan);
        ShadowDialog.getLatestDialog().findViewById(R.id.loan_rela_header).findViewById(R.id.img_close).performClick();
        assertTrue(pay.isFinishing());
        // Closing the card dialog finishes the pay screen with result code 10, not
        // RESULT_CANCELED.
        assertEquals(10, Shadows.shadowOf(pay).getResultCode());
        // Counts the plan loads so far, to show that a cancel does not reload the plan.
        int loads = server.requests("/front/orders/plans").size();
        backToPlan(pay, 10);
        assertEquals(plan.getString(R.string.pay_cancel), toastText());
        // Lets any reload that had been started arrive before the count is compared.
        OrderListTest.settle();
        assertEquals(loads, server.requests("/front/orders/plans").size());
    }

    @Test
    public void payResultScreenShowsTheOutcomeAndItsButtonsReturnTheirChoice() throws Exception {
        MainActivity main = startApp("0");
        LoanVPayResultEntity success = new LoanVPayResultEntity();
        success.isSucc = true;
        success.money = "1000.00";
        // The expected time is formatted with the same TimeUtils call the screen uses, so the
        // check holds in any time zone.
        success.time = 1700000000L;
        success.payType = "招商银行储蓄卡";
        IntentUtils.startLoanPayResultActivity(main, success, 7);
        LoanPayResultActivity result = launch(nextStarted());
        assertEquals(View.VISIBLE, result.findViewById(R.id.loan_payresult_relasucc).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.loan_payresult_relafail).getVisibility());
        assertEquals("支付成功", text(result, R.id.loan_payresult_txttips));
        assertEquals("¥1000.00", text(result, R.id.loan_payresult_txt_money));
        assertEquals(TimeUtils.getTimeLoanResultStr(1700000000L), text(result, R.id.loan_payresult_txt_time));
        assertEquals("招商银行储蓄卡", text(result, R.id.loan_payresult_txt_paytype));
        // The scan button finishes with RESULT_OK and asks for the order detail through
        // key_public.
        result.findViewById(R.id.loan_payresult_btn_scane).performClick();
        assertTrue(result.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(result).getResultCode());
        assertEquals(LoanPayResultActivity.TYPE_ORDER_DETAIL,
                Shadows.shadowOf(result).getResultIntent().getIntExtra("key_public", -1));

        // Only a reason is set, so isSucc keeps its default false and the failure layout shows.
        LoanVPayResultEntity failure = new LoanVPayResultEntity();
        failure.strReason = "余额不足";
        IntentUtils.startLoanPayResultActivity(main, failure, 7);
        result = launch(nextStarted());
        assertEquals(View.GONE, result.findViewById(R.id.loan_payresult_relasucc).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.loan_payresult_relafail).getVisibility());
        assertEquals("支付失败", text(result, R.id.loan_payresult_txttips));
        assertEquals("余额不足", text(result, R.id.loan_payresult_txtreason));
        // The back button returns TYPE_HOME instead.
        result.findViewById(R.id.loan_payresult_btn_back).performClick();
        assertEquals(LoanPayResultActivity.TYPE_HOME,
                Shadows.shadowOf(result).getResultIntent().getIntExtra("key_public", -1));
    }

    /** The logged-in user with one order being repaid in equal monthly bills of 1000.00. */
    private void repayingOrder(int periods) {
        user = loginAs(PHONE);
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            order = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            // The amount is 1000 times the periods, e.g. 3 periods give "3000", so every bill
            // comes to 1000.00.
            orders.submit(order, String.valueOf(1000 * periods), "5003", "先息后本", null);
            orders.approve(order, "华信消费金融");
            orders.startRepaying(order, periods);
        }
    }

    /** From the app's start: Orders tab, the order, its plan row; until the bills show. */
    private LoanPlanActivity openPlan() throws Exception {
        MainActivity main = startApp("0");
        main.findViewById(R.id.relativeLayout_btn_second).performClick();
        OrderActivity orders = currentTab(main);
        RecyclerView list = orders.findViewById(R.id.rv_order);
        waitFor("the order rows", () -> list.getAdapter() != null);
        row(list, 0).performClick();
        OrderDetailActivity detail = launch(nextStarted());
        waitFor("the order detail", () -> text(detail, R.id.tv_order_detail_no).length() > 0);
        detail.findViewById(R.id.layout_repay_plan).performClick();
        Intent intent = nextStarted();
        assertEquals(LoanPlanActivity.class.getName(), intent.getComponent().getClassName());
        // The plan is built with its own controller instead of launch, so backToPlan can pause and
        // resume this same instance.
        planController = Robolectric.buildActivity(LoanPlanActivity.class, intent).setup();
        LoanPlanActivity plan = planController.get();
        RecyclerView bills = plan.findViewById(R.id.rv_loan_plan);
        // The adapter is set once the plan request is answered.
        waitFor("the bills", () -> bills.getAdapter() != null);
        return plan;
    }

    /** Taps the pay button of the payable bill and opens the pay screen, until its card dialog shows. */
    private LoanEPayRechargeActivity startPay(LoanPlanActivity plan) throws Exception {
        RecyclerView bills = plan.findViewById(R.id.rv_loan_plan);
        // The row position is taken from the bill's index in the stub's list, which assumes the
        // plan lists the bills in that order.
        int payable = order.bills.indexOf(order.payableBill());
        row(bills, payable).findViewById(R.id.btn_loan_plan_pay).performClick();
        // Read from the plan's own shadow, since the tap is made on the plan that this controller
        // built.
        Intent intent = Shadows.shadowOf(plan).getNextStartedActivity();
        assertEquals(LoanEPayRechargeActivity.class.getName(), intent.getComponent().getClassName());
        // The pay screen gets the payable bill's amount as the amount to repay.
        assertEquals(order.payableBill().amount, intent.getStringExtra("repayNeed"));
        LoanEPayRechargeActivity pay = launch(intent);
        // The card dialog fills after a card request, so the test waits until it is showing and
        // its list has an adapter.
        waitFor("the card dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_listview) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_listview)).getAdapter() != null);
        return pay;
    }

    /** The pay screen closed with this result: the plan gets it and comes to the front again. */
    private void backToPlan(LoanEPayRechargeActivity pay, int resultCode) {
        // Pause, result, then resume mirrors returning from another screen: the result is
        // delivered while the plan is paused, and resume brings it to the front.
        planController.pause();
        Shadows.shadowOf(planController.get()).receiveResult(
                new Intent(planController.get(), LoanEPayRechargeActivity.class), resultCode, null);
        planController.resume().postResume();
    }

    private static ListView cardList() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_listview);
    }

    private static int rows(ListView list) {
        // The adapter count includes header rows, which are subtracted so position 0 is the first
        // card.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static View cardRow(ListView list, int position) {
        // Asks the adapter for a fresh view at the row's position, offset by the headers; clicks
        // on it run the listeners the adapter sets.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    private static View row(RecyclerView list, int position) {
        // View holders only exist after layout, so the list is laid out before every lookup.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
