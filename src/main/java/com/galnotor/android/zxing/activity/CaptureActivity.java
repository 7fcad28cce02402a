/*
 * Runs a scan loop that asks the camera for one preview frame, hands it to the decode thread and,
 * after a failed decode, asks for the next frame until a decode succeeds. Opening the camera needs
 * both the preview surface and the camera permission, and these may arrive in either order. So
 * onResume, surfaceCreated and the permission result all route to initCamera, which does nothing
 * until both are present. Once isDone is set, frames, decode results and further opens are
 * ignored. onPause and onDestroy tear down the thread and camera, and onResume reopens them.
 */
package com.galnotor.android.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.Logger;
import com.galnotor.android.zxing.camera.CameraManager;
import com.galnotor.android.zxing.decode.DecodeThread;

import java.util.List;

/**
 * 二维码扫描：相机预览画在 SurfaceView 上，预览帧在后台线程用 zxing 解码，
 * 解出第一个二维码就以 RESULT_OK 结束，扫到的文本放在 extra "pay_result" 里；
 * 已登录时扫到应用认识的页面（如 powerfulfin://apply?oid=…、http 页面）先打开该页面。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /** 返回扫码文本的 extra 名 */
    public static final String KEY_RESULT = "pay_result";

    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private static final int REQ_CODE_CAMERA = 0x401;

    private final String[] perCamera = new String[]{Manifest.permission.CAMERA};

    private SurfaceView mSurfaceView;
    private CameraManager mCameraManager;
    private DecodeThread mDecodeThread;

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. It tells onResume and the permission
     * result whether initCamera can run now.
     */
    private boolean hasSurface = false;
    /**
     * Set on the first successful decode and never cleared, so a second result or a late frame
     * cannot produce a second result or finish.
     */
    private boolean isDone = false;

    /**
     * Built during construction on the main thread, so decode results are handled there, on the
     * same thread as the camera and lifecycle calls.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results already queued when the scan ended, or when the activity began finishing,
            // are dropped.
            if (isDone || isFinishing()) {
                return;
            }
            switch (msg.what) {
                case DecodeThread.MSG_DECODE_SUCCEEDED:
                    onDecodeSucc((String) msg.obj);
                    break;
                case DecodeThread.MSG_DECODE_FAILED:
                    // 没解出来就取下一帧
                    requestFrame();
                    break;
            }
        }
    };

    /**
     * Passes each delivered frame to the decode thread. A null thread means scanning has stopped,
     * so the frame is discarded.
     */
    private final CameraManager.PreviewFrameListener mFrameListener = new CameraManager.PreviewFrameListener() {
        @Override
        public void onPreviewFrame(byte[] data, int width, int height) {
            if (!isDone && mDecodeThread != null) {
                mDecodeThread.decode(data, width, height);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.header);
        header.updateType(1);
        header.setTitle(getResources().getString(R.string.capture_title));
        header.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }
        });

        mSurfaceView = (SurfaceView) findViewById(R.id.preview_view);
        mCameraManager = new CameraManager();

        // With permission missing, the camera stays closed. onRequestPermissionsResult opens it if
        // the user grants access.
        List<String> noPer = checkPermission(perCamera);
        if (noPer.size() > 0) {
            requestPer(noPer, REQ_CODE_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = mSurfaceView.getHolder();
        // After a pause the surface can still exist, and surfaceCreated will not fire again, so
        // the camera is reopened directly.
        if (hasSurface) {
            initCamera(holder);
        } else {
            // 等 surfaceCreated 再开相机
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        stopScan();
        // The callback is removed only while no surface exists, pairing with the addCallback in
        // onResume. With a surface present it stays registered to hear surfaceDestroyed.
        if (!hasSurface) {
            mSurfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    /**
     * Opens the camera and starts decoding once both the surface and the permission are there.
     */
    private void initCamera(SurfaceHolder holder) {
        // These guards let the method be reached from onResume, surfaceCreated and the permission
        // result alike. Only a call with the surface and the permission both in place, and the
        // camera not yet open, goes on.
        if (isDone || mCameraManager.isOpen() || !checkAllPer(perCamera)) {
            return;
        }
        // A camera that cannot be opened ends the screen, since nothing can be scanned.
        if (!mCameraManager.openDriver(holder)) {
            showToast(getResources().getString(R.string.capture_no_camera));
            finish();
            return;
        }
        // A new decode thread is made for each open, because stopScan quits and drops the previous
        // one. Preview must start before requestFrame, since CameraManager hands out frames only
        // while previewing.
        mDecodeThread = new DecodeThread(mHandler);
        mDecodeThread.start();
        mCameraManager.startPreview();
        requestFrame();
    }

    private void requestFrame() {
        if (!isDone) {
            mCameraManager.requestPreviewFrame(mFrameListener);
        }
    }

    /**
     * Can be called more than once, because each step checks its own state. Pending result
     * messages are removed so that a decode finished before the stop is not handled after it.
     */
    private void stopScan() {
        if (mDecodeThread != null) {
            mDecodeThread.quit();
            mDecodeThread = null;
        }
        mCameraManager.closeDriver();
        mHandler.removeMessages(DecodeThread.MSG_DECODE_SUCCEEDED);
        mHandler.removeMessages(DecodeThread.MSG_DECODE_FAILED);
    }

    private void onDecodeSucc(String text) {
        // The flag is set before stopScan so that any frame or result arriving meanwhile is
        // ignored.
        isDone = true;
        Logger.d("扫码结果：" + text, TAG);
        stopScan();
        // 已登录且扫到的是应用认识的页面，就打开它
        Intent page = LoginController.getInstance().isLogin() ? IntentUtils.getIntentByUrl(this, text, false) : null;
        if (page != null) {
            startActivity(page);
        }
        // The result is set even when a page was opened, so the caller still receives the scanned
        // text.
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT, text);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If granted, the camera opens now only when the surface is ready; otherwise
        // surfaceCreated will open it. If denied, the screen closes.
        if (requestCode == REQ_CODE_CAMERA) {
            if (checkAllPer(perCamera)) {
                if (hasSurface) {
                    initCamera(mSurfaceView.getHolder());
                }
            } else {
                showToast(getResources().getString(R.string.capture_no_permission));
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guarded so that a repeated surfaceCreated without a surfaceDestroyed between them does
        // not run initCamera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here. Closing the camera is left to onPause and onDestroy.
        hasSurface = false;
    }

    @Override
    protected void onDestroy() {
        stopScan();
        super.onDestroy();
    }
}
