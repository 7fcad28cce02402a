/*
 * Lets the user write a question with a title, body, category and up to six local pictures, then
 * submits it to the server. The grid adapter always keeps a trailing "add picture" tile; tapping
 * it opens a camera/gallery chooser, and tapping a picture opens a viewer that can delete
 * pictures. Camera, gallery and viewer results are decoded into thumbnails on ThreadPool jobs,
 * which post messages to mHandler so that every adapter change and every toast runs on the main
 * looper. The network reply arrives through the IResponseCallBack methods, which also go through
 * mHandler to hide the loading dialog and either finish or report failure.
 */
package com.galnotor.android.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galnotor.android.R;
import com.galnotor.android.adapter.AdapterQAPic;
import com.galnotor.android.base.BaseNormalActivity;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.QAPublishCatView;
import com.galnotor.android.component.QAPublishContent;
import com.galnotor.android.controller.CatController;
import com.galnotor.android.dialog.DialogConfirmV2;
import com.galnotor.android.entity.PCatCourseEntity;
import com.galnotor.android.entity.VQAFileEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqPublishQuestionEntity;
import com.galnotor.android.http.rsp.RspPublishQuestionEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.IDialogClickListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.common.ReqNoCommon;
import com.galnotor.common.dialog.ModifyDialog;
import com.galnotor.common.file.FileUtil;
import com.galnotor.common.file.SDCardUtil;
import com.galnotor.common.pic.ImageUtil;
import com.galnotor.common.thread.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QAPublishActivity extends BaseNormalActivity implements IResponseCallBack {

    //[相机]
    private final int PHOTO_FROM_CAMERA = 0x100;
    //[图库]
    private final int PHOTO_FROM_GALLERY = 0x101;
    //[新增图片]
    private final int FLAG_ADD_ITEM = 0x102;
    //[发送成功]
    private final int FLAG_SEND_SUCC = 0x103;

    //[发送失败]
    private final int FLAG_SEND_FAILURE = 0x105;
    //[GIF]
    private final int FLAG_GIF = 0x106;
    //[浏览本地点击图片]
    private final int REQ_PHOTO_FROM_PIC_SCANNE = 0x107;
    //[追加点击事件]
    private final int FLAG_APPEND = 0x108;

    //[图片最大数量]
    private final int MAX_CNT = 6;

    /**
     * Request code for the runtime camera permission, matched in onRequestPermissionsResult.
     */
    private final int REQ_CODE_CAMMERA = 1;

    private GridView mGridView;
    private String qAId;
    private AdapterQAPic mAdapter;
    private QAPublishCatView mCatView;
    private QAPublishContent mPublishContent;


    private List<Integer> mReqList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_publish_layout);
        initExtras();
        initLayout();
        registMsgRecevier(238);
        // Asks for the camera permission up front when it is missing; a refusal is handled in
        // onRequestPermissionsResult.
        List<String> mCammerList = checkPermission(perCammera);
        if (mCammerList.size() > 0) {
            requestPer(mCammerList, REQ_CODE_CAMMERA);
        }
    }

    private void initExtras() {
        Intent mIntent = getIntent();
        // Read from the launching intent but not used anywhere below.
        qAId = mIntent.getStringExtra("key_public");

        // The list starts with a single add tile, so a fresh screen shows only the "add picture"
        // cell.
        List<VQAFileEntity> mPublic = new ArrayList<VQAFileEntity>();
        VQAFileEntity mFileEntity = new VQAFileEntity();
        mFileEntity.isAddPic = true;
        mPublic.add(mFileEntity);
        mAdapter = new AdapterQAPic((ArrayList<VQAFileEntity>) mPublic);
        mAdapter.setType(11);

    }

    private void initLayout() {
        DaShengHeaderView mHeaderView = (DaShengHeaderView) this.findViewById(R.id.header_qa);
        mHeaderView.updateType(4);
        String mRightTxt = getResources().getString(R.string.qa_publish_title);
        mHeaderView.setTitle(mRightTxt);
        String mCommitTxt = getResources().getString(R.string.commit);
        mHeaderView.setRightText(mCommitTxt);
        mHeaderView.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }

            @Override
            public void btnRightClick() {
                sendMsg();
            }
        });

        //[填好分类信息]
        mCatView = (QAPublishCatView) this.findViewById(R.id.catview);
        // Copying the controller's list before appending the extra entry keeps that entry out of
        // the shared list; without the copy it would be appended again on every opening of this
        // screen.
        List<PCatCourseEntity> mCatList = CatController.getInstance().getOldCatList();
        //[防止老数据污染]
        List<PCatCourseEntity> mCloneCatList = new ArrayList<PCatCourseEntity>(mCatList);
        PCatCourseEntity mCatEntity = new PCatCourseEntity();
        MyLog.debug("TAG", "[setInfo]  size:" + mCloneCatList.size());
        // The appended catch-all category uses id -1, which is what mCatView.getCatId may return
        // when the user picks it.
        mCatEntity.id = -1;
        mCatEntity.name = "其它";
        mCloneCatList.add(mCatEntity);
        mCatView.setInfo(mCloneCatList);

        mGridView = (GridView) this.findViewById(R.id.gridview);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(itemListener);

        //[发布内容]
        mPublishContent = (QAPublishContent) this.findViewById(R.id.qa_eidt_contents);
    }

    /**
     * Validates the form and, only if every check passes, shows the loading dialog and sends the
     * request. Example: a title "abcd" has length 4, fails the length check and stops with a
     * toast, so nothing is sent.
     */
    private void sendMsg() {
        //[检测内容]
        //[检测标题]
        String mTitle = mPublishContent.getTitle();
        if (TextUtils.isEmpty(mTitle)) {
            String mErrorTips = getResources().getString(R.string.tips_title_notempty);
            showToast(mErrorTips);
            return;
        }
        //[判断数量]
        if (mTitle.length() < 5) {
            String mTitleTips = getResources().getString(R.string.tips_title_number_cnt);
            showToast(mTitleTips);
            return;
        }
        String mContent = mPublishContent.getContents();
        if (TextUtils.isEmpty(mContent)) {
            String mErrorTips = getResources().getString(R.string.tips_contents_notempty);
            showToast(mErrorTips);
            return;
        }
        //[判断数量]
        if (mContent.length() < 5) {
            String mTitleTips = getResources().getString(R.string.tips_contents_number_cnt);
            showToast(mTitleTips);
            return;
        }
        //[发送请求]
        String mLoading = getResources().getString(R.string.resetPwd_loading);
        showLoading(mLoading);
        String mCatId = mCatView.getCatId();
        // Stays null only if the adapter was never created; the request then carries no picture
        // list.
        List<String> mPublishList = null;
        if (mAdapter != null) {
            mPublishList = mAdapter.getPublishList();
        }
        requestReqPublish(mTitle, mContent, mCatId, mPublishList);
    }

    /**
     * [发送请求]
     */
    private void requestReqPublish(String aTitle, String aContents, String aCatId,
                                   List<String> aPublishList) {
        // The reply is delivered to getResponse or getException on this activity, keyed by
        // QA_ASK_REQ_NO.
        ReqPublishQuestionEntity mReqEntity = new ReqPublishQuestionEntity();
        mReqEntity.title = aTitle;
        mReqEntity.content = aContents;
        mReqEntity.cateid = aCatId;
        mReqEntity.picList = aPublishList;
        HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_ASK_REQ_NO, this, mReqEntity, this);
    }

    private ModifyDialog mDialog;

    /**
     * Created during activity construction, so it is bound to the main looper; the background jobs
     * and the network callbacks rely on this to touch views safely.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //[新增图片]
                case FLAG_ADD_ITEM: {
                    VQAFileEntity mFileEntity = (VQAFileEntity) msg.obj;
                    // Goes before the last item so the add tile stays at the end; checkMaxCnt then
                    // applies the six-picture limit.
                    mAdapter.insertLastBefore(mFileEntity);
                    mAdapter.checkMaxCnt(MAX_CNT);
                    break;
                }
                //[发送成功]
                case FLAG_SEND_SUCC: {
                    hideLoadingDialog();
                    String mAlertTitle = getResources().getString(R.string.publish_str_succ);
                    showToast(mAlertTitle);
                    // Closes the screen only on success; on failure the form stays filled so the
                    // user can retry.
                    finish();
                    break;
                }
                //[发送失败]
                case FLAG_SEND_FAILURE: {
                    hideLoadingDialog();
                    String mErrorTitle = getResources().getString(R.string.publish_str_error);
                    showToast(mErrorTitle);
                    break;
                }
                //[GIF]
                case FLAG_GIF: {
                    String mGIF = getResources().getString(R.string.tips_gif_img);
                    showToast(mGIF);
                    break;
                }
                //[追加点击事件]
                case FLAG_APPEND: {
                    VQAFileEntity mFileEntity = (VQAFileEntity) msg.obj;
                    // Unlike FLAG_ADD_ITEM this appends after the last item, because the grid was
                    // cleared and is being refilled in order.
                    mAdapter.addItem(mFileEntity);
                    mAdapter.checkMaxCnt(MAX_CNT);
                    break;
                }
            }
        }
    };

    private void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Any previous chooser is dismissed first, so at most one chooser dialog is held in mDialog.
     */
    private void showDialog() {
        hideDialog();
        mDialog = new ModifyDialog(this, R.style.MyDialogBg);
        mDialog.updateType(1);

        mDialog.setDialogClickListener(new IDialogClickListener() {
            @Override
            public void itemTopClick() {
                MyLog.debug("TAG", "[ItemTopClick]");
                //[判断数量]
                if (mAdapter.getCount() > MAX_CNT) {
                    String mFormatTxt = getResources().getString(R.string.pic_scanne_tips_tips_more, MAX_CNT);
                    showToast(mFormatTxt);
                    return;
                }
                // The file name comes from the current time in milliseconds; this path is passed
                // to the camera, but onCammera reads the captured file back from ImageUtil rather
                // than from this value.
                String mCurTimer = System.currentTimeMillis() + ".jpg";
                String camerFilePath = SDCardUtil.getSDCardCamerPath() + "/" + mCurTimer;
                IntentUtils.startMediaStore(QAPublishActivity.this, PHOTO_FROM_CAMERA, camerFilePath);
            }

            @Override
            public void itemMiddleClick() {
                MyLog.debug("TAG", "[ItemMiddleClick]");
                //[因为第一个是空白的]
                int showCnt = MAX_CNT - mAdapter.getCount() + 1;
                if (showCnt <= 0) {
                    String mFormatTxt = getResources().getString(R.string.pic_scanne_tips_tips_more, MAX_CNT);
                    showToast(mFormatTxt);
                    return;
                }
                IntentUtils.startSysGallery(QAPublishActivity.this, PHOTO_FROM_GALLERY, showCnt, null);
            }
        });
        mDialog.show();
    }

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VQAFileEntity item = (VQAFileEntity) mAdapter.getItem(position);
            // The add tile opens the source chooser; any other cell opens the viewer.
            if (item.isAddPic) {
                showDialog();
            } else {
                //[跳转到对应位置]
                ArrayList<String> mList = new ArrayList<String>();
                if (mAdapter != null) {
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        VQAFileEntity mFileEntity = (VQAFileEntity) mAdapter.getItem(i);
                        if (item != null && !mFileEntity.isAddPic) {
                            mList.add(mFileEntity.filePath);
                        }
                    }
                }
                IntentUtils.startPicScaneLocActivity(QAPublishActivity.this, REQ_PHOTO_FROM_PIC_SCANNE, mList, position);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dismisses the chooser so its window is not left attached to a destroyed activity.
        super.onDestroy();
        hideDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or viewer leaves the grid unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PHOTO_FROM_CAMERA: {
                onCammera(data);
                break;
            }
            case PHOTO_FROM_GALLERY: {
                onGallery(data);
                break;
            }
            case REQ_PHOTO_FROM_PIC_SCANNE: {
                onDelPic(data);
                break;
            }
        }
    }

    /**
     * [删除结果]
     */
    private void onDelPic(Intent data) {
        //[处理删除结果]
        ArrayList<String> mResultList = data.getStringArrayListExtra("key_public");
        //[说明有数据性删除]
        if (mResultList != null) {
            // Adds one to each side so the returned list and the adapter count can be compared.
            // The adapter count includes the add tile, except that a count of six is treated as
            // seven. Example: four pictures plus the tile give 5; if the viewer returns 3 paths, 3
            // + 1 = 4 < 5, so the grid is rebuilt. With a count of 6 and 6 returned paths, 7 < 7
            // is false and nothing changes.
            int mTmpRSize = mResultList.size();
            int mTmpSize = mAdapter.getCount();
            //[大于6可能是没有删除1张的情况]
            mTmpSize = (mTmpSize == MAX_CNT) ? mTmpSize + 1 : mTmpSize;
            MyLog.debug("TAG", "[onDelPic] rSize:" + mTmpRSize + " size:" + mTmpSize);
            //[数量+1后发现数目比之前多场景]
            mTmpRSize++;
            if (mTmpRSize < mTmpSize) {
                //[先清空全部的]
                mAdapter.clearAll();
                //[说明有数据缺失]
                ThreadPool.getInstance().submmitJob(new Runnable() {
                    @Override
                    public void run() {
                        // Thumbnails are decoded off the main thread. Messages from one thread to
                        // one Handler are delivered in the order sent, so the pictures keep their
                        // returned order.
                        for (int i = 0; i < mResultList.size(); i++) {
                            String mPath = mResultList.get(i);
                            Bitmap mBitmap = FileUtil.getThumbBitmap(mPath);
                            VQAFileEntity mFileEntity = new VQAFileEntity();
                            mFileEntity.mBitmap = mBitmap;
                            mFileEntity.filePath = mPath;
                            mFileEntity.isAddPic = false;
                            Message mMessage = Message.obtain();
                            mMessage.what = FLAG_APPEND;
                            mMessage.obj = mFileEntity;
                            mHandler.sendMessage(mMessage);
                        }

                        // Sent after all pictures so the add tile lands last, which FLAG_ADD_ITEM
                        // inserts rely on.
                        VQAFileEntity mFileEntity = new VQAFileEntity();
                        mFileEntity.isAddPic = true;
                        Message mMessage = Message.obtain();
                        mMessage.what = FLAG_APPEND;
                        mMessage.obj = mFileEntity;
                        mHandler.sendMessage(mMessage);
                    }
                });
            }
        }
    }

    /**
     * [相机]
     */
    private void onCammera(Intent data) {
        // The intent is not read; the newest capture path comes from ImageUtil, and nothing is
        // added when that path is empty.
        ThreadPool.getInstance().submmitJob(new Runnable() {
            @Override
            public void run() {
                String camerFilePath = ImageUtil.getCammerLatestPath();
                MyLog.debug("TAG", "[onActivityResult] camerFilePath:" + camerFilePath);
                if (!TextUtils.isEmpty(camerFilePath)) {
                    Bitmap mBitmap = FileUtil.getThumbBitmap(camerFilePath);
                    VQAFileEntity mFileEntity = new VQAFileEntity();
                    mFileEntity.filePath = camerFilePath;
                    mFileEntity.isAddPic = false;
                    mFileEntity.mBitmap = mBitmap;
                    Message mMessage = Message.obtain();
                    mMessage.what = FLAG_ADD_ITEM;
                    mMessage.obj = mFileEntity;
                    mHandler.sendMessage(mMessage);
                }
            }
        });
    }

    /**
     * [图库]
     */
    private void onGallery(Intent data) {
        ThreadPool.getInstance().submmitJob(new Runnable() {
            @Override
            public void run() {
                // Each selected path is handled on its own: non-GIF files are decoded and inserted
                // one message at a time, while each GIF only raises a toast.
                ArrayList<String> mList = ImageUtil.getGalleryImgPath(QAPublishActivity.this, data);
                MyLog.debug("TAG", "[onActivityResult] size:" + mList.size());
                List<VQAFileEntity> mPublicList = new ArrayList<VQAFileEntity>();
                for (int i = 0; i < mList.size(); i++) {
                    String mPath = mList.get(i);
                    //[过滤GIF文件]
                    boolean isGIF = ImageUtil.isGif(mPath);
                    if (!isGIF) {
                        Bitmap mBitmap = FileUtil.getThumbBitmap(mPath);
                        VQAFileEntity mFileEntity = new VQAFileEntity();
                        mFileEntity.filePath = mPath;
                        mFileEntity.isAddPic = false;
                        mFileEntity.mBitmap = mBitmap;
                        // This local list is filled but never read; the grid is updated only
                        // through the messages.
                        mPublicList.add(mFileEntity);
                        Message mMessage = Message.obtain();
                        mMessage.what = FLAG_ADD_ITEM;
                        mMessage.obj = mFileEntity;
                        mHandler.sendMessage(mMessage);
                    } else {
                        Message mMessage = Message.obtain();
                        mMessage.what = FLAG_GIF;
                        mHandler.sendMessage(mMessage);
                    }
                }
            }
        });
    }

    private DialogConfirmV2 mDialogCfg;

    /**
     * The permission set checked at startup, after a permission result, and again when the user
     * retries from the dialog.
     */
    private String[] perCammera = {Manifest.permission.CAMERA};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_CODE_CAMMERA:
                //[权限申请结果]
                boolean isAllowed = checkAllPer(perCammera);
                // A refusal leaves the user only two ways out: retry the request or leave the
                // screen.
                if (!isAllowed) {
                    showDialogCfgPer();
                    return;
                }
                break;
        }
    }

    private void hideDialogCfgPer() {
        if (mDialogCfg != null) {
            mDialogCfg.dismiss();
            mDialogCfg = null;
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside touches, so the user must press one of its
     * two buttons.
     */
    private void showDialogCfgPer() {
        hideDialogCfgPer();
        mDialogCfg = new DialogConfirmV2(this, R.style.MyDialogBg);
        mDialogCfg.show();
        mDialogCfg.setCancelable(false);
        mDialogCfg.setCanceledOnTouchOutside(false);
        mDialogCfg.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(java.lang.Object object, int flag) {
                List<String> mCammerList = checkPermission(perCammera);
                // Requests only the permissions that are still missing; a new refusal comes back
                // to onRequestPermissionsResult and shows this dialog again.
                requestPer(mCammerList, REQ_CODE_CAMMERA);
            }

            @Override
            public void btnCancle() {
                finish();
            }
        });
        mDialogCfg.updateType(111);
        String mCfgTips = getResources().getString(R.string.splash_permission_cammera_tips);
        mDialogCfg.setTxtViewContents(mCfgTips);
    }

    @Override
    public void getResponse(int aReqNo, JSONObject jo) {
        // Dismisses the picture chooser; the loading dialog is hidden later by the handler's
        // success or failure branch.
        hideDialog();
        //[获得反馈]
        if (aReqNo == ReqNoCommon.QA_ASK_REQ_NO) {
            RspPublishQuestionEntity mRsp = new RspPublishQuestionEntity(jo, aReqNo);
            // Either outcome is posted to mHandler, so the toast and finish() run on the main
            // looper whatever thread delivered this callback.
            if (mRsp.isSucc) {
                Message mMessage = Message.obtain();
                mMessage.what = FLAG_SEND_SUCC;
                mHandler.sendMessage(mMessage);
            } else {
                Message mMessage = Message.obtain();
                mMessage.what = FLAG_SEND_FAILURE;
                mHandler.sendMessage(mMessage);
            }
        }
    }

    @Override
    public void getException(int aReqNo, String aException) {
        // Network errors take the same path as a rejected reply: the loading dialog is hidden and
        // the failure toast is shown, and the screen stays open.
        Message mMessage = Message.obtain();
        mMessage.what = FLAG_SEND_FAILURE;
        mHandler.sendMessage(mMessage);
    }

    @Override
    public void handleReceiveMsg(int aMsgType, int arg1, java.lang.Object arg2) {

    }
}
