/*
 * Keeps the camera preview and the video player bound to this one surface for as long as the
 * surface lives. isSurfaceReady is set in surfaceCreated and cleared in surfaceDestroyed, and it
 * gates startPreview. refreshCamera can therefore be called before the surface exists, and the
 * preview starts once it does. Every camera and player call is wrapped, so a released or busy
 * camera only logs an error.
 */
package com.galnotor.android.view;

import android.app.Activity;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galnotor.android.util.MyLog;

import java.util.List;

/**
 * 相机预览：shows the Camera preview on this surface. The same surface is handed to the
 * MediaPlayer, which plays the recorded video back after recording.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
	private final String TAG = "CameraPreview";

	private Activity mActivity;
	private Camera mCamera;
	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mHolder;
	private boolean isSurfaceReady = false;

	public CameraPreview(Activity activity, Camera camera, MediaPlayer mediaPlayer) {
		super(activity);
		this.mActivity = activity;
		this.mCamera = camera;
		this.mMediaPlayer = mediaPlayer;
		mHolder = getHolder();
		mHolder.addCallback(this);
		// Needed by the camera on devices older than 3.0; ignored later.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Set before startPreview, which returns early while the flag is false.
		isSurfaceReady = true;
		setPlayerDisplay();
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// With no surface there is nothing to draw on, so the running preview is left as it is.
		if (mHolder.getSurface() == null) {
			return;
		}
		// The preview is restarted so the new size and orientation take effect.
		stopPreview();
		startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared first, so nothing restarts the preview on a surface that is going away.
		isSurfaceReady = false;
		// The activity releases the camera itself; here the preview only stops drawing.
		stopPreview();
	}

	/**
	 * 切换相机或播放器后刷新预览
	 */
	public void refreshCamera(Camera camera, MediaPlayer mediaPlayer) {
		// The old camera is stopped before the field is replaced, since after the swap it can no
		// longer be reached here.
		stopPreview();
		this.mCamera = camera;
		this.mMediaPlayer = mediaPlayer;
		// Without a surface, the new camera and player wait; surfaceCreated binds them later.
		if (isSurfaceReady) {
			setPlayerDisplay();
			startPreview();
		}
	}

	/**
	 * 闪光灯模式，如 "torch"、"off"。Ignored when there is no camera or it does not support the mode.
	 */
	public void setFlashMode(String mode) {
		if (mCamera == null) {
			return;
		}
		try {
			Camera.Parameters params = mCamera.getParameters();
			List<String> modes = params.getSupportedFlashModes();
			// getSupportedFlashModes is null on cameras without a flash, so the mode is then
			// skipped.
			if (modes != null && modes.contains(mode)) {
				params.setFlashMode(mode);
				mCamera.setParameters(params);
			}
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
	}

	private void setPlayerDisplay() {
		if (mMediaPlayer == null) {
			return;
		}
		try {
			mMediaPlayer.setDisplay(mHolder);
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
	}

	private void startPreview() {
		if (mCamera == null || !isSurfaceReady) {
			return;
		}
		try {
			mCamera.setDisplayOrientation(getDisplayOrientation());
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
	}

	private void stopPreview() {
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.stopPreview();
		} catch (Exception e) {
			// The camera may already be released.
			MyLog.error(TAG, e);
		}
	}

	/**
	 * Preview rotation for the current screen rotation. Phone cameras are mounted sideways, so a
	 * portrait screen needs 90 degrees; for the mirrored front camera this gives the same angle.
	 */
	private int getDisplayOrientation() {
		int degrees = 0;
		int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
		switch (rotation) {
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			default:
				break;
		}
		// Adding 360 keeps the result non-negative: ROTATION_270 gives (90 - 270 + 360) % 360 =
		// 180, and ROTATION_90 gives 0.
		return (90 - degrees + 360) % 360;
	}
}
