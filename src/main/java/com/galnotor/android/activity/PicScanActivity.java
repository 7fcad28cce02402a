/*
 * Shows a swipeable full-screen gallery of image paths passed in the launching Intent, with
 * behaviour chosen by the type extra: local pictures can be deleted, album pictures can be toggled
 * out of the selection, and any picture can be long-pressed to copy it to storage. The ViewPager
 * adapter draws the pictures and reports taps and long presses through the publish listener. Page
 * changes keep curPos current, and the header, delete and toggle logic all read it. Deletions and
 * save results pass through a Handler, so views change only on the thread that created the
 * activity. Every exit path (back key, left header button, bottom button, deleting the last
 * picture) calls checkDataGoBack before finish, so the caller gets the resulting list under
 * "key_public".
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.R;
import com.galnotor.android.adapter.AdapterPicScan;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.dialog.DialogExist;
import com.galnotor.android.listener.IPublishListener;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.file.SDCardUtil;
import com.galnotor.common.thread.ThreadPool;
import com.galnotor.common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击图片大图浏览
 */
public class PicScanActivity extends BaseActivity implements View.OnClickListener {
    /** 本地图片 */
    public static final int TYPE_LOC = 1;
    /** 网络图片 */
    public static final int TYPE_NET = 2;
    /** 本地相册bitmap **/
    public static final int TYPE_ABLUM_LOC = 3;
    
    public static final int TYPE_LOAN = 4;

    private DaShengHeaderView mHeader;
    private ViewPager mViewPager;
    private AdapterPicScan mAdapter;
    /**
     * Paths from the key_public extra. The adapter is built from this list, and in album mode the
     * excluded paths are removed from it when leaving.
     */
    private List<String> mList = null;

    /**
     * Confirmation dialog for deleting the current local picture. It is kept in a field so it can
     * be dismissed before it is shown again and in onDestroy.
     */
    private DialogExist mDialogExit;
    /** 保存对话框 **/
    private DialogExist mDialogSave;

    /** 当前要浏览的图片的位置 **/
    private int curPos;

    /** 底部完成按钮 **/
    private Button mBottomBtn;
    /** 要删除的图片的集合 **/
    private List<String> mDelList = new ArrayList<String>();

    /**
     * Flipped on each picture tap. The header, and in album mode the bottom button, follow it,
     * starting visible.
     */
    private boolean isHeaderShow = true;

    /** 结束浏览 **/
    private static final int FLAG_FINISH = 256;
    /** 删除图片 **/
    private static final int FLAG_DEL_ACTION = 257;
    /** 保存图片结果 **/
    private static final int FLAG_FILE_SAVE = 258;

    /**
     * Created on the activity's thread, so delayed deletes and the save result posted from a pool
     * thread are handled there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Sent after the final picture was already removed, so this only reports the list and
            // closes.
            case FLAG_FINISH:
                checkDataGoBack();
                finish();
                break;
            // arg1 is the page index captured when the delete was confirmed. After removal the
            // adapter shrinks and refreshHeader recomputes the count shown in the title.
            case FLAG_DEL_ACTION:
                hideLoadingDialog();
                hideToast();
                int pos = msg.arg1;
                mAdapter.deleteItemByPos(pos);
                refreshHeader();
                break;

            // obj holds the success or failure text built by rSave.
            case FLAG_FILE_SAVE:
                String tips = (String) msg.obj;
                showToast(tips);
                break;

            default:
                break;
            }

        }

    };

    /** 图片的显示的类型 **/
    private int mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_scan_layout);
        initExtras();
        initLayout();
    }

    /**
     * Missing extras default to position 0 and local mode. A missing list leaves mList null.
     */
    private void initExtras() {
        Intent it = getIntent();
        mList = it.getStringArrayListExtra("key_public");
        curPos = it.getIntExtra("key_pos", 0);
        mType = it.getIntExtra("key_type", TYPE_LOC);
    }

    private void initLayout() {
        mHeader = (DaShengHeaderView) findViewById(R.id.header);

        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {

            // The right button depends on the mode: album mode toggles whether the current picture
            // is excluded, local mode asks to delete it, and network mode does nothing here.
            @Override
            public void btnRightClick() {
                // A path in mDelList means excluded. The icon is swapped and the bottom button's
                // count is refreshed.
                if (mType == TYPE_ABLUM_LOC) {// 切换选中状态
                    String path = mAdapter.getPicUrl(curPos);
                    if (mDelList.contains(path)) {
                        mDelList.remove(path);
                        mHeader.setRightImage(R.drawable.pic_album_flag_selected);
                    } else {
                        mDelList.add(path);
                        mHeader.setRightImage(R.drawable.pic_ablum_flag_nor);
                    }
                    refreshBtn();

                } else if (mType == TYPE_LOC) {// 删除按钮
                    showDialogExist();
                }
            }

            @Override
            public void btnLeftClick() {
                checkDataGoBack();
                finish();
            }
        });

        String title = getResources().getString(R.string.title);
        mHeader.setTitle(title);

        // The header variant and right icon are picked per mode. A type not listed keeps the
        // layout's default header.
        if (mType == TYPE_LOC) {
            mHeader.updateType(5);
            mHeader.setRightImage(R.drawable.icon_delete);

        } else if (mType == TYPE_NET) {
            mHeader.updateType(6);

        } else if (mType == TYPE_ABLUM_LOC) {
            mHeader.updateType(7);
            mHeader.setRightImage(R.drawable.pic_album_flag_selected);
        }

        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        mAdapter = new AdapterPicScan(this, mList, mType);
        mAdapter.setIPublishListener(mListener);
        mViewPager.setAdapter(mAdapter);

        // curPos must follow the visible page, because the header, delete and toggle actions all
        // act on it.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                curPos = position;
                refreshHeader();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Jumps to the requested start picture once the adapter is attached. refreshHeader below
        // then shows that picture's state.
        mViewPager.setCurrentItem(curPos);

        mBottomBtn = (Button) findViewById(R.id.btn_confirm);
        mBottomBtn.setOnClickListener(this);

        refreshHeader();
        refreshBtn();
    }

    /** 刷新底部按钮 **/
    private void refreshBtn() {
        // Only album mode shows the button. Its label adds the number of pictures still kept: 5
        // passed in with 2 excluded gives 3. At zero the click listener is removed, so an empty
        // selection cannot be confirmed.
        if (mType == TYPE_ABLUM_LOC) {
            mBottomBtn.setVisibility(View.VISIBLE);
            int count = mList.size() - mDelList.size();
            Drawable db;
            if (count <= 0) {
                db = getResources().getDrawable(R.drawable.uploadpic_sure_not);
                mBottomBtn.setOnClickListener(null);

            } else {
                db = getResources().getDrawable(R.drawable.btn_ablume_selector);
                mBottomBtn.setOnClickListener(this);

            }

            mBottomBtn.setBackgroundDrawable(db);

            String sure = getResources().getString(R.string.complete);
            String tips = getResources().getString(R.string.pic_scanne_brk, count);
            String txt = sure + tips;
            mBottomBtn.setText(txt);

        } else {
            mBottomBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Album mode shows whether the current picture is excluded. Other modes show a 1-based
     * position, e.g. curPos 2 of seven pictures gives 3/7.
     */
    private void refreshHeader() {
        if (mType == TYPE_ABLUM_LOC) {// 挑选图片，显示勾号
            String path = mAdapter.getPicUrl(curPos);
            if (mDelList.contains(path)) {
                mHeader.setRightImage(R.drawable.pic_ablum_flag_nor);
            } else {
                mHeader.setRightImage(R.drawable.pic_album_flag_selected);
            }

        } else {// 显示
            int count = mAdapter.getCount();
            String title = (curPos + 1) + "/" + count;
            mHeader.setTitle(title);
        }
    }

    /**
     * Builds the RESULT_OK intent. In album mode every excluded path is dropped from mList, so
     * [a,b,c] with b excluded returns [a,c]. Other modes return the adapter's current list, which
     * includes any deletions.
     */
    private void checkDataGoBack() {
        Intent it = new Intent();
        if (mType == TYPE_ABLUM_LOC) {
            for (int i = 0; i < mDelList.size(); i++) {
                String delPath = mDelList.get(i);
                mList.remove(delPath);
            }
            it.putStringArrayListExtra("key_public", (ArrayList<String>) mList);

        } else {
            List<String> mList = mAdapter.getList();
            it.putStringArrayListExtra("key_public", (ArrayList<String>) mList);

        }

        setResult(RESULT_OK, it);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same result path as the header's left button instead of
        // the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkDataGoBack();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The bottom button is the only view given this listener, and only while it has a nonzero
        // count.
        if (v == mBottomBtn) {
            checkDataGoBack();
            finish();
        }
    }

    /**
     * Adapter callbacks: a tap toggles the header and button, and a long press offers to save that
     * picture's path.
     */
    private IPublishListener mListener = new IPublishListener() {

        @Override
        public void onPicClickDown() {
            isHeaderShow = !isHeaderShow;
            if (isHeaderShow) {
                mHeader.setVisibility(View.VISIBLE);
                // The bottom button stays hidden outside album mode, so only album mode shows it
                // again.
                if (mType == TYPE_ABLUM_LOC) {
                    mBottomBtn.setVisibility(View.VISIBLE);
                }

            } else {
                mHeader.setVisibility(View.GONE);
                if (mType == TYPE_ABLUM_LOC) {
                    mBottomBtn.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPicLongClick(String path) {

            MyLog.debug("TAG", "[onPicLongClick] path:" + path);
            showDialogSave(path);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideDialogExist();
        hideDialogSave();
        // The dialogs are dismissed and rSave is passed to the pool's removeJob as the activity
        // goes away.
        ThreadPool.getInstance().removeJob(rSave);
    }

    private void hideDialogExist() {
        if (mDialogExit != null) {
            mDialogExit.dismiss();
            mDialogExit = null;
        }
    }

    private void hideDialogSave() {
        if (mDialogSave != null) {
            mDialogSave.dismiss();
            mDialogSave = null;
        }
    }

    /**
     * Any earlier delete dialog is dismissed first, so at most one is held.
     */
    private void showDialogExist() {
        hideDialogExist();
        mDialogExit = new DialogExist(this, R.style.MyDialogBg);
        mDialogExit.setExistBtnListener(new DialogExist.ExistBtnListener() {

            @Override
            public void btnExisit() {
                // count is read before any removal. With one picture left, the item is removed at
                // once and finish waits one second so the toast stays visible. Otherwise the
                // removal itself waits one second and FLAG_DEL_ACTION performs it.
                int count = mAdapter.getCount();
                String tips = getResources().getString(R.string.pic_scanne_tips_del_succ);
                showToast(tips, 100);
                if ((count - 1) <= 0) {// 已经删除了所有的图片，则退回到上一界面吧
                    mAdapter.deleteItemByPos(curPos);
                    refreshHeader();

                    Message msg = Message.obtain();
                    msg.what = FLAG_FINISH;
                    msg.arg1 = curPos;
                    mHandler.sendMessageDelayed(msg, 1000);

                } else {
                    Message msg = Message.obtain();
                    msg.what = FLAG_DEL_ACTION;
                    msg.arg1 = curPos;
                    mHandler.sendMessageDelayed(msg, 1000);
                }

            }
        });
        mDialogExit.show();
        mDialogExit.updateType(10);
    }

    /**
     * Path from the last confirmed save. It is written on the main thread before rSave is
     * submitted and read by rSave on a pool thread.
     */
    private String mPathSave;

    private Runnable rSave = new Runnable() {

        @Override
        public void run() {

            // The current milliseconds go into the file name so repeated saves get distinct files.
            String savePath = SDCardUtil.getSavePath() + "/kezhanmsg" + System.currentTimeMillis() + ".jpg";

            boolean success = FileUtils.copyBigFile(PicScanActivity.this.mPathSave, savePath);

            Message msg = Message.obtain();
            msg.what = FLAG_FILE_SAVE;
            String tips;
            if (success) {
                tips = getResources().getString(R.string.save) + getResources().getString(R.string.success);

            } else {
                tips = getResources().getString(R.string.save) + getResources().getString(R.string.failure);
            }
            msg.obj = tips;
            // The text is posted to the handler so the toast is shown on the activity's thread,
            // not the pool thread.
            mHandler.sendMessage(msg);

            File file = new File(savePath);
            // A media scanner broadcast for the new file. It is sent whether or not the copy
            // succeeded.
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            localIntent.setData(Uri.fromFile(file));
            sendBroadcast(localIntent);
        }
    };

    /** 显示保存图片对话框 **/
    private void showDialogSave(final String filePath) {
        hideDialogSave();
        mDialogSave = new DialogExist(PicScanActivity.this, R.style.MyDialogBg);
        mDialogSave.setExistBtnListener(new DialogExist.ExistBtnListener() {
            @Override
            public void btnExisit() {
                // rSave is one shared Runnable, so the path goes through a field. A later
                // confirmed save replaces it.
                PicScanActivity.this.mPathSave = filePath;
                ThreadPool.getInstance().submmitJob(rSave);
            }
        });
        mDialogSave.show();
        mDialogSave.updateType(11);
    }

}
