package com.galnotor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galnotor.android.activity.LoanContactWayActivity;
import com.galnotor.android.activity.LoanDataCheckActivity;
import com.galnotor.android.activity.LoanIDActivity;
import com.galnotor.android.activity.PhotoAlblumActivity;
import com.galnotor.android.component.LoanBindCardPhotoView;
import com.galnotor.android.component.LoanItemView;
import com.galnotor.android.dialog.LoanMDateSelectorDialog;
import com.galnotor.android.entity.LoanPUserCfgEntity;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.LoanFileUtil;
import com.galnotor.stubserver.LoanIdApi;
import com.galnotor.stubserver.OrderApi;
import com.galnotor.stubserver.Request;
import com.galnotor.stubserver.Users;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Identity step: face check, saved identity, editing, ID photos, submit. */
public class Loan1IdentityTest extends AppTestBase {

    private static final String CONFIG = "/front/faceIdentify/uConfig";
    private static final String SUBMIT = "/front/loans/submit/user/form";
    private static final String UPLOAD = "/image/uploadToOSS";

    /** The organization and channel SearchCityActivity passes for 北京新星职业技能培训学校. */
    private static final String ORG_ID = "101";
    private static final String ORG_CODE = "YX10101";
    private static final String CHANNEL = "YU_XIN";

    @Test
    public void faceCheckFillsTheFormWithTheVerifiedIdentity() throws Exception {
        Users.User user = loginAs("13800006001");
        ActivityController<LoanIDActivity> controller = openFromPickedOrg();
        LoanIDActivity id = controller.get();
        waitFor("the verified identity", () -> id.findViewById(R.id.tv_auth_result2).getVisibility() == View.VISIBLE);

        Request config = server.lastRequest(CONFIG);
        assertEquals("1", config.param("part"));
        assertEquals(String.valueOf(user.uid), config.param("uid"));
        LoanIdApi.Profiles.Profile p = profile(user);
        assertEquals(p.bizId, server.lastRequest("/front/faceIdentify/getUserRealInfo").param("bizId"));

        assertEquals("相似度：92%", text(id, R.id.tv_auth_result2));
        assertEquals(id.getString(R.string.cash_id_auth_passed), text(id, R.id.tv_auth_result));
        assertEquals("李明", item(id, R.id.item_name).getInputTxt());
        assertEquals(p.verified.identity_number, item(id, R.id.item_idnumber).getInputTxt());
        assertEquals("北京市公安局东城分局", item(id, R.id.item_organization).getInputTxt());
        assertEquals("2036-06-01", item(id, R.id.item_end).getInputTxt());
        assertEquals(viewUrl(p.verified.front), photo(id, R.id.img_id_front).getUrl());

        // the face config is kept by the screen (it survives a recreation)
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        LoanPUserCfgEntity cfg = (LoanPUserCfgEntity) saved.getSerializable("key_rsp");
        assertNotNull(cfg);
        assertEquals(p.bizId, cfg.bizId);
    }

    @Test
    public void identityFromDataCheckShowsTheSavedIdentityAndSubmitCloses() throws Exception {
        Users.User user = loginAs("13800006002");
        OrderApi.Orders.Order order;
        synchronized (server) {
            LoanIdApi.Profiles.Profile p = server.area(LoanIdApi.Profiles.class).of(user.uid);
            p.saved = p.verified.copy();
            p.saved.full_name = "王芳";
            order = server.area(OrderApi.Orders.class).create(user, ORG_ID, "北京新星职业技能培训学校", CHANNEL);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startLoanIDActivity(host, "", true, order.lid, null, CHANNEL, LoanDataCheckActivity.DATA_CHECK_REQUEST);
        LoanIDActivity id = launch(Shadows.shadowOf(host).getNextStartedActivity());
        waitFor("the saved identity", () -> "王芳".equals(item(id, R.id.item_name).getInputTxt()));
        assertEquals(order.lid, server.lastRequest("/front/loans/query/userInfo").param("orderId"));
        assertEquals(id.getString(R.string.submit), text(id, R.id.btn_okay));
        assertNull(server.lastRequest(CONFIG));

        // without an org code the submit keeps the order, says so and closes the screen
        id.findViewById(R.id.btn_okay).performClick();
        waitFor("the submit", id::isFinishing);
        assertEquals("提交成功！", latestToast());
        assertEquals(order.lid, param(server.lastRequest(SUBMIT), "orderId"));
        assertEquals("2", param(server.lastRequest(SUBMIT), "part"));
        assertEquals(1, server.area(OrderApi.Orders.class).of(user.uid).size());
    }

    @Test
    public void editedFieldsAndPickedDatesAreSubmitted() throws Exception {
        Users.User user = loginAs("13800006003");
        LoanIDActivity id = openFromPickedOrg().get();
        waitFor("the verified identity", () -> "李明".equals(item(id, R.id.item_name).getInputTxt()));

        item(id, R.id.item_name).getEditTxt().setText("李明明");
        item(id, R.id.item_addr).getEditTxt().setText("北京市东城区和平里街道18号");
        // on empty fields both pickers open on today
        for (int field : new int[] {R.id.item_start, R.id.item_end}) {
            item(id, field).setEditTxt("");
            item(id, field).getEditTxt().performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.loan_date_dialog_ok).performClick();
        }
        assertEquals(item(id, R.id.item_start).getInputTxt(), item(id, R.id.item_end).getInputTxt());
        pickDate(id, R.id.item_start, 2019, 3, 5);
        pickDate(id, R.id.item_end, 2039, 3, 5);
        assertEquals("20190305", item(id, R.id.item_start).getInputTxt());
        assertEquals("20390305", item(id, R.id.item_end).getInputTxt());

        id.findViewById(R.id.btn_okay).performClick();
        waitFor("the contacts step", id::isFinishing);
        Request submit = server.lastRequest(SUBMIT);
        assertEquals("李明明", param(submit, "custName"));
        assertEquals("20190305", param(submit, "start_date"));
        assertEquals("20390305", param(submit, "idCardExpiresEnd"));
        assertEquals("北京市东城区和平里街道18号", profile(user).saved.address);
    }

    @Test
    public void cameraAndAlbumPhotosReplaceTheIdPhotosAndAreUploaded() throws Exception {
        Users.User user = loginAs("13800006004");
        LoanIDActivity id = openFromPickedOrg().get();
        waitFor("the verified identity", () -> photo(id, R.id.img_id_front).getUrl() != null);

        photo(id, R.id.img_id_front).findViewById(R.id.img_bindcard_photo).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.textView_loanDialog_item1).performClick();
        Intent camera = Shadows.shadowOf(id).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // the camera writes its photo to the path it was given; the result carries no data
        byte[] photo = png();
        File file = new File(LoanFileUtil.getLastCammeraImgPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        Shadows.shadowOf(id).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor("the upload", () -> server.lastRequest(UPLOAD) != null);
        assertArrayEquals(photo, server.lastRequest(UPLOAD).files().get("file").data);
        waitFor("the new photo", () -> photo(id, R.id.img_id_front).getUrl() != null
                && photo(id, R.id.img_id_front).getUrl().contains("/upload/"));
        String url = photo(id, R.id.img_id_front).getUrl();

        // the back photo comes from the album, which answers the picked paths
        photo(id, R.id.img_id_back).findViewById(R.id.img_bindcard_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_loanDialog_item2).performClick();
        Intent album = Shadows.shadowOf(id).getNextStartedActivity();
        assertEquals(PhotoAlblumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra(IntentUtils.PARA_KEY_SIZE, 0));
        File picked = new File(file.getParentFile(), "album_back.png");
        Files.write(picked.toPath(), png());
        Shadows.shadowOf(id).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                IntentUtils.PARA_KEY_PUBLICK, new ArrayList<>(Collections.singletonList(picked.getPath()))));
        waitFor("the new back photo", () -> photo(id, R.id.img_id_back).getUrl() != null
                && photo(id, R.id.img_id_back).getUrl().contains("/upload/"));
        assertEquals("album_back.png", server.lastRequest(UPLOAD).files().get("file").filename);

        id.findViewById(R.id.btn_okay).performClick();
        waitFor("the submit", id::isFinishing);
        LoanIdApi.Profiles.Identity saved = profile(user).saved;
        assertEquals(saved.front, url.substring(url.indexOf("/oss/") + "/oss/".length()));
        assertTrue(Arrays.equals(photo, server.area(LoanIdApi.Profiles.class).picture(saved.front).data));
        assertEquals(viewUrl(saved.back), photo(id, R.id.img_id_back).getUrl());
    }

    @Test
    public void submitWithAnOrgCodeCreatesTheOrderAndOpensTheContactsStep() throws Exception {
        Users.User user = loginAs("13800006005");
        LoanIDActivity id = openFromPickedOrg().get();
        waitFor("the verified identity", () -> "李明".equals(item(id, R.id.item_name).getInputTxt()));

        id.findViewById(R.id.btn_okay).performClick();
        waitFor("the submit", id::isFinishing);
        OrderApi.Orders.Order order = server.area(OrderApi.Orders.class).of(user.uid).get(0);
        assertEquals(ORG_ID, order.orgId);
        assertEquals("李明", order.fullName);
        Intent next = Shadows.shadowOf(id).getNextStartedActivity();
        assertEquals(LoanContactWayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(order.lid, next.getStringExtra(LoanContactWayActivity.YUXING_EXTAR2));
        assertTrue(next.getBooleanExtra(LoanContactWayActivity.YUXING_EXTAR1, false));
        assertEquals(ORG_CODE, next.getStringExtra(IntentUtils.YUXING_ORG_CODE));
        assertEquals("1", param(server.lastRequest(SUBMIT), "part"));
        assertEquals("李明", profile(user).saved.full_name);
    }

    @Test
    public void submitNeedsAPassedFaceCheckEnoughSimilarityAndFilledFields() throws Exception {
        Users.User user = loginAs("13800006006");
        LoanIdApi.Profiles.Profile p = profile(user);

        // the face check did not pass: the form is filled but cannot be sent
        synchronized (server) {
            p.faceResult = 3;
        }
        LoanIDActivity failed = openFromPickedOrg().get();
        waitFor("the identity", () -> "李明".equals(item(failed, R.id.item_name).getInputTxt()));
        assertEquals(failed.getString(R.string.cash_id_auth_un_passed), text(failed, R.id.tv_auth_result));
        failed.findViewById(R.id.btn_okay).performClick();
        assertEquals("脸识别不通过或者没有进行人脸识别~!", latestToast());

        // passed, but the face matches the ID photo only 69%
        synchronized (server) {
            p.faceResult = 2;
            p.verified.be_idcard = "0.69";
        }
        LoanIDActivity low = openFromPickedOrg().get();
        waitFor("the identity", () -> "相似度：69%".equals(text(low, R.id.tv_auth_result2)));
        low.findViewById(R.id.btn_okay).performClick();
        assertEquals("人脸识别匹配度小于70%，请重新识别~!", latestToast());

        // 70% passes the similarity check; an emptied name is refused before sending
        synchronized (server) {
            p.verified.be_idcard = "0.70";
        }
        LoanIDActivity empty = openFromPickedOrg().get();
        waitFor("the identity", () -> "相似度：70%".equals(text(empty, R.id.tv_auth_result2)));
        item(empty, R.id.item_name).getEditTxt().setText("");
        empty.findViewById(R.id.btn_okay).performClick();
        assertEquals(empty.getString(R.string.loan_name_err), latestToast());
        assertNull(server.lastRequest(SUBMIT));
        assertTrue(!failed.isFinishing() && !low.isFinishing() && !empty.isFinishing());
    }

    // ---- helpers ----

    /** LoanIDActivity as SearchCityActivity opens it for a picked organization. */
    private ActivityController<LoanIDActivity> openFromPickedOrg() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startLoanIDActivity(host, ORG_ID, true, null, ORG_CODE, CHANNEL, 0x3ea);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(LoanIDActivity.class, intent).setup();
    }

    private LoanIdApi.Profiles.Profile profile(Users.User user) {
        synchronized (server) {
            return server.area(LoanIdApi.Profiles.class).of(user.uid);
        }
    }

    /** Taps a date field, turns the date wheels to the date and confirms. */
    private static void pickDate(Activity activity, int itemId, int year, int month, int day) {
        item(activity, itemId).getEditTxt().performClick();
        LoanMDateSelectorDialog dialog = (LoanMDateSelectorDialog) ShadowDialog.getLatestDialog();
        dialog.setPos(year, month, day);
        dialog.findViewById(R.id.loan_date_dialog_ok).performClick();
    }

    /** A field of the submit's "param" JSON. */
    private static String param(Request submit, String key) {
        com.google.gson.JsonElement e = com.google.gson.JsonParser.parseString(submit.param("param"))
                .getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static LoanItemView item(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static LoanBindCardPhotoView photo(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's latest toast (BaseActivity shows its own toast layout). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** A 1x1 PNG, as a camera photo. */
    private static byte[] png() {
        return Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    }

    /** The view address the server gives an upload path. */
    private static String viewUrl(String path) {
        return "https://svc.app.loanapp.example/oss/" + path;
    }
}
