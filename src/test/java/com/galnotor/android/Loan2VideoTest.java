/*
 * Robolectric tests of CameraActivity's video contract. Before each test, two cameras, a 480P
 * camcorder profile for each and the camera feature are registered. openFromOrdersTab creates an
 * order on the stub server, moves it to waiting for its video and opens it from the orders tab.
 * record and stop drive the single capture button, and stop writes VIDEO to the recorder's path
 * and registers it with the player shadow so the take can be replayed. The tests then check the
 * order and uploaded video on the server, or the cancel result.
 */
package com.galnotor.android;

import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnotor.android.activity.CameraActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.OrderActivity;
import com.galnotor.android.util.LoanFileUtil;
import com.galnotor.stubserver.LoanApplyApi;
import com.galnotor.stubserver.OrderApi;
import com.galnotor.stubserver.Users;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The video contract. The camera, recorder and player are the platform's shadows: the
 * phone has a back and a front camera, and what the recorder would write is put in its file by the test.
 */
public class Loan2VideoTest extends Loan2BaseTest {

    /**
     * The exact bytes that stop writes; the uploaded video must equal them byte for byte.
     */
    private static final byte[] VIDEO = "....ftypmp42 a recorded take".getBytes(StandardCharsets.US_ASCII);

    /**
     * The order made by openFromOrdersTab, kept so the test can check signing after the screen
     * closes and can reopen the camera on its lid.
     */
    private OrderApi.Orders.Order order;

    @Before
    public void phoneHasTwoCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // Both camera ids get the same profile, so switching to the front camera finds one too.
        for (int id = 0; id < 2; id++) {
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(
                    0, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
        }
        Shadows.shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /**
     * Records, switches camera, records again, re-records and then submits, checking after each
     * step whether submit is offered. The confirmed order and the single uploaded take are then
     * checked on the server.
     */
    @Test
    public void videoContractIsRecordedReplayedSubmittedAndConfirmed() throws Exception {
        CameraActivity camera = openFromOrdersTab("13800008301");
        View v = root(camera);
        TextView script = v.findViewById(R.id.tv_message);
        waitFor("the script", () -> script.getText().length() > 0);
        // The script includes the submitted amount 6000 formatted as 6000.00元 and the school name
        // given when the order was created.
        assertTrue(script.getText().toString(), script.getText().toString().contains("6000.00元"));
        assertTrue(script.getText().toString().contains("北京新星职业技能培训学校"));

        // record, stop: the take is replayed and can be submitted
        record(v);
        stop(v);
        assertTrue(v.findViewById(R.id.rl_submit).isClickable());
        // switch camera (asks first, drops the take), record and stop again, then re-record (asks first)
        v.findViewById(R.id.rl_change).performClick();
        latestDialog().findViewById(R.id.btn_dialog_confirm_ok).performClick();
        assertFalse(v.findViewById(R.id.rl_submit).isClickable());
        record(v);
        stop(v);
        // Tapping capture after a stopped take asks before re-recording; confirming starts a new
        // recording, which hides submit until the following stop.
        v.findViewById(R.id.imageView_capture).performClick();
        latestDialog().findViewById(R.id.btn_dialog_confirm_ok).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.rl_submit).getVisibility());
        stop(v);

        v.findViewById(R.id.rl_submit).performClick();
        waitFor("the confirm", () -> "视频签约成功".equals(latestToast()));
        TextView countdown = v.findViewById(R.id.tv_camera_countdown);
        // After the confirm toast the screen counts down in seconds before closing, and the loop
        // advances the clock by one second per poll until it finishes.
        waitFor("the countdown", () -> countdown.getText().toString().matches("[1-3]s"));
        waitFor("the screen to close", () -> {
            advance(1000);
            return camera.isFinishing();
        });
        synchronized (server) {
            assertTrue(order.signed);
            assertEquals("1", order.contractOp);
            List<LoanApplyApi.Applies.Video> videos = server.area(LoanApplyApi.Applies.class).videosOf(order.lid);
            assertEquals(1, videos.size());
            // the upload is the recorded take as it was, nothing appended
            assertArrayEquals(VIDEO, videos.get(0).data);
        }
    }

    /**
     * Both exits, the close button and the back key during recording, finish with
     * RESULT_CODE_FOR_RECORD_VIDEO_CANCEL and leave the order unsigned.
     */
    @Test
    public void closeOrBackLeavesWithTheCancelResult() throws Exception {
        CameraActivity camera = openFromOrdersTab("13800008302");
        root(camera).findViewById(R.id.imageview_close_camera).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(CameraActivity.RESULT_CODE_FOR_RECORD_VIDEO_CANCEL, Shadows.shadowOf(camera).getResultCode());

        // The second camera screen is built directly with the order's lid under key_lid, without
        // going through the orders tab again.
        CameraActivity again = openCamera(order.lid);
        record(root(again));
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertEquals(CameraActivity.RESULT_CODE_FOR_RECORD_VIDEO_CANCEL, Shadows.shadowOf(again).getResultCode());
        synchronized (server) {
            assertFalse(order.signed);
        }
    }

    // ---- helpers ----

    /** Orders tab → the order that waits for its video contract. */
    private CameraActivity openFromOrdersTab(String phone) throws Exception {
        MainActivity main = openApp(phone);
        // Under the server's lock the order is created, submitted, approved and set to await its
        // video, so when the tab loads it lists this single order.
        synchronized (server) {
            Users.User user = user(phone);
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            order = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            order.application.put("productName", "UI设计就业班");
            orders.submit(order, "6000", "XY6", "6期 月服务费0.5%", "6期");
            orders.approve(order, "华信消费金融");
            orders.awaitVideo(order);
        }
        main.findViewById(R.id.relativeLayout_btn_second).performClick();
        OrderActivity orders = currentTab(main);
        RecyclerView list = orders.findViewById(R.id.rv_order);
        waitFor("the order row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out at a fixed 1080 by 1920 so that it creates the row's
        // view holder; without a layout, findViewHolderForAdapterPosition has no holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return launch(nextStarted());
    }

    private CameraActivity openCamera(String lid) throws Exception {
        CameraActivity camera = org.robolectric.Robolectric.buildActivity(CameraActivity.class,
                new android.content.Intent(app(), CameraActivity.class).putExtra("key_lid", lid)).setup().get();
        return camera;
    }

    private static void record(View v) {
        // The first capture tap starts recording, and submit stays hidden while recording.
        v.findViewById(R.id.imageView_capture).performClick();
        assertEquals(View.GONE, v.findViewById(R.id.rl_submit).getVisibility());
    }

    /** Stops the take; the recorder has written it, and the player can replay it. */
    private static void stop(View v) throws Exception {
        // The file must exist before the stopping tap because the replay reads it, and the
        // registered media info gives the player shadow a 3000 ms duration for this path.
        String path = LoanFileUtil.getCammeraVideoPath();
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(VIDEO);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        v.findViewById(R.id.imageView_capture).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.rl_submit).getVisibility());
    }
}
