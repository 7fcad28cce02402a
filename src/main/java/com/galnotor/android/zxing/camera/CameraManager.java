/*
 * Owns one Camera from openDriver until closeDriver, with isPreviewing tracking whether preview
 * runs. The expected order is openDriver, then startPreview, then requestPreviewFrame as often as
 * frames are wanted. Each request yields at most one frame through a one-shot callback.
 * stopPreview and closeDriver undo these steps and can be called in any state.
 */
package com.galnotor.android.zxing.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.galnotor.android.util.MyLog;

import java.util.List;

/**
 * 扫码用的相机：打开后置摄像头，把预览画到 SurfaceHolder 上，并按需取一帧预览数据。
 * 预览帧是 YUV（NV21）格式，宽高为相机的预览尺寸（横屏方向）。
 */
public class CameraManager {

    private static final String TAG = "CameraManager";

    /**
     * Receives one preview frame on the thread that opened the camera.
     */
    public interface PreviewFrameListener {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private Camera mCamera;
    /**
     * Gates requestPreviewFrame and keeps startPreview and stopPreview from repeating their camera
     * calls.
     */
    private boolean isPreviewing;
    /**
     * Preview size read once when the camera opens and passed with every frame, so the decoder
     * knows the buffer's layout.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    /**
     * Opens the back camera (once) and binds the preview to the holder. Returns false when the
     * device has no usable camera or it is held by another app.
     */
    public boolean openDriver(SurfaceHolder holder) {
        try {
            // A camera that is already open is reused and only rebound to the new holder, for
            // example after the surface was recreated.
            if (mCamera == null) {
                mCamera = Camera.open();
                // Camera.open returns null on devices without a back-facing camera.
                if (mCamera == null) {
                    return false;
                }
                setParameters(mCamera);
            }
            mCamera.setPreviewDisplay(holder);
            return true;
        } catch (Exception e) {
            MyLog.error(TAG, e);
            // Releases a camera that opened before the failure, for example when setPreviewDisplay
            // throws.
            closeDriver();
            return false;
        }
    }

    private void setParameters(Camera camera) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null) {
                // Continuous picture focus is preferred and continuous video is the fallback. With
                // neither supported, the device's default mode stays.
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
            // 个别机型不支持设置对焦模式，按默认参数预览
            MyLog.error(TAG, e);
        }
        // 竖屏显示
        camera.setDisplayOrientation(90);
        // Read from a fresh parameter set after setParameters, so the size is the one the camera
        // will deliver.
        Camera.Size size = camera.getParameters().getPreviewSize();
        mPreviewWidth = size.width;
        mPreviewHeight = size.height;
    }

    public boolean isOpen() {
        return mCamera != null;
    }

    public void startPreview() {
        if (mCamera != null && !isPreviewing) {
            mCamera.startPreview();
            isPreviewing = true;
        }
    }

    public void stopPreview() {
        if (mCamera != null && isPreviewing) {
            // Clears a pending one-shot callback so that no frame is delivered after preview
            // stops.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            isPreviewing = false;
        }
    }

    public void closeDriver() {
        // Preview is stopped before release and the field is nulled, so isOpen turns false and a
        // later openDriver opens the camera anew.
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Asks for the next preview frame only; call again for another one.
     */
    public void requestPreviewFrame(final PreviewFrameListener listener) {
        // A request made while closed or not previewing is dropped without notice, which simply
        // ends the caller's frame loop.
        if (mCamera != null && isPreviewing) {
            mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (listener != null && data != null) {
                        listener.onPreviewFrame(data, mPreviewWidth, mPreviewHeight);
                    }
                }
            });
        }
    }
}
