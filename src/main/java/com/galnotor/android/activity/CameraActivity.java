package com.galnotor.android.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iceteck.silicompressorr.SiliCompressor;
import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.LiveServiceB;
import com.galnotor.android.dialog.DialogConfirm;
import com.galnotor.android.dialog.LoanDialogConfirm;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.PicEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqCheckVideoEntity;
import com.galnotor.android.http.req.ReqSureVideoEntity;
import com.galnotor.android.http.rsp.RspPicEntity;
import com.galnotor.android.http.rsp.RspSureVideoEntity;
import com.galnotor.android.http.rsp.RspVideoConfigEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.LoanFileUtil;
import com.galnotor.android.util.LoanSDCardUtil;
import com.galnotor.android.util.Logger;
import com.galnotor.android.util.Utils;
import com.galnotor.android.view.CameraPreview;
import com.galnotor.android.view.CircleView;
import com.galnotor.common.common.ReqNoCommon;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 录制视频页面
 *
 */

public class CameraActivity extends BaseActivity implements View.OnClickListener, IResponseCallBack {

    private static final String PACKAGE_URL_SCHEME = "package:";
    // 是否使用前置摄像头
    private static boolean cameraFront = false;

    //ture=打开闪光灯,false=关闭闪光灯
    private static boolean flash = false;

    /**
     * 用于拍摄摄像头预览展示
     */
    private CameraPreview mPreview;

    /**
     * 预览录制视频的播放器
     */
    private MediaPlayer mMediaPlayer;

    /**
     * 提交
     */
    private ImageView mIvSubmit;

    /**
     * 关闭
     */
    private ImageView mIvClose;

    /**
     * 计数器
     */
    private TextView mTvCountDown;
    /**
     * 相机图标
     */
    private ImageView mIvCapture;
    /**
     * 相机动图按钮
     */
    private CircleView mIvCaptureAnim;
    /**
     * 相机滚动字幕
     */
    private TextView mTvMsg;
    /**
     * 相机滚动字幕提示
     */
    private TextView mTvMsgHint;
    /**
     * 预览视频播放控件
     */
    private LinearLayout mPreviewContainer;
    /**
     * 提交布局
     */
    private RelativeLayout mRlSubmit;
    /**
     * 切换布局
     */
    private RelativeLayout mRlChange;
    /**
     * 计时控件
     */
    private Chronometer mTvChrono;
    /**
     * 红点
     */
    private ImageView mImgRecode;

    /**
     * 底部按钮布局
     */
    private RelativeLayout mRlButton;

    /**
     * 滚动播放栏
     */
    private ScrollView mScrollViewMsg;

    //recording
    boolean recording = false;
    boolean isScrolling = false;
    boolean isRunScrolling;


    private long countUp;

    //摄像头管理器
    private Camera mCamera;

    private MediaRecorder mediaRecorder;
    private int quality = 4;
    private int cameraId;
    //url
    private String url_file;
    private String url_out_file;

    //录制完成绑定播放控制器的标示符;第一次进入的时候
    private boolean mFirstStop;

    //请求的权限
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    /**
     * 录制拍摄来源
     */
    private int mRequestCode;
    /**
     * 是否压缩完成
     */
    private boolean isComposed;

    /**
     * 倒计时
     */
    private CountDownTimer mTimer;

    /**
     * content
     */
    private String mMsgContent;

    public static final int RESULT_CODE_FOR_RECORD_VIDEO = 3;
    public static final int RESULT_CODE_FOR_RECORD_VIDEO_CANCEL = 4;
    public static final int RESULT_CODE_FOR_RECORD_VIDEO_SUBMIT = 5;
    /**
     * 第一次进入状态
     */
    private boolean mIsFirstTime;
    /**
     * lid
     */
    private String mLid;
    /**
     * 录制按钮动画
     */
    AnimatorSet animatorSet;
    /**
     * handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 11 is posted by the compression thread whether or not compression worked.
            // submitVideo uploads only when url_out_file holds a path.
            switch (msg.what) {
                case 11:
                    isComposed = true;
                    submitVideo();
                    break;
                // Message 12 comes from the countdown's onFinish after a successful confirmation.
                case 12:
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 属性动画集合
     */
    AnimatorSet mAnimators = new AnimatorSet();

    /**
     * 线程执行集合
     */
    private ArrayList<Thread> threads = new ArrayList<Thread>();

    /**
     * dialog
     */
    private DialogConfirm mDialog;
    /**
     * True after a confirmed camera switch. It is reset to false when a take stops or a re-record
     * is confirmed.
     */
    private boolean mHashChanged = false;
    /**
     * dialog
     */
    private LoanDialogConfirm mDialogPer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initData must run first, because checkPermission and initLayout both read mLid.
        // initLayout must come before initialize, which uses the views it finds.
        initData();

        checkPermission();

        initLayout();

        initialize();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            mLid = intent.getStringExtra("key_lid");
            mRequestCode = intent.getIntExtra("key_request_code", -1);

        }
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // mIsFirstTime stays true while permissions are missing. onResume skips its checks in that
        // state, and the camera is opened from onRequestPermissionsResult instead.
        if (checkAllPer(PERMISSIONS)) {
            mIsFirstTime = false;
            checkVideo(mLid);
        } else {
            mIsFirstTime = true;
            showDialogCfgPer();
        }
    }


    //提示配置权限的对话框
    private void showDialogCfgPer() {
        // Any open permission dialog is dismissed first, so only one is ever shown.
        hideDialogCfgPer();
        mDialogPer = new LoanDialogConfirm(CameraActivity.this, R.style.MyDialogBg);
        mDialogPer.show();
        mDialogPer.updateType(LoanDialogConfirm.TYPE_PERMISSION_CAMMERA);
        mDialogPer.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object data, int requestNo) {
                hideDialogCfgPer();
                List<String> permissions = checkPermission(PERMISSIONS);
                // Request code 3 must match the check in onRequestPermissionsResult.
                requestPer(permissions, 3);
            }

            @Override
            public void btnCancle() {
                // Declining the permissions closes the page with result 0.
                setResult(0);
                finish();
            }
        });
    }

    private void hideDialogCfgPer() {
        if (mDialogPer != null) {
            mDialogPer.cancel();
            mDialogPer = null;
        }
    }


    //跳转到应用的设置界面
    private void startAppSettings() {
        mIsFirstTime = false;
        goIntentSetting();
    }

    //跳转到本应用设置界面
    private void goIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    private void initLayout() {
        mPreviewContainer = (LinearLayout) findViewById(R.id.ll_preview);
        mIvClose = (ImageView) findViewById(R.id.imageview_close_camera);

        mScrollViewMsg = (ScrollView) findViewById(R.id.scrollview_message);
        mTvMsgHint = (TextView) findViewById(R.id.tv_msg_hint);
        mTvMsg = (TextView) findViewById(R.id.tv_message);
        mTvCountDown = (TextView) findViewById(R.id.tv_camera_countdown);

        mIvCapture = (ImageView) findViewById(R.id.imageView_capture);
        mIvCaptureAnim = (CircleView) findViewById(R.id.imageView_capture_anim);
        mRlSubmit = (RelativeLayout) findViewById(R.id.rl_submit);

        mRlChange = (RelativeLayout) findViewById(R.id.rl_change);
        mTvChrono = (Chronometer) findViewById(R.id.textChrono);
        mImgRecode = (ImageView) findViewById(R.id.chronoRecordingImage);
        mRlButton = (RelativeLayout) findViewById(R.id.rl_buttons);

        mIvSubmit = (ImageView) findViewById(R.id.imageView_submit);
        mIvSubmit.setImageResource(R.drawable.icon_video_nosubmit);

        if (!TextUtils.isEmpty(mLid)) {
            checkVideo(mLid);
        }
    }

    /**
     * 检查相机
     */
    private void checkCamera() {
        //判断此设备上是否对相机提供支持
        if (!hasCamera(getApplicationContext())) {
            releaseCamera();
            releaseMediaRecorder();
            finish();
        }

        // Create an instance of Camera
        if (mCamera == null) {
            releaseCamera();
            //使用前置摄像头
            // cameraFront is read before the lookups below overwrite it: findFrontFacingCamera
            // sets it to true whenever a front camera exists, and findBackFacingCamera sets it
            // back to false. This local keeps the choice made before this call.
            boolean useFrontCamera = cameraFront;
            cameraId = findFrontFacingCamera();
            // If no front camera exists, or the stored choice was the back camera, the back camera
            // is used. The torch is applied only on these back-camera paths.
            if (cameraId < 0) {
                cameraId = findBackFacingCamera();
                if (flash) {
                    mPreview.setFlashMode("torch");
                }
            } else if (!useFrontCamera) {
                cameraId = findBackFacingCamera();
                if (flash) {
                    mPreview.setFlashMode("torch");
                }
            }
            mCamera = Camera.open(cameraId);

            //开始自动对焦
            try {
                mCamera.autoFocus(mAutoFocusTakePictureCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //如果播放器未设置成功
            if (!prepareMediaPlayer()) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }

            if (mPreview == null) {
                mPreview = new CameraPreview(this, mCamera, mMediaPlayer);
            }
            mPreview.refreshCamera(mCamera, mMediaPlayer);
            reloadQualities(cameraId);

        }
    }

    private void checkVideo(String lid) {
        ReqCheckVideoEntity req = new ReqCheckVideoEntity();
        // An empty lid falls back to LiveServiceB.ORDERID.
        if (TextUtils.isEmpty(lid)) {
            req.lid = LiveServiceB.ORDERID;
        } else {
            req.lid = lid;
        }
        Logger.d(" 1111111111111        req.lid = %s", req.lid, "TAG");
        HttpRequestManager.getInstance().request(ReqNoCommon.VIDEO_REQ_NO, this, req, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera that onPause released, but only once the permission flow is no longer
        // pending.
        if (!mIsFirstTime) {
            checkPermission();
            checkCamera();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }

    /**
     * 初始化相机
     */
    public void initialize() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mPreview = new CameraPreview(this, mCamera, mMediaPlayer);
        mPreviewContainer.addView(mPreview);

        mIvCapture.setOnClickListener(this);

        mRlChange.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mRlSubmit.setOnClickListener(this);
        //设置预览控件的触摸监听（点击屏幕的时候自动对焦）
        mPreviewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        focusOnTouch(event);
                    } catch (Exception e) {
                    }
                }
                return true;
            }
        });
        mTvMsg.setText(mMsgContent);
        // The Thread object is only used as a Runnable here and is never started.
        runOnUiThread(new Thread() {
            @Override
            public void run() {
                super.run();
                ObjectAnimator anim = ObjectAnimator.ofFloat(mTvMsgHint, "TranslationX", -1000, mTvMsgHint.getMeasuredWidth()).
                        setDuration(3000);
                anim.start();
            }
        });
        mRlSubmit.setClickable(false);

    }

    /**
     * 开始录制计时
     */
    private void startChronometer() {
        mTvChrono.setVisibility(View.VISIBLE);
        final long startTime = SystemClock.elapsedRealtime();              //保存起始的时间
        mTvChrono.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Whole seconds since start. The red dot shows on even seconds, and the time is
                // shown as mm:ss, so 75 s becomes "01:15".
                countUp = (SystemClock.elapsedRealtime() - startTime) / 1000;
                if (countUp % 2 == 0) {
                    mImgRecode.setVisibility(View.VISIBLE);
                } else {
                    mImgRecode.setVisibility(View.INVISIBLE);
                }
                String asText = String.format("%02d", countUp / 60) + ":" +
                        String.format("%02d", countUp % 60);
                mTvChrono.setText(asText);
            }
        });
        mTvChrono.start();
    }

    private void stopChronometer() {
        mTvChrono.stop();  //停止计时
        mImgRecode.setVisibility(View.INVISIBLE);
        mTvChrono.setVisibility(View.INVISIBLE);

    }

    /**
     * 点击屏幕，使其自动对焦
     *
     * @param event
     */
    private void focusOnTouch(MotionEvent event) {
        if (mCamera != null) {

            Camera.Parameters parameters = mCamera.getParameters();
            // A touch area is sent only when the device reports metering-area support. Otherwise a
            // plain autofocus runs with the current settings.
            if (parameters.getMaxNumMeteringAreas() > 0) {

                Rect rect = calculateFocusArea(event.getX(), event.getY());

                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                List<Camera.Area> meteringAreas = new ArrayList<>();
                // Camera.Area weights range from 1 to 1000. With a single area, the weight only
                // has to be within that range.
                meteringAreas.add(new Camera.Area(rect, 800));
                parameters.setFocusAreas(meteringAreas);
                mCamera.setParameters(parameters);

                mCamera.autoFocus(mAutoFocusTakePictureCallback);

            } else {
                mCamera.autoFocus(mAutoFocusTakePictureCallback);
            }
        }
    }

    //对焦
    private void initFocus() {
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            params.getSupportedPreviewSizes();//获取相机支持尺寸
            // This one device model gets FOCUS_MODE_AUTO instead of continuous picture focus.
            if (!Build.MODEL.equals("KORIDY H30")) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(params);
            } else {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mCamera.setParameters(params);
            }
        }
    }

    /**
     * 对焦点坐标转换
     *
     * @param x
     * @param y
     * @return
     */
    private Rect calculateFocusArea(float x, float y) {
        // Maps the touch point from preview pixels to the camera area space of -1000..1000. For
        // example, on a 1000 px wide preview, x = 750 gives 0.75 * 2000 - 1000 = 500. clamp turns
        // that into 250, so the area spans 250..750.
        int left = clamp(Float.valueOf((x / mPreview.getWidth()) * 2000 - 1000).intValue(), FOCUS_AREA_SIZE);
        int top = clamp(Float.valueOf((y / mPreview.getHeight()) * 2000 - 1000).intValue(), FOCUS_AREA_SIZE);

        return new Rect(left, top, left + FOCUS_AREA_SIZE, top + FOCUS_AREA_SIZE);
    }

    private static final int FOCUS_AREA_SIZE = 500;

    /**
     * Returns the left or top edge of a focusAreaSize square, not its centre. Away from the edges
     * the touch point ends up in the middle: 500 becomes 500 - 250 = 250. When the point is within
     * half a square of either limit, the edge is pinned instead: -1000 becomes -1000 + 250 = -750.
     */
    private int clamp(int touchCoordinateInCameraReper, int focusAreaSize) {
        int result;
        if (Math.abs(touchCoordinateInCameraReper) + focusAreaSize / 2 > 1000) {
            if (touchCoordinateInCameraReper > 0) {
                result = 1000 - focusAreaSize / 2;
            } else {
                result = -1000 + focusAreaSize / 2;
            }
        } else {
            result = touchCoordinateInCameraReper - focusAreaSize / 2;
        }
        return result;
    }

    /**
     * Picks the highest profile the camera supports, from 2160p down to 480p. If none of these is
     * available, quality keeps its previous value.
     */
    private void reloadQualities(int cameraId) {
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_2160P)) {
            quality = CamcorderProfile.QUALITY_2160P;
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P)) {
            quality = CamcorderProfile.QUALITY_1080P;
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
            quality = CamcorderProfile.QUALITY_720P;
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            quality = CamcorderProfile.QUALITY_480P;
        }
    }

    /**
     * 检测设备相机是否可用
     *
     * @param context
     * @return
     */
    private boolean hasCamera(Context context) {
        //查看是否有该硬件
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 后置摄像头
     *
     * @return
     */
    private int findBackFacingCamera() {

        int cameraId = -1;
        //Search for the back facing camera
        //get the number of cameras
        int numberOfCameras = Camera.getNumberOfCameras();
        //for every camera check
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                cameraFront = false;
                break;
            }
        }
        return cameraId;
    }

    /**
     * 前置摄像头
     *
     * @return
     */
    private int findFrontFacingCamera() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                cameraFront = true;
                break;
            }
        }
        return cameraId;
    }

    /**
     * 切换摄像头
     */
    public void chooseCamera() {
        //if the camera preview is the front
        if (cameraFront) {
            int cameraId = findBackFacingCamera();
            if (cameraId >= 0) {
                //open the backFacingCamera
                //refresh the preview
                mCamera = Camera.open(cameraId);
                if (!prepareMediaPlayer()) {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
                mPreview.refreshCamera(mCamera, mMediaPlayer);
                reloadQualities(cameraId);

            }
        } else {
            int cameraId = findFrontFacingCamera();
            if (cameraId >= 0) {
                //open the frontFacingCamera
                //refresh the preview
                mCamera = Camera.open(cameraId);
                if (flash == true) {
                    flash = false;
                    mPreview.setFlashMode("off");
                }

                if (!prepareMediaPlayer()) {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }

                mPreview.refreshCamera(mCamera, mMediaPlayer);
                reloadQualities(cameraId);
            }
        }
    }

    /**
     * 释放相机
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 锁定屏幕方向
     *
     * @param requestCode
     */
    private void changeRequestedOrientation(int requestCode) {
        setRequestedOrientation(requestCode);
    }

    /**
     * 准备播放器，准备失败时释放播放器并返回 false
     *
     * @return
     */
    private boolean prepareMediaPlayer() {
        // An existing player is left as it is and counts as success.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mMediaPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                releaseMedia();
                return false;

            }
        }
        return true;
    }

    /**
     * 录制释放释放
     */
    private void releaseMediaRecorder() {
        // Nothing happens unless a recorder exists. After releasing it, the camera is locked again
        // so this process can use it for preview.
        if (mediaRecorder != null) {
            // clear recorder configuration
            mediaRecorder.reset();
            // release the recorder object
            mediaRecorder.release();
            mediaRecorder = null;
            // Lock camera for later use i.e taking it back from MediaRecorder
            if (mCamera != null) {
                mCamera.lock();
            }
        }
    }

    /**
     * 准备录制
     *
     * @return
     */
    private boolean prepareMediaRecorder() {
        // MediaRecorder needs this order. The camera is unlocked and attached first, then sources
        // are set, then the orientation hint, profile and output file, and prepare() comes last.
        // Changing the order makes the recorder throw IllegalStateException.
        mediaRecorder = new MediaRecorder();

        mCamera.unlock();
        mediaRecorder.setCamera(mCamera);

        // Step 2: Set sources
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // Step 3: Set a CamcorderProfile

        //竖屏录制，默认录制是横屏的，控制录制视频的角度
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (cameraFront) {
                mediaRecorder.setOrientationHint(270);
            } else {
                mediaRecorder.setOrientationHint(90);
            }
        }
        mediaRecorder.setProfile(CamcorderProfile.get(quality));

        url_file = LoanFileUtil.getCammeraVideoPath();
        File file = new File(url_file);
        // Removes a previous take stored at the same path before the recorder writes a new one
        // there.
        if (file.exists()) {
            file.delete();
        }
        mediaRecorder.setOutputFile(url_file);

        // Step 6: Prepare configured MediaRecorder
        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // On failure the recorder is released and the camera relocked. The caller then also
            // releases the camera.
            releaseMediaRecorder();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 如果在录制的时候按home键应先暂停并释放camera
        if (recording) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            releaseMediaRecorder();
            stopAnimator();
            stopChronometer();
            mIvCapture.setImageResource(R.drawable.icon_capture);
            mRlChange.setVisibility(View.VISIBLE);
            recording = false;
        }
        releaseCamera();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    /**
     * show dialog
     */
    private void showDialog(final String dialogType) {
        mDialog = new DialogConfirm(CameraActivity.this, R.style.MyDialogBg);
        mDialog.show();
        mDialog.updateType(DialogConfirm.TYPE_AGAIN);
        mDialog.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object object, int requestNo) {
                super.btnOk(object, requestNo);
                // Type "1" means switch camera. It discards the take, marks the state as changed,
                // and disables submit again. Any other type records a new take.
                if (dialogType.equals("1")) {
                    mFirstStop = false;
                    mHashChanged = true;
                    if (null != mMediaPlayer) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            releaseMedia();
                        }
                    }
                    if (Camera.getNumberOfCameras() > 1) {
                        releaseCamera();
                        chooseCamera();
                    } else {
                        showToast("没有可切换的摄像头");
                    }
                    mIvSubmit.setImageResource(R.drawable.icon_video_nosubmit);
                    mRlSubmit.setClickable(false);
                } else {
                    mHashChanged = false;
                    if (null != mMediaPlayer) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            releaseMedia();
                        }
                    }
                    checkCamera();
                    if (!prepareMediaRecorder()) {
                        releaseCamera();
                        releaseMediaRecorder();
                    }
                    // onClick already runs on the UI thread, so this runs at once. Any failure in
                    // start() releases the camera and the recorder.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRlChange.setVisibility(View.GONE);
                            mRlSubmit.setVisibility(View.GONE);
                            try {
                                mediaRecorder.start();
                                startChronometer();
                                //竖屏录制，默认录制是横屏的，控制录制视频的角度
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    changeRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                } else {
                                    changeRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                                mIvCapture.setImageResource(R.drawable.icon_capture_in);
                                animatorSet = startAnimator();
                            } catch (final Exception e) {
                                releaseCamera();
                                releaseMediaRecorder();

                            }
                        }
                    });
                    recording = mediaRecorder != null;
                }
            }

            @Override
            public void btnCancle() {
                super.btnCancle();
                hideDialog();
            }
        });

    }

    private void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 点击录制按钮，开始结束录制
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //录制
            case R.id.imageView_capture:
                // The script scrolls only when its text is taller than the scroll view minus 46
                // dp. isScrolling keeps the scroll from starting more than once.
                if (!isScrolling && mTvMsg.getMeasuredHeight() > (mScrollViewMsg.getMeasuredHeight() - Utils.dp2px(46))) {
                    isScrolling = true;
                    mScrollHandler.post(scrollRunnable);
                }

                if (recording) {
                    mHashChanged = false;//没有改变
                    mFirstStop = true;
                    mIvSubmit.setImageResource(R.drawable.icon_video_submit);
                    mRlChange.setVisibility(View.VISIBLE);
                    mRlSubmit.setVisibility(View.VISIBLE);

                    Logger.d("TAG", "视频录制完成");
                    stopAnimator();
                    mIvCapture.setImageResource(R.drawable.icon_capture);
                    mScrollHandler.removeCallbacks(scrollRunnable);
                    // stop recording and release camera
                    try {
                        mediaRecorder.stop();
                        releaseMediaRecorder();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();

                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    stopChronometer();
                    recording = false;
                    //将录制完的视频播放出来

                    releaseCamera();
                    Logger.d(" url_file = %s ", url_file, "TAG");
                    if (!TextUtils.isEmpty(url_file)) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(url_file);
                        if (!prepareMediaPlayer()) {
                            releaseMedia();
                            mMediaPlayer = new MediaPlayer();
                            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        }
                        try {
                            // 设置录制好的视频作为播放源
                            mMediaPlayer.reset();
                            mMediaPlayer.setDataSource(url_file);
                            mMediaPlayer.prepareAsync();
                            // 准备好后开始播放
                            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mMediaPlayer.start();
                                }
                            });
                            // After the first full play, playback restarts and loops until the
                            // player is stopped.
                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    mMediaPlayer.start();
                                    mMediaPlayer.setLooping(true);
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            releaseMedia();
                        }
                        // Submit becomes clickable only once a take has been set up for playback.
                        mRlSubmit.setClickable(true);
                    }
                } else {
                    Logger.d("开始录制视频了   ", "TAG");
                    // A finished take exists and the camera has not been switched since. Recording
                    // again reuses url_file, and prepareMediaRecorder deletes the old file, so the
                    // user is asked to confirm first.
                    if (mFirstStop && !mHashChanged) {
                        showDialog("");
                        return;
                    }
                    //释放播放
                    if (null != mMediaPlayer) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            releaseMedia();
                        }
                    }
                    checkCamera();
                    if (!prepareMediaRecorder()) {
                        releaseCamera();
                        releaseMediaRecorder();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mRlChange.setVisibility(View.GONE);
                            mRlSubmit.setVisibility(View.GONE);
                            try {
                                mediaRecorder.start();
                                startChronometer();
                                //竖屏录制，默认录制是横屏的，控制录制视频的角度
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    changeRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                } else {
                                    changeRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                                mIvCapture.setImageResource(R.drawable.icon_capture_in);
                                animatorSet = startAnimator();
                            } catch (final Exception e) {
                                releaseCamera();
                                releaseMediaRecorder();

                            }
                        }
                    });
                    recording = mediaRecorder != null;
                }
                break;
            //退出
            case R.id.imageview_close_camera:
                //结束当前页面，不提交
                if (null != mMediaPlayer) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        releaseMedia();
                    }
                }
                // Closing without submitting reports RESULT_CODE_FOR_RECORD_VIDEO_CANCEL to the
                // caller.
                setResult(RESULT_CODE_FOR_RECORD_VIDEO_CANCEL);
                finish();
                break;
            //切换摄像头
            case R.id.rl_change:
                //用户没有摄像头时点击 ，直接结束
                if (cameraId < 0) {
                    break;
                }
                //点击完成 ，先停止
                if (!mFirstStop) {
                    //释放播放
                    if (null != mMediaPlayer) {
                        if (mMediaPlayer.isPlaying()) {
                            mMediaPlayer.stop();
                            releaseMedia();
                        }
                    }
                    if (Camera.getNumberOfCameras() > 1) {
                        releaseCamera();
                        chooseCamera();
                    } else {
                        showToast("没有可切换的摄像头");
                    }
                } else {
                    showDialog("1");
                }

                break;
            //提交
            case R.id.rl_submit:
                if (null != mMediaPlayer) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                        releaseMedia();
                    }
                }
                compressVideo(LoanSDCardUtil.getSDCardCamerPath());
                break;
            default:

                break;
        }

    }

    /**
     * 压缩视频
     */
    private void compressVideo(final String url) {
        // Compression runs on a separate thread so the UI thread is not blocked. The loading
        // dialog stays up until a response hides it.
        showLoading(getResources().getString(R.string.loan_msgitem_bottom_loading), false);
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                BufferedWriter fbw = null;
                url_out_file = null;
                try {
                    Logger.d("composeVideo      url_file = %s     url = %s ", url_file, url, "TAG");

                    //压缩
                    url_out_file = SiliCompressor.with(CameraActivity.this).compressVideo(url_file, url);

                    Logger.d("composeVideo    url_out_file = %s ", url_out_file, "TAG");

                } catch (NumberFormatException e) {
                    e.printStackTrace();

                } catch (URISyntaxException e) {
                    e.printStackTrace();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();

                } finally {
                    if (fbw != null) {
                        try {
                            fbw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                mScrollHandler.sendEmptyMessage(11);
            }
        };

        thread.start();
        threads.add(thread);
    }

    /**
     * 提交视频
     */
    private void submitVideo() {
        Logger.d("开始提交视频了   isComposed = %s   url_out_file = %s", isComposed, url_out_file, "TAG");
        // url_out_file is filled only by compressVideo, so nothing is uploaded before a
        // compression has returned a path.
        if (isComposed && !TextUtils.isEmpty(url_out_file)) {
            LoanPicEntity picEntity = LoanPicEntity.buildPicEntityByApplyType(url_out_file, 5);
            HttpRequestManager.getInstance().request(ReqNoCommon.UPLOAD_VIDEO_REQ_NO, this, picEntity, this);
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * 提交地址
     */
    private void sureVideo(String url) {
        ReqSureVideoEntity req = new ReqSureVideoEntity();
        ArrayList<String> video_url = new ArrayList<>();
        // An empty lid falls back to LiveServiceB.ORDERID, as in checkVideo.
        req.lid = TextUtils.isEmpty(mLid) ? LiveServiceB.ORDERID : mLid;
        video_url.add(url);
        req.video_url = video_url;
        HttpRequestManager.getInstance().request(ReqNoCommon.VIDEO_SURE_REQ_NO, this, req, this);
    }

    /**
     * 开始动画
     */
    private AnimatorSet startAnimator() {
        mIvCaptureAnim.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();

        // Alpha goes 1→0→1 and scale goes 1→1.6→1, repeating every 2000 ms without end until
        // stopAnimator cancels the set.
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(mIvCaptureAnim, "alpha", 1f, 0f, 1f);
        alphaIn.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mIvCaptureAnim, "scaleY", 1.0f, 1.6f, 1.0f);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator scalgX = ObjectAnimator.ofFloat(mIvCaptureAnim, "scaleX", 1.0f, 1.6f, 1.0f);
        scalgX.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.playTogether(alphaIn, scaleY, scalgX);
        animatorSet.setDuration(2000);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 结束动画
     */
    private void stopAnimator() {
        // animatorSet is set by startAnimator, which runs whenever recording starts successfully.
        animatorSet.cancel();
        mIvCaptureAnim.setVisibility(View.GONE);
    }

    /**
     * 监听退出按钮
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back during a recording stops the recorder and deletes the unfinished file before
            // closing with the cancel result.
            if (recording) {
                // stop recording and release camera
                mediaRecorder.stop();
                if (null != mTvChrono) {
                    if (mTvChrono.isActivated()) {
                        mTvChrono.stop();
                    }
                }
                releaseMediaRecorder(); // release the recorder object
                releaseMedia();
                recording = false;
                // 删除未完成的录制文件
                File file = new File(url_file);
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
            }
            setResult(RESULT_CODE_FOR_RECORD_VIDEO_CANCEL);
            releaseCamera();
            releaseMediaRecorder();
            releaseMedia();
            finish();

        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void getResponse(int requestNo, JSONObject response) {
        if (ReqNoCommon.UPLOAD_VIDEO_REQ_NO == requestNo) {
            RspPicEntity frontPicEntity = new RspPicEntity(response, requestNo);
            if (frontPicEntity.isSucc) {
                List<PicEntity> picItems = frontPicEntity.mList;
                if (null != picItems && picItems.size() > 0) {
                    // Each returned path gets its own confirmation request to the server.
                    for (int i = 0; i < picItems.size(); i++) {
                        PicEntity item = picItems.get(i);
                        if (item != null) {
                            sureVideo(item.path);
                        }
                    }
                }
            } else {
                hideLoadingDialog();
                showToast(frontPicEntity.msg);
            }
        } else {
            // The video config response supplies the script text shown in the scrolling message.
            if (ReqNoCommon.VIDEO_REQ_NO == requestNo) {
                hideLoadingDialog();
                RspVideoConfigEntity rspVideoConfigEntity = new RspVideoConfigEntity(response, ReqNoCommon.VIDEO_REQ_NO);
                if (rspVideoConfigEntity.isSucc && rspVideoConfigEntity.mEntity != null) {
                    mMsgContent = rspVideoConfigEntity.mEntity.content;
                    mTvMsg.setText(mMsgContent);
                } else {
                    showToast(rspVideoConfigEntity.msg);
                }
            } else if (ReqNoCommon.VIDEO_SURE_REQ_NO == requestNo) {
                hideLoadingDialog();
                RspSureVideoEntity rspSureVideoEntity = new RspSureVideoEntity(response, ReqNoCommon.VIDEO_SURE_REQ_NO);
                // A null response sends the user to the main page and closes this one.
                if (null == response) {
                    IntentUtils.startMainActivity(CameraActivity.this, true);
                    finish();
                }
                showToast(rspSureVideoEntity.msg);
                if (rspSureVideoEntity.isSucc) {
                    // After a successful confirmation, this counts down 3 seconds in 1 second
                    // steps. onFinish then posts message 12, which cancels the timer and closes
                    // the page.
                    mTimer = new CountDownTimer(3000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (null != Global.getContext()) {
                                // CountDownTimer ticks land slightly before whole seconds. The
                                // extra 10 ms rounds them up: 2995 ms gives 3005 / 1000 = 3, shown
                                // as "3s", where plain division would show 2.
                                long num = (millisUntilFinished + 10) / 1000;
                                mTvCountDown.setText(num + "s");
                            }
                        }

                        @Override
                        public void onFinish() {
                            mScrollHandler.sendEmptyMessage(12);
                        }
                    };
                    mTimer.start();
                }
            }

        }
    }

    @Override
    public void getException(int requestNo, String e) {
        Logger.d("getException    e = %s", e, "TAG");
        hideLoadingDialog();
        showToast(e);
    }

    /**
     * 滚动底幕
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            isRunScrolling = true;
            scrollToPosition(mTvMsg.getMeasuredHeight());
        }
    };

    /**
     * 自动滚动到指定位置
     *
     * @param height
     */
    private void scrollToPosition(int height) {
        //有滑动用方法
        ObjectAnimator h = ObjectAnimator.ofInt(mScrollViewMsg, "scrollX", 0);
        // ScrollView clamps scrollY to its range, so passing the full text height scrolls to the
        // end over 8 seconds.
        ObjectAnimator v = ObjectAnimator.ofInt(mScrollViewMsg, "scrollY", height);
        mAnimators.setDuration(8000);
        mAnimators.playTogether(h, v);
        mAnimators.start();
    }


    @Override
    protected void onDestroy() {
        Logger.d("  onDestroy  录制视频页面");
        mScrollHandler = null;
        // The timer is cancelled so its onFinish does not post message 12 after the page is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        releaseMediaRecorder();
        releaseCamera();
        releaseMedia();
        hideDialog();
        hideDialogCfgPer();
        super.onDestroy();
    }

    private void releaseMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permissions are still missing, the dialog is shown again. Once all are granted, the
        // camera is opened.
        if (requestCode == 3) {
            if (!checkAllPer(PERMISSIONS)) {
                showDialogCfgPer();
            } else {
                mIsFirstTime = false;
                checkCamera();
            }
        }
    }

    /**
     * 对焦回调
     */
    private Camera.AutoFocusCallback mAutoFocusTakePictureCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                // After a successful focus, the one-shot focus is cancelled and the camera goes
                // back to the focus mode chosen in initFocus.
                camera.cancelAutoFocus();
                initFocus();
            }
        }
    };
}
