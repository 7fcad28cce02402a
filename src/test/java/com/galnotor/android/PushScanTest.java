/*
 * Runs the QR scanner, CaptureActivity, on Robolectric's camera and surface shadows, with frames
 * built by zxing's encoder. scanFromHome starts the app, drops its startup intents, clicks the
 * home scan icon and returns the for-result intent. surfaceReady fires the preview surface's
 * callbacks so the scanner opens its camera. frame then hands one NV21 frame to the preview
 * callback and clears it, so a second frame decodes only if the scanner asked again. The scanner's
 * private mCameraManager.mCamera field and the shadow's previewCallback field are read and set by
 * reflection.
 */
package com.galnotor.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galnotor.android.activity.HomeActivity;
import com.galnotor.android.activity.LoanIDActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Scanning a QR code: the home scan icon opens the scanner, a preview frame's code
 * goes back; a logged-in scan of a page the app knows opens it.
 */
public class PushScanTest extends AppTestBase {

    /**
     * This is an https link used as the scanned text; the first test checks only that it comes
     * back unchanged as pay_result.
     */
    private static final String CODE = "https://pay.lender.example/qr/order?oid=5501&org=101";

    @Test
    public void homeScanIconDecodesAFrameAndReturnsTheTextAsPayResult() throws Exception {
        ShadowActivity.IntentForResult scan = scanFromHome();
        // The home tab must start the scanner for a result with request code 2050.
        assertEquals(2050, scan.requestCode);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        Camera camera = surfaceReady(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is encoded at the camera's preview size, so its length matches the size the
        // decoder reads.
        frame(camera, qrFrame(CODE, size.width, size.height));
        waitFor("the scanner to close", capture::isFinishing);

        ShadowActivity result = Shadows.shadowOf(capture);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(CODE, result.getResultIntent().getStringExtra("pay_result"));
        // A decoded frame makes the scanner finish with RESULT_OK and the text in pay_result, and
        // by then it has released the camera.
        assertTrue(Shadows.shadowOf(camera).isReleased());
    }

    @Test
    public void aLoggedInScanOfAPageLinkOpensThatPageAndStillReturnsTheText() throws Exception {
        // When logged in, a scanned link the app knows also starts its page, here LoanIDActivity
        // with oid 5502 as key_lid, while the text is still returned.
        loginAs("13900000508");
        Intent scan = scanFromHome().intent;
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        Camera camera = surfaceReady(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        frame(camera, qrFrame("powerfulfin://apply?oid=5502", size.width, size.height));
        waitFor("the scanner to close", capture::isFinishing);
        Intent next = Shadows.shadowOf(capture).getNextStartedActivity();
        assertEquals(LoanIDActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5502", next.getStringExtra("key_lid"));
        assertEquals("powerfulfin://apply?oid=5502", Shadows.shadowOf(capture).getResultIntent().getStringExtra("pay_result"));

        // text that names no page opens nothing
        CaptureActivity plain = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        camera = surfaceReady(plain);
        frame(camera, qrFrame("第三帧", size.width, size.height));
        waitFor("the scanner to close", plain::isFinishing);
        assertNull(Shadows.shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void aFrameWithoutACodeAsksForTheNextOneAndARefusedCameraClosesTheScanner() throws Exception {
        // Permissions are granted up front so the scanner opens the camera without asking.
        grantAllPermissions();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(app(), CaptureActivity.class)).setup().get();
        Camera camera = surfaceReady(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Every byte is 0xFF, so the luma plane is uniformly white and holds nothing to decode.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(blank, (byte) 0xFF);
        frame(camera, blank);
        // the frame held no code: once the decoding thread says so, the scanner asks for another frame
        waitFor("the next frame request", () -> ReflectionHelpers.getField(Shadows.shadowOf(camera), "previewCallback") != null);
        // A frame without a code must not close the scanner.
        assertFalse(capture.isFinishing());
        // frame() cleared the first callback, so this second frame decodes only if the scanner
        // registered a callback again.
        frame(camera, qrFrame("第二帧", size.width, size.height));
        waitFor("the scanner to close", capture::isFinishing);
        assertEquals("第二帧", Shadows.shadowOf(capture).getResultIntent().getStringExtra("pay_result"));

        // camera refused: no camera opens, a toast says why and the scanner closes without a result
        Shadows.shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        CaptureActivity refused = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(app(), CaptureActivity.class)).setup().get();
        // The scanner must ask for exactly the CAMERA permission during setup.
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(refused).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        surfaceCreated(refused);
        // While the request is pending, a created surface must not open the camera: mCamera stays
        // null and the activity stays open.
        assertNull(ReflectionHelpers.getField(ReflectionHelpers.getField(refused, "mCameraManager"), "mCamera"));
        assertFalse(refused.isFinishing());
        // Denying the permission, with the same request code, leads to a toast of
        // capture_no_permission, finishing and RESULT_CANCELED.
        refused.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(refused.getString(R.string.capture_no_permission), toastText());
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(refused).getResultCode());
    }

    // ---- helpers ----

    /** From the start: the home tab's scan icon; returns the scanner it asked for. */
    private ShadowActivity.IntentForResult scanFromHome() throws Exception {
        // currentTab returns the shown tab, which must be HomeActivity right after startApp("0").
        MainActivity main = startApp("0");
        HomeActivity home = currentTab(main);
        while (nextStarted() != null) {
            // drop the screens the start opened
        }
        home.findViewById(R.id.img_home_scan).performClick();
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(home).getNextStartedActivityForResult();
        nextStarted(); // the same start, in the plain list
        return scan;
    }

    /** The preview surface is ready, as the system reports it; returns the camera the scanner opened. */
    private static Camera surfaceReady(CaptureActivity capture) {
        surfaceCreated(capture);
        // The camera comes from the scanner's private camera manager, and its preview must already
        // be running when a frame is delivered.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(capture, "mCameraManager"), "mCamera");
        assertTrue(Shadows.shadowOf(camera).isPreviewing());
        return camera;
    }

    /**
     * The camera delivers one preview frame to the one-shot callback the scanner set; like a device's camera, it
     * then forgets that callback.
     */
    private static void frame(Camera camera, byte[] data) {
        Shadows.shadowOf(camera).invokePreviewCallback(data);
        // Clearing the stored callback after one frame means a later frame reaches the scanner
        // only if the scanner sets a callback again.
        ReflectionHelpers.setField(Shadows.shadowOf(camera), "previewCallback", null);
    }

    private static void surfaceCreated(CaptureActivity capture) {
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(preview).getFakeSurfaceHolder();
        // The holder's callbacks are walked over a copy, so a callback that changes the list
        // during surfaceCreated does not disturb the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** An NV21 preview frame of the given size showing a QR code of {@code text} (zxing's encoder). */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.EnumMap<>(com.google.zxing.EncodeHintType.class);
        hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
        // CHARACTER_SET UTF-8 lets non-ASCII test strings encode, and the matrix is scaled to fill
        // width by height.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        // NV21 is a full-resolution luma plane followed by chroma at half that size; 640x480, for
        // example, gives 307200 luma bytes and 460800 in all.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules become luma 0 (dark) and unset ones 0xFF (light), stored row by row
                // at y*width+x.
                frame[y * width + x] = matrix.get(x, y) ? (byte) 0 : (byte) 0xFF;
            }
        }
        // the chroma plane: grey
        Arrays.fill(frame, width * height, frame.length, (byte) 0x80);
        return frame;
    }

    /** The text of the latest toast: BaseActivity shows its own toast layout. */
}
