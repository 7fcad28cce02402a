/*
 * Robolectric tests of the degree-and-work form that is reached from the data-check screen. Each
 * test opens the app for its own phone number and drives the form through the wheel, place and
 * date pickers. It then submits and reads what the stub server stored, holding the server's lock
 * while it reads. openDegree launches the intent the previous screen started and waits until the
 * form is shown, and the other helpers read dialog tabs, trigger focus-loss validation and wait
 * for a screen to start. The tests cover saving and reloading, recreation, a prefilled student
 * record, the org-code start that leads to the application screen, and the date and income limits.
 */
package com.galnotor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnotor.android.activity.LoanApplyActivity;
import com.galnotor.android.activity.LoanDataCheckActivity;
import com.galnotor.android.activity.LoanDegreeActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.dialog.LoanMDateSelectorDialog;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.stubserver.LoanApplyApi;
import com.galnotor.stubserver.LoanIdApi;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Degree and work. */
public class Loan2DegreeTest extends Loan2BaseTest {

    /**
     * Fills the salaried-job branch end to end. Picking 学生 and then 受薪人士 checks that changing
     * occupation swaps the visible tab, so only the job fields remain. The record is then read
     * back from the stub server, and the form is reopened to see it prefilled.
     */
    @Test
    public void degreeAndJobFilledFromDataCheckAreSavedAndLoadAgain() throws Exception {
        MainActivity main = openApp("13800008001");
        LoanDataCheckActivity check = openDataCheck(main);
        tapRow(check, R.id.cash_datacheck_item_degree);
        LoanDegreeActivity degree = openDegree();
        View form = root(degree);

        tapInput(form, R.id.item_degree);
        pickOnWheel("本科");
        tapInput(form, R.id.item_occupation);
        pickOnWheel("学生");
        waitFor("the student tab", () -> form.findViewById(R.id.work_desc_stu).getVisibility() == View.VISIBLE);
        tapInput(form, R.id.item_occupation);
        pickOnWheel("受薪人士");
        waitFor("the job tab", () -> form.findViewById(R.id.work_desc_job).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.findViewById(R.id.work_desc_stu).getVisibility());

        type(form, R.id.second_work_desc_cp_name, "北京新星科技有限公司");
        // The place picker takes three picks in order (province, city, then district), and the
        // field text ends with the district; the server later stores an area code for it rather
        // than the name.
        tapInput(form, R.id.second_work_desc_cp_loc);
        pickPlace("北京市");
        pickPlace("北京市");
        pickPlace("海淀区");
        assertTrue(input(form, R.id.second_work_desc_cp_loc).endsWith("海淀区"));
        type(form, R.id.second_work_desc_cp_addr, "中关村大街1号");
        tapInput(form, R.id.second_work_desc_cp_entrydate);
        LoanMDateSelectorDialog date = (LoanMDateSelectorDialog) latestDialog();
        // setPos takes a one-based month, so (2020, 3, 15) shows as 2020-3-15 with no zero
        // padding, the same text later saved as work_entry_time.
        date.setPos(2020, 3, 15);
        date.findViewById(R.id.loan_date_dialog_ok).performClick();
        assertEquals("2020-3-15", input(form, R.id.second_work_desc_cp_entrydate));
        type(form, R.id.second_work_desc_cp_tel, "01062345678");
        tapInput(form, R.id.second_work_desc_cp_pos);
        pickOnWheel("普通员工");
        // Picking a position prefills the income with 2000, which the test then replaces with
        // 8000.
        assertEquals("2000", input(form, R.id.second_work_desc_income));
        type(form, R.id.second_work_desc_income, "8000");

        form.findViewById(R.id.btn_ok).performClick();
        waitFor("the screen to close", degree::isFinishing);
        assertEquals("提交成功！", latestToast());
        JsonObject saved;
        // The stub server is read under its lock so the check does not interleave with requests
        // the app may still be making; the profile's work field is expected to be 2 once the
        // degree is saved.
        synchronized (server) {
            int uid = user("13800008001").uid;
            saved = server.area(LoanApplyApi.Applies.class).degree(uid);
            assertEquals(2, server.area(LoanIdApi.Profiles.class).of(uid).work);
        }
        // The server keeps codes rather than wheel labels for education, occupation and working
        // status, while the company name, entry date, position label and income are stored as
        // typed.
        assertEquals("10", saved.get("highest_education").getAsString());
        assertEquals("10", saved.get("profession").getAsString());
        assertEquals("1", saved.get("working_status").getAsString());
        assertEquals("北京新星科技有限公司", saved.get("work_name").getAsString());
        assertEquals("110108", saved.get("work_area").getAsString());
        assertEquals("2020-3-15", saved.get("work_entry_time").getAsString());
        assertEquals("普通员工", saved.get("work_profession").getAsString());
        assertEquals("8000", saved.get("monthly_income").getAsString());

        // the saved answers load when the screen opens again
        tapRow(check, R.id.cash_datacheck_item_degree);
        // check is the data-check screen left open from before, so tapping its row again starts a
        // fresh degree screen. Its saved answers arrive asynchronously, and a non-empty company
        // name shows that the load has finished.
        LoanDegreeActivity again = openDegree();
        View form2 = root(again);
        waitFor("the saved answers", () -> !input(form2, R.id.second_work_desc_cp_name).isEmpty());
        assertEquals("本科", input(form2, R.id.item_degree));
        assertEquals("受薪人士", input(form2, R.id.item_occupation));
        assertEquals(View.VISIBLE, form2.findViewById(R.id.work_desc_job).getVisibility());
        assertEquals("北京新星科技有限公司", input(form2, R.id.second_work_desc_cp_name));
        assertTrue(input(form2, R.id.second_work_desc_cp_loc).endsWith("海淀区"));
        assertEquals("2020-3-15", input(form2, R.id.second_work_desc_cp_entrydate));
        assertEquals("8000", input(form2, R.id.second_work_desc_income));
    }

    /**
     * Recreation goes through an ActivityController built from the intent the data-check row
     * started. The student tab chosen before recreate must come back, and the degree wheel must
     * still open and write to the new views.
     */
    @Test
    public void aRecreatedFormKeepsItsWorkTabAndItsPickers() throws Exception {
        LoanDataCheckActivity check = openDataCheck(openApp("13800008003"));
        tapRow(check, R.id.cash_datacheck_item_degree);
        ActivityController<LoanDegreeActivity> controller =
                Robolectric.buildActivity(LoanDegreeActivity.class, nextStarted()).setup();
        View before = root(controller.get());
        tapInput(before, R.id.item_occupation);
        pickOnWheel("学生");
        waitFor("the student tab", () -> before.findViewById(R.id.work_desc_stu).getVisibility() == View.VISIBLE);
        // The form is taken from the recreated activity, since the views held in before belong to
        // the destroyed instance.
        View form = root(controller.recreate().get());
        advance(1300); // the saved values are applied again after 1.3 s
        assertEquals(View.VISIBLE, form.findViewById(R.id.work_desc_stu).getVisibility());
        tapInput(form, R.id.item_degree);
        pickOnWheel("本科");
        assertEquals("本科", input(form, R.id.item_degree));
    }

    /**
     * Seeds the server with savedStudent before the form opens, so the form loads a student record
     * whose school is in 徐汇区. The place picker must open on that saved province and district, and
     * changing only the district must resend the whole student record.
     */
    @Test
    public void schoolPickerStartsFromTheSavedSchoolAddressAndTheStudentRecordIsSentAgain() throws Exception {
        MainActivity main = openApp("13800008002");
        synchronized (server) {
            server.area(LoanApplyApi.Applies.class).saveDegree(user("13800008002").uid, savedStudent());
        }
        LoanDataCheckActivity check = openDataCheck(main);
        tapRow(check, R.id.cash_datacheck_item_degree);
        LoanDegreeActivity degree = openDegree();
        View form = root(degree);
        waitFor("the saved answers", () -> !input(form, R.id.second_stu_school_name).isEmpty());
        assertEquals(View.VISIBLE, form.findViewById(R.id.work_desc_stu).getVisibility());
        assertEquals("邯郸路220号", input(form, R.id.second_stu_school_addr_no));
        assertEquals("本科", input(form, R.id.second_stu_school_xueli));

        tapInput(form, R.id.second_stu_school_addr);
        Dialog places = latestDialog();
        assertEquals("上海市", tab(places, R.id.loan_location_tab_pro));
        assertEquals("徐汇区", tab(places, R.id.loan_location_tab_area));
        // Only the district is picked; province and city keep their saved values, giving
        // 上海市-上海市-静安区.
        pickPlace("静安区");
        assertEquals("上海市-上海市-静安区", input(form, R.id.second_stu_school_addr));

        form.findViewById(R.id.btn_ok).performClick();
        waitFor("the screen to close", degree::isFinishing);
        JsonObject saved;
        synchronized (server) {
            saved = server.area(LoanApplyApi.Applies.class).degree(user("13800008002").uid);
        }
        assertEquals("2", saved.get("working_status").getAsString());
        // school_area changes from the seeded 310104 to the new district's code. school_address is
        // the picker text with the saved street number appended: 上海市-上海市-静安区 plus 邯郸路220号.
        assertEquals("310106", saved.get("school_area").getAsString());
        assertEquals("上海市-上海市-静安区邯郸路220号", saved.get("school_address").getAsString());
        assertEquals("02", saved.get("education_xl").getAsString());
    }

    /**
     * Starting through IntentUtils.startLoanDegreeActivity with an org code leaves the form empty,
     * and a valid submit goes on to LoanApplyActivity. The first submit is refused until the
     * unemployed branch's school telephone is filled.
     */
    @Test
    public void withAnOrgCodeTheFormStartsEmptyAndItsSubmitOpensTheApplication() throws Exception {
        MainActivity main = openApp("13800008003");
        IntentUtils.startLoanDegreeActivity("101", null, main, true, "20077", "YX10101", "YU_XIN", 1006);
        LoanDegreeActivity degree = openDegree();
        View form = root(degree);
        tapInput(form, R.id.item_degree);
        pickOnWheel("高中");
        tapInput(form, R.id.item_occupation);
        pickOnWheel("其他");
        waitFor("the unemployed tab", () -> form.findViewById(R.id.work_desc_unemplyee).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.btn_ok).performClick();
        // Submitting with the school telephone empty shows that field's hint as a toast, so
        // nothing is sent yet.
        assertEquals(degree.getString(R.string.loan_second_umployee_schtel_hint), latestToast());
        type(form, R.id.second_unemployee_school_tel, "01087654321");
        // the optional photo, from the gallery
        View photo = form.findViewById(R.id.second_unemployee_stuidcard);
        photo.findViewById(R.id.img_apply_pic).performClick();
        // The second item of the photo dialog starts the gallery; that intent is answered below as
        // if the gallery returned one picked file.
        latestDialog().findViewById(R.id.textView_loanDialog_item2).performClick();
        Intent album = nextStarted();
        // Fixed image bytes are written to a temp .png so the form has a real file to show and
        // upload.
        File picked = File.createTempFile("proof", ".png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        // The gallery result goes back to the activity with the picked paths under
        // IntentUtils.PARA_KEY_PUBLICK; the delete icon turning visible shows the photo was taken
        // in.
        Shadows.shadowOf(degree).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(IntentUtils.PARA_KEY_PUBLICK, paths));
        waitFor("the photo", () -> photo.findViewById(R.id.img_apply_del).getVisibility() == View.VISIBLE);

        form.findViewById(R.id.btn_ok).performClick();
        // The application screen starts only after the save and upload complete asynchronously, so
        // its intent is polled for rather than read once.
        Intent apply = nextStartedWithin();
        assertEquals(LoanApplyActivity.class.getName(), apply.getComponent().getClassName());
        // The first, fifth and sixth starter arguments come back as extras on the application
        // intent.
        assertEquals("101", apply.getStringExtra("key_public"));
        assertEquals("20077", apply.getStringExtra(LoanApplyActivity.TAG_LOAN_APPLY2));
        assertEquals("YX10101", apply.getStringExtra("yuxing_org_code"));
        // no saved answers are asked for (a request still on its way from an earlier test carries another token)
        String token = user("13800008003").token;
        assertTrue(server.requests("/front/loans/query/userPosition").stream()
                .noneMatch(r -> token.equals(r.header("jwtid"))));
        JsonObject saved;
        synchronized (server) {
            saved = server.area(LoanApplyApi.Applies.class).degree(user("13800008003").uid);
        }
        assertEquals("30", saved.get("highest_education").getAsString());
        assertEquals("3", saved.get("working_status").getAsString());
        assertEquals("01087654321", saved.get("train_contact").getAsString());
        // Exactly one upload went out, and edu_pic holds the path it returned, which starts with
        // upload/.
        assertEquals(server.requests("/image/uploadToOSS").size(), 1);
        assertTrue(saved.get("edu_pic").getAsString().startsWith("upload/"));
    }

    /**
     * Walks the refusals in order: an empty submit asks for the degree first, and then for a
     * missing work type. A tomorrow entry date and an income of 100001 are each refused with a
     * toast and cleared, while 100000 is kept, so 100000 is the highest accepted income.
     */
    @Test
    public void aFutureEntryDateAndAnIncomeAbove100000AreRefused() throws Exception {
        MainActivity main = openApp("13800008004");
        LoanDataCheckActivity check = openDataCheck(main);
        tapRow(check, R.id.cash_datacheck_item_degree);
        LoanDegreeActivity degree = openDegree();
        View form = root(degree);
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals(degree.getString(R.string.loan_second_kzcard_degree_hint), latestToast());
        tapInput(form, R.id.item_degree);
        pickOnWheel("大专");
        form.findViewById(R.id.btn_ok).performClick();
        assertEquals(degree.getString(R.string.loan_workType_err), latestToast());

        tapInput(form, R.id.second_work_desc_cp_entrydate);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        LoanMDateSelectorDialog date = (LoanMDateSelectorDialog) latestDialog();
        // Calendar.MONTH is zero-based, so one is added to match the dialog's one-based month; the
        // date comes from the current clock, so it is always one day ahead.
        date.setPos(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        date.findViewById(R.id.loan_date_dialog_ok).performClick();
        assertEquals(degree.getString(R.string.loan_degree_job_entry_over_tips), latestToast());
        assertEquals("", input(form, R.id.second_work_desc_cp_entrydate));

        // Income is checked when the field loses focus rather than on submit, so the value is set
        // directly and focus is then moved away.
        EditText income = item(form, R.id.second_work_desc_income).getEditTxt();
        income.setText("100001");
        loseFocus(income);
        assertEquals(degree.getString(R.string.loan_second_income_not_legal_tips), latestToast());
        assertEquals("", income.getText().toString());
        income.setText("100000");
        loseFocus(income);
        assertEquals("100000", income.getText().toString());
    }

    /** A student record as an earlier save left it. */
    private static JsonObject savedStudent() {
        JsonObject d = new JsonObject();
        d.addProperty("highest_education", "10");
        d.addProperty("profession", "40");
        d.addProperty("working_status", "2");
        d.addProperty("education_xl", "02");
        d.addProperty("monthly_income", "1500");
        d.addProperty("school_name", "复旦大学");
        d.addProperty("school_province", "310000");
        d.addProperty("school_province_name", "上海市");
        d.addProperty("school_city", "310100");
        d.addProperty("school_city_name", "上海市");
        d.addProperty("school_area", "310104");
        d.addProperty("school_area_name", "徐汇区");
        d.addProperty("schoolAddressStrs", "上海市-上海市-徐汇区");
        d.addProperty("school_address", "上海市-上海市-徐汇区邯郸路220号");
        d.addProperty("school_contact", "13800008599");
        d.addProperty("school_major", "计算机科学");
        d.addProperty("entrance_time", "2022");
        d.addProperty("education_system", "4");
        return d;
    }

    /**
     * requestFocus only takes focus if the view is focusable in touch mode, so that is set first;
     * clearFocus then fires the focus-change handling that validates the value.
     */
    private static void loseFocus(EditText edit) {
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        edit.clearFocus();
    }

    /**
     * A lambda cannot assign a local variable, so the one-element array carries the intent out
     * while waitFor polls nextStarted until one is there.
     */
    private static Intent nextStartedWithin() {
        Intent[] next = new Intent[1];
        waitFor("the next screen", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private LoanDegreeActivity openDegree() throws Exception {
        LoanDegreeActivity degree = launch(nextStarted());
        // Tests start only once the form's scroll view is visible, so no field is touched before
        // the form is shown.
        waitFor("the degree form", () -> degree.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return degree;
    }

    /**
     * Reads a tab of the place dialog, which shows the province or district the picker opened on.
     */
    private static String tab(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
