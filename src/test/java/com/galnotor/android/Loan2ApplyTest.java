/*
 * Robolectric tests that drive the loan application form against the stub server. Each test logs a
 * user in, creates an order on the server and opens the form through the same intent helper the
 * app uses. It then works the form's wheels, date dialog, picture pickers and agreement ticks, and
 * checks both what the form shows and what the server order holds. The fields main and order are
 * set when the form is opened and read later in the same test, so every test opens the form first.
 * Server state is only created or read while holding the server object's monitor.
 */
package com.galnotor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotor.android.activity.LoanApplyActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.OrderActivity;
import com.galnotor.android.activity.PhotoAlblumActivity;
import com.galnotor.android.activity.WebViewActivity;
import com.galnotor.android.component.LoanForthProItemView;
import com.galnotor.android.component.LoanPicSelectView;
import com.galnotor.android.dialog.LoanDialogConfirmProduct2;
import com.galnotor.android.dialog.LoanMDateSelectorDialog;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.LoanFileUtil;
import com.galnotor.stubserver.OrderApi;
import com.galnotor.stubserver.Users;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The application. */
public class Loan2ApplyTest extends Loan2BaseTest {

    /**
     * Fixed image bytes written into every file the fake camera or album hands back, so each
     * upload has a real, non-empty file to read.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Main screen of the current test, set by openApp; the submit test later taps its orders tab,
     * so it must outlive the form.
     */
    private MainActivity main;
    /**
     * Server-side order behind the form; after submit the tests read its status and fields
     * directly, because the server changes this same object.
     */
    private OrderApi.Orders.Order order;

    @Test
    public void editedOrderFillsTheFormAndTheOrganizationOffersItsCourses() throws Exception {
        main = openApp("13800008101");
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            // Builds an order that was submitted and then rejected, with a course, start date and
            // two agreement pictures, so the form must refill itself from saved data rather than
            // from defaults.
            order = orders.create(user("13800008101"), "101", "北京新星职业技能培训学校", "YU_XIN");
            order.application.put("cid", "10101");
            order.application.put("productName", "UI设计就业班");
            order.application.put("class_start_date", "2030-05-06");
            order.application.put("peiXunXieYiImage", "upload/1/a.jpg,upload/1/b.jpg");
            orders.submit(order, "9000", "XY6", "6期 月服务费0.5%", "6期");
            orders.reject(order, "培训协议照片不清晰");
        }
        // as the order detail's "edit" row starts it: the order's id as cid, part 2 (no org code)
        IntentUtils.startLoanApplyActivity(String.valueOf(order.oid), null, main, true, order.lid, "", "YU_XIN", 1);
        LoanApplyActivity apply = openApply();
        View form = root(apply);

        assertEquals("您正在北京新星职业技能培训学校申请课程分期", text(form, R.id.tv_apply_org));
        assertEquals("UI设计就业班", input(form, R.id.item_course));
        assertEquals("9000", input(form, R.id.item_money));
        assertEquals("6期 月服务费0.5%", input(form, R.id.item_product));
        assertEquals("2030-05-06", input(form, R.id.item_open_time));
        LoanPicSelectView protocol = form.findViewById(R.id.loan_apply_img_pro_first);
        // The two comma-separated paths saved in peiXunXieYiImage come back as two picture tiles.
        assertEquals(2, protocol.getPicSize());
        tapInput(form, R.id.item_course);
        // The course wheel offers organisation 101's courses, and the saved course is among them.
        assertEquals(List.of("UI设计就业班", "少儿编程启蒙班"), wheelItems());
    }

    @Test
    public void courseAndProductArePickedOnWheelsAndTheAmountTyped() throws Exception {
        LoanApplyActivity apply = openNewApplication("13800008102", "101");
        View form = root(apply);
        // The child rows start hidden and only show for a course that needs them; switching back
        // to the other course hides them again.
        assertEquals(View.GONE, form.findViewById(R.id.item_name).getVisibility());

        tapInput(form, R.id.item_course);
        pickOnWheel("少儿编程启蒙班");
        assertEquals("少儿编程启蒙班", input(form, R.id.item_course));
        // The amount hint follows the chosen course's ceiling, 8000 here and 19800 for the other
        // course.
        assertEquals("最高可申请8000元", item(form, R.id.item_money).getEditTxt().getHint().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.item_name).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.item_idcard).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.loan_apply_img_relation).getVisibility());
        tapInput(form, R.id.item_course);
        pickOnWheel("UI设计就业班");
        assertEquals(View.GONE, form.findViewById(R.id.item_name).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.loan_apply_img_relation).getVisibility());
        assertEquals("最高可申请19800元", item(form, R.id.item_money).getEditTxt().getHint().toString());

        tapInput(form, R.id.item_product);
        assertEquals(List.of("6期 月服务费0.5%", "12期 月服务费0.6%"), wheelItems());
        pickOnWheel("12期 月服务费0.6%");
        // a dot brings a tip, and the amount stays editable so the dot can go again
        type(form, R.id.item_money, "120.5");
        assertTrue(item(form, R.id.item_money).getEditTxt().isFocusable());
        type(form, R.id.item_money, "12000");
        // Typing the amount after picking the product leaves the product choice as it was.
        assertEquals("12期 月服务费0.6%", input(form, R.id.item_product));
        assertEquals("12000", input(form, R.id.item_money));
    }

    @Test
    public void productInfoIconShowsTheTrialCalculation() throws Exception {
        LoanApplyActivity apply = openNewApplication("13800008103", "101");
        View form = root(apply);
        tapInput(form, R.id.item_product);
        pickOnWheel("6期 月服务费0.5%");
        // Tapping the info icon before any amount is typed only gives the enter-amount toast; no
        // calculation dialog opens.
        form.findViewById(R.id.item_product).findViewById(R.id.loansdk_activity_img_verify).performClick();
        assertEquals(apply.getString(R.string.input_hint_money), latestToast());

        type(form, R.id.item_money, "6000");
        form.findViewById(R.id.item_product).findViewById(R.id.loansdk_activity_img_verify).performClick();
        // The calculation dialog appears only after an asynchronous step, so the test polls for it
        // instead of reading it at once.
        waitFor("the trial calculation", () -> ShadowDialog.getLatestDialog() instanceof LoanDialogConfirmProduct2);
        Dialog d = latestDialog();
        // The expected figures follow from 6000 over 6 periods: 1000 principal per period, 6000 ×
        // 0.5% = 30 service fee per period, 30 × 6 = 180 in total, and 0.5% × 12 = 6.00% a year.
        assertEquals("总本金：￥6000.00 + 总服务费：￥180.00", ((TextView) d.findViewById(R.id.tv_m1)).getText().toString());
        assertEquals("年化利率：6.00%", ((TextView) d.findViewById(R.id.tv_m2)).getText().toString());
        RecyclerView rows = d.findViewById(R.id.rv);
        assertEquals(6, rows.getAdapter().getItemCount());
        View first = row(rows, 0);
        assertEquals("第1期", text(first, R.id.tv_product_no));
        assertEquals("本金：￥1000.00", text(first, R.id.tv_product_prcp));
        assertEquals("服务费：￥30.00", text(first, R.id.tv_product_int));
    }

    @Test
    public void courseStartDateMustNotBeInThePastNorBeyond61Days() throws Exception {
        LoanApplyActivity apply = openNewApplication("13800008104", "101");
        View form = root(apply);
        // The start date defaults to seven days ahead, written in the server's zero-padded format.
        assertEquals(serverDay(7), input(form, R.id.item_open_time));

        tapInput(form, R.id.item_open_time);
        pickDate(-1);
        // One day back is refused with the must-be-later toast.
        assertEquals(apply.getString(R.string.loan_second_clazz_time_tips_after), latestToast());
        tapInput(form, R.id.item_open_time);
        pickDate(62);
        // Sixty-two days ahead is refused with the must-be-earlier toast; both refusals leave the
        // default date in place.
        assertEquals(apply.getString(R.string.loan_second_clazz_time_tips_before), latestToast());
        assertEquals(serverDay(7), input(form, R.id.item_open_time));

        tapInput(form, R.id.item_open_time);
        pickDate(0);
        // Accepted dates, today and 61 days ahead, are shown in the picker's unpadded format,
        // hence day() rather than serverDay().
        assertEquals(day(0), input(form, R.id.item_open_time));
        tapInput(form, R.id.item_open_time);
        pickDate(61);
        assertEquals(day(61), input(form, R.id.item_open_time));
    }

    @Test
    public void picturesAreAddedOrReplacedByCameraOrGalleryUploadedAndShown() throws Exception {
        LoanApplyActivity apply = openNewApplication("13800008105", "101");
        View form = root(apply);
        LoanPicSelectView scene = form.findViewById(R.id.loan_apply_img_situation);

        // scene picture by camera
        tile(scene, 0);
        byCamera(apply);
        waitFor("the scene picture", () -> scene.getPicSize() == 1);
        // The form keeps the path the server answered, not the local file path.
        String uploaded = scene.getNetUrlList().get(0);
        assertTrue(uploaded, uploaded.startsWith("upload/"));
        // tapping it replaces it with one from the gallery
        tile(scene, 1);
        byGallery(apply);
        // Polls until the first URL differs from the camera upload, meaning the gallery picture
        // took its place rather than adding a second tile.
        waitFor("the replaced picture", () -> !scene.getNetUrlList().get(0).equals(uploaded));
        assertEquals(1, scene.getPicSize());

        // hand-held ID photo by camera: its thumbnail and delete button show
        form.findViewById(R.id.loan_apply_personal_hold).findViewById(R.id.img_apply_pic).performClick();
        byCamera(apply);
        waitFor("the hand-held photo", () ->
                form.findViewById(R.id.loan_apply_personal_hold).findViewById(R.id.img_apply_del).getVisibility() == View.VISIBLE);

        // Fills each of the remaining picture groups with one gallery pick, waiting for each
        // upload before opening the next dialog.
        for (int id : new int[]{R.id.loan_apply_img_statement, R.id.loan_apply_img_pro_first, R.id.loan_apply_img_relation}) {
            LoanPicSelectView view = form.findViewById(id);
            tile(view, 0);
            byGallery(apply);
            waitFor("the picture", () -> view.getPicSize() == 1);
        }
        // Six uploads in all: scene by camera, scene replaced from the gallery, the hand-held
        // photo, and the three pictures in the loop.
        assertEquals(6, server.requests("/image/uploadToOSS").size());
        assertFalse(apply.isFinishing());
    }

    @Test
    public void agreementsTickedTheApplicationIsSentAndTheOrderShowsInTheOrdersTab() throws Exception {
        // Organisation 104 is used, whose course and amount are accepted here; the last test shows
        // the server limit for it.
        LoanApplyActivity apply = openNewApplication("13800008106", "104");
        View form = root(apply);
        tapInput(form, R.id.item_course);
        pickOnWheel("初级会计职称班");
        type(form, R.id.item_money, "4500");
        tapInput(form, R.id.item_product);
        pickOnWheel("6期 月服务费0.5%");
        tile(form.findViewById(R.id.loan_apply_img_pro_first), 0);
        byGallery(apply);
        waitFor("the agreement picture", () -> ((LoanPicSelectView) form.findViewById(R.id.loan_apply_img_pro_first)).getPicSize() == 1);

        LoanForthProItemView credit = form.findViewById(R.id.item_pro);
        // Tapping an agreement's title opens its web page; only tapping the flag icon ticks it.
        credit.findViewById(R.id.loan_pro_txt_title).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.loanapp.example/web/contract/empower.html", page.getStringExtra(IntentUtils.KEY_WEB_URL));
        LoanForthProItemView auth = form.findViewById(R.id.item_pro_responsibility);
        auth.findViewById(R.id.loan_pro_txt_title).performClick();
        assertEquals("http://www.loanapp.example/web/contract/sign.html", nextStarted().getStringExtra(IntentUtils.KEY_WEB_URL));
        credit.findViewById(R.id.loan_pro_img_flag).performClick();
        auth.findViewById(R.id.loan_pro_img_flag).performClick();

        form.findViewById(R.id.btn_next).performClick();
        // Submitting is asynchronous; the screen finishing marks the server's success answer.
        waitFor("the screen to close", apply::isFinishing);
        assertEquals("提交成功！", latestToast());
        assertEquals(OrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        synchronized (server) {
            assertEquals(OrderApi.Orders.SUBMITTED, order.status);
            // The typed 4500 is stored with two decimals, and the product is stored by its code
            // rather than its label.
            assertEquals("4500.00", order.borrowMoney);
            assertEquals("XY6", order.loanProduct);
            assertEquals("初级会计职称班", order.application.get("productName"));
        }

        main.findViewById(R.id.relativeLayout_btn_second).performClick();
        OrderActivity orders = currentTab(main);
        RecyclerView list = orders.findViewById(R.id.rv_order);
        // The orders tab loads its list asynchronously, so the test waits for the adapter and its
        // single row.
        waitFor("the order rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals(order.lid, text(row, R.id.tv_order_no));
        assertEquals("4500.00元", text(row, R.id.tv_order_fee));
        assertEquals("审核中", text(row, R.id.tv_order_status));
    }


    @Test
    public void cancelledPicturePickersLeaveTheApplicationOpen() throws Exception {
        LoanApplyActivity apply = openNewApplication("13800008107", "101");
        View form = root(apply);
        for (int id : new int[]{R.id.loan_apply_img_relation, R.id.loan_apply_img_situation}) {
            tile(form.findViewById(id), 0);
            // The first row of the picture dialog starts the camera.
            latestDialog().findViewById(R.id.textView_loanDialog_item1).performClick();
            // A cancelled result with no data must neither crash nor close the form, for both the
            // relation and the scene groups.
            Shadows.shadowOf(apply).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
            assertFalse(apply.isFinishing());
        }
    }

    @Test
    public void submitSendsTheChildsDataAndEveryPicture() throws Exception {
        LoanApplyActivity apply = openNewApplication("13800008108", "103");
        View form = root(apply);
        tapInput(form, R.id.item_course);
        pickOnWheel("少儿机器人编程班");
        type(form, R.id.item_money, "3000");
        tapInput(form, R.id.item_product);
        pickOnWheel("12期 月服务费0.6%");
        type(form, R.id.item_name, "张小宝");
        type(form, R.id.item_idcard, "110101201501011234");
        type(form, R.id.item_phone, "13800008199");
        tile(form.findViewById(R.id.loan_apply_img_situation), 0);
        byGallery(apply);
        tile(form.findViewById(R.id.loan_apply_img_pro_first), 0);
        byGallery(apply);
        // Waits for both uploads and for the agreement tile to fill, so that submit does not stop
        // on the missing-picture check.
        waitFor("both pictures", () -> server.requests("/image/uploadToOSS").size() == 2
                && ((LoanPicSelectView) form.findViewById(R.id.loan_apply_img_pro_first)).getPicSize() == 1);
        // The scene path is read before submit and compared with what the server stores, so the
        // server must keep the same string.
        String scene = ((LoanPicSelectView) form.findViewById(R.id.loan_apply_img_situation)).getNetUrlList().get(0);
        agree(form);

        form.findViewById(R.id.btn_next).performClick();
        waitFor("the screen to close", apply::isFinishing);
        synchronized (server) {
            assertEquals(OrderApi.Orders.SUBMITTED, order.status);
            assertEquals("张小宝", order.application.get("child_name"));
            assertEquals("110101201501011234", order.application.get("child_idcard"));
            assertEquals("13800008199", order.application.get("child_phone"));
            assertEquals(scene, order.application.get("scene_pic"));
        }
    }

    @Test
    public void submitChecksTheFormAndTheServerChecksTheAmount() throws Exception {
        LoanApplyActivity apply = openNewApplication("13800008109", "104");
        View form = root(apply);
        // Submitting is checked in a fixed order: course first, then amount range, then agreement
        // picture, then each agreement tick; each tap shows only the first failing check.
        form.findViewById(R.id.btn_next).performClick();
        assertEquals(apply.getString(R.string.loan_apply_course_hint), latestToast());
        tapInput(form, R.id.item_course);
        pickOnWheel("初级会计职称班");
        // An amount far beyond any course's ceiling is refused on the device before any request is
        // sent.
        type(form, R.id.item_money, "99999999999");
        form.findViewById(R.id.btn_next).performClick();
        assertEquals(apply.getString(R.string.loan_apply_tips_tution_not_range), latestToast());
        type(form, R.id.item_money, "9000");
        tapInput(form, R.id.item_product);
        pickOnWheel("6期 月服务费0.5%");
        form.findViewById(R.id.btn_next).performClick();
        assertEquals(apply.getString(R.string.loan_apply_tips_pic_pro), latestToast());
        tile(form.findViewById(R.id.loan_apply_img_pro_first), 0);
        byGallery(apply);
        waitFor("the agreement picture", () -> ((LoanPicSelectView) form.findViewById(R.id.loan_apply_img_pro_first)).getPicSize() == 1);
        form.findViewById(R.id.btn_next).performClick();
        assertEquals(apply.getString(R.string.loan_forth_tips_agree), latestToast());
        form.findViewById(R.id.item_pro).findViewById(R.id.loan_pro_img_flag).performClick();
        form.findViewById(R.id.btn_next).performClick();
        assertEquals(apply.getString(R.string.loan_forth_tips_agree_respons), latestToast());
        form.findViewById(R.id.item_pro_responsibility).findViewById(R.id.loan_pro_img_flag).performClick();

        form.findViewById(R.id.btn_next).performClick();
        // Here 9000 passes the device check, but the server answers with its own range for this
        // organisation; the form stays open and the order keeps its unsubmitted status.
        waitFor("the server's answer", () -> "申请金额需在1000至4800元之间".equals(latestToast()));
        assertFalse(apply.isFinishing());
        synchronized (server) {
            assertEquals(OrderApi.Orders.WAIT_SUBMIT, order.status);
        }
    }

    // ---- helpers ----

    private static void agree(View form) {
        // Ticks the credit agreement, then the responsibility one; each flag tap toggles, so
        // calling this twice untick both.
        form.findViewById(R.id.item_pro).findViewById(R.id.loan_pro_img_flag).performClick();
        form.findViewById(R.id.item_pro_responsibility).findViewById(R.id.loan_pro_img_flag).performClick();
    }

    /** A new application as the identity step leaves it: the order exists, part 1 (org code given). */
    private LoanApplyActivity openNewApplication(String phone, String orgId) throws Exception {
        main = openApp(phone);
        synchronized (server) {
            Users.User user = user(phone);
            // A new order with an empty course name, as the earlier identity step leaves it.
            order = server.area(OrderApi.Orders.class).create(user, orgId, "", "YU_XIN");
        }
        IntentUtils.startLoanApplyActivity(orgId, null, main, true, order.lid, orgId, "YU_XIN", 1008);
        return openApply();
    }

    private LoanApplyActivity openApply() throws Exception {
        LoanApplyActivity apply = launch(nextStarted());
        // The organisation line is filled only once the pre-apply config has loaded, so an empty
        // text means the form is not ready.
        waitFor("the pre-apply config", () -> text(root(apply), R.id.tv_apply_org).length() > 0);
        return apply;
    }

    private static void tile(LoanPicSelectView view, int position) {
        GridView grid = view.findViewById(R.id.gridview);
        // Clicks the grid cell at this position, passing it as both position and id with no view;
        // the cell after the last picture is the add tile.
        grid.performItemClick(null, position, position);
    }

    /** Camera row of the picture dialog; the camera writes its photo where it was asked to. */
    private static String byCamera(Activity activity) throws Exception {
        latestDialog().findViewById(R.id.textView_loanDialog_item1).performClick();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The path the app asked the camera to write to; the file must exist before the result is
        // delivered, or there is nothing to upload.
        String path = LoanFileUtil.getLastCammeraImgPath();
        write(path);
        // Delivers the camera result to the activity as if the camera had returned, with no data,
        // as a real capture into a given path does.
        Shadows.shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        return path;
    }

    /** Gallery row of the picture dialog; the album answers one picked picture. */
    private static String byGallery(Activity activity) throws Exception {
        latestDialog().findViewById(R.id.textView_loanDialog_item2).performClick();
        Intent album = nextStarted();
        assertEquals(PhotoAlblumActivity.class.getName(), album.getComponent().getClassName());
        // A fresh temporary file stands in for the picture chosen in the album.
        File file = File.createTempFile("album", ".jpg");
        write(file.getPath());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file.getPath());
        Shadows.shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(IntentUtils.PARA_KEY_PUBLICK, picked));
        return file.getPath();
    }

    private static void write(String path) throws Exception {
        // Creates the parent folders, since the camera path may point into a folder that does not
        // exist yet in this test's app.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(PNG);
        }
    }

    /** In the date dialog that shows: today plus days, then OK. */
    private static void pickDate(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar rolls over months and years, so 61 days ahead is correct across month ends.
        c.add(Calendar.DAY_OF_MONTH, days);
        LoanMDateSelectorDialog d = (LoanMDateSelectorDialog) latestDialog();
        // Calendar months start at 0 while the dialog takes 1-based months, hence the +1.
        d.setPos(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        d.findViewById(R.id.loan_date_dialog_ok).performClick();
    }

    /** Today plus days as the server writes it ("2030-05-06"). */
    private static String serverDay(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Zero-padded fields, so a single-digit month or day gets a leading zero, unlike day().
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** Today plus days as the date picker writes it ("2030-5-6"). */
    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // No padding, so this matches serverDay() only when both month and day have two digits.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed screen size, because a RecyclerView creates no
        // view holders before layout and the lookup would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
