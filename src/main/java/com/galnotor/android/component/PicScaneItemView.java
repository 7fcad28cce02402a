/*
 * Shows one picture with a loading indicator, either by decoding a local file path on a
 * thread-pool worker or by asking PicListViewManager to download it into the image view.
 * setPicInfo stores the path or URL, shows the loading text and queues the task that matches
 * mType. Both tasks report back through uiHandler, which runs on the main looper and hides the
 * indicator, sets the decoded bitmap or shows a toast. Taps and long presses on the image go to
 * the IPublishListener given through setIPublishListener.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.listener.IPublishListener;
import com.galnotor.android.util.MyLog;
import com.galnotor.android.util.Utils;
import com.galnotor.common.file.FileUtil;
import com.galnotor.common.pic.PicListViewManager;
import com.galnotor.common.pic.listener.IPicDownLoadListener;
import com.galnotor.common.thread.ThreadPool;
import com.galnotor.common.util.BitmapUtil;
import com.galnotor.common.util.DeviceUtil;

/**
 * 图片的展示条目
 */
public class PicScaneItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    private final String TAG = "PicScaneItemView";
    private AnimationImageView imgView;
    private LoadingView mLoadingView;
    /**
     * These codes are the what values the worker tasks post to uiHandler, and each one picks a
     * branch of its switch.
     */
    private final int FLAG_SET_BITMAP_LOC = 0x0100;
    private final int FLAG_URL_EMPTY = 0x0102;
    private final int FLAG_SUCC = 0x0103;
    private final int FLAG_ERROR = 0x0105;
    /**
     * Only the two-argument constructor sets this. Views built by the other constructors keep 0,
     * so setPicInfo queues no task and the loading view stays shown.
     */
    private int mType;// 1、3 本地图片　2 网络图片
    private String picUrl;
    private IPublishListener mListener;

    public PicScaneItemView(Context context) {
        super(context);
        init();
    }

    public PicScaneItemView(Context context, int type) {
        super(context);
        this.mType = type;
        init();
    }

    public PicScaneItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PicScaneItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化控件
     */
    private void init() {
        LayoutInflater inflat = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflat.inflate(R.layout.pic_scane_item_layout, this, true);
        imgView = (AnimationImageView) this.findViewById(R.id.img_view);
        imgView.setOnClickListener(this);
        imgView.setOnLongClickListener(this);
        mLoadingView = (LoadingView) findViewById(R.id.loadingview);
    }

    public void setPicInfo(String url) {
        mLoadingView.setVisibility(View.VISIBLE);
        String loadingText = this.getResources().getString(R.string.pic_scanne_tips_pic_loading);
        mLoadingView.showLoading(loadingText);
        this.picUrl = url;
        // The task reads the field picUrl when it runs, not a copy taken here, so a task still
        // queued from an earlier call loads the newer URL.
        if (mType == 1 || mType == 3) {
            ThreadPool.getInstance().removeJob(localDecodeTask);
            ThreadPool.getInstance().submmitJob(localDecodeTask);
        }
        else if (mType == 2) {
            ThreadPool.getInstance().removeJob(netTask);
            ThreadPool.getInstance().submmitJob(netTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The local decode job is dropped and pending handler messages are cleared, so no queued
        // result touches the views after detach. netTask is not removed here.
        ThreadPool.getInstance().removeJob(localDecodeTask);
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void recyle() {
    }

    private Runnable localDecodeTask = new Runnable() {

        @Override
        public void run() {
            if (!TextUtils.isEmpty(picUrl)) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 decodes at half width and half height. A 4000x3000 file
                    // becomes 2000x1500 before it is scaled by width to the device.
                    options.inSampleSize = 2;

                    Bitmap bitmap = BitmapFactory.decodeFile(picUrl, options);
                    bitmap = BitmapUtil.compressImageByWidth(bitmap, DeviceUtil.getDeviceWidth(), picUrl);
                    Message message = Message.obtain();
                    message.obj = bitmap;
                    message.what = FLAG_SET_BITMAP_LOC;
                    uiHandler.sendMessage(message);
                }
                catch (OutOfMemoryError e) {
                    MyLog.error(TAG, e);
                }
            }

        }
    };

    private Runnable netTask = new Runnable() {

        @Override
        public void run() {
            if (!TextUtils.isEmpty(picUrl)) {
                // The manager gets imgView itself and places the image there. The listener reports
                // only success or failure, and each outcome posts its code to the main thread.
                PicListViewManager.getInstance().requestImg(imgView, picUrl, TAG, new IPicDownLoadListener() {

                    @Override
                    public void downloadFail(String url) {
                        MyLog.debug(TAG, "[run] downLoad fail...");
                        Message message = Message.obtain();
                        message.what = FLAG_ERROR;
                        uiHandler.sendMessage(message);
                    }

                    @Override
                    public void downloadSucc(String url) {
                        MyLog.debug(TAG, "[run] downLoad succ...");
                        Message message = Message.obtain();
                        message.what = FLAG_SUCC;
                        uiHandler.sendMessage(message);
                    }
                });
            }
            else {
                // An empty URL is reported at once, so the user sees the URL error toast instead
                // of an endless loading view.
                Message message = Message.obtain();
                message.what = FLAG_URL_EMPTY;
                uiHandler.sendMessage(message);
            }
        }
    };

    /**
     * Bound to the main looper so that view changes run on the UI thread, whichever thread sends
     * the message.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case FLAG_SET_BITMAP_LOC:
                mLoadingView.setVisibility(View.GONE);
                //解析成功
                Bitmap bmp = (Bitmap) msg.obj;
                // A null or recycled bitmap is not set, but the loading view has already been
                // hidden above.
                if (bmp != null && !bmp.isRecycled()) {
                    imgView.setImageBitmap(bmp);
                }
                break;
            case FLAG_URL_EMPTY:
                mLoadingView.setVisibility(View.GONE);
                //URL为空
                String urlError = PicScaneItemView.this.getResources().getString(R.string.pic_scanne_tips_url_error);
                Utils.toast(urlError, false);
                break;
            case FLAG_SUCC:
                mLoadingView.setVisibility(View.GONE);
                break;
            case FLAG_ERROR:
                mLoadingView.setVisibility(View.GONE);
                //下载失败
                String errorStr = PicScaneItemView.this.getResources().getString(R.string.pic_scanne_tips_error);
                Utils.toast(errorStr, false);
                break;
            default:
                break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        // Clicks are forwarded only for the image view and only once a listener has been set.
        if (mListener != null && v == imgView) {
            mListener.onPicClickDown();
        }
    }

    public void setIPublishListener(IPublishListener listener) {
        this.mListener = listener;
    }

    /**
     * 图片长按操作
     */
    @Override
    public boolean onLongClick(View v) {
        // Long press acts only on network pictures (mType 2). The local file path for the URL is
        // passed on only when FileUtil returns a non-empty one.
        if (mListener != null && mType == 2 && v == imgView) {
            String path = FileUtil.getPicFilePath(picUrl);
            if (!TextUtils.isEmpty(path)) {
                mListener.onPicLongClick(path);
            }
        }
        // Returning true consumes the long press in every case, so no click is fired after it.
        return true;
    }

}
