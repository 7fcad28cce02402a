/*
 * Lets the user pick up to a set number of device images. Once the media read permission is held,
 * loadImages queries MediaStore in a deferred runnable and passes the paths to mHandler, which
 * fills the grid. mSelectList holds the picked paths in pick order and is the state shared by grid
 * taps, the preview screen and the returned result. Each entry's isSelect flag mirrors membership
 * in that list and is resynced after every bulk change, followed by notifyDataSetChanged and
 * refreshSelectState. Done returns the paths with RESULT_OK, and back returns RESULT_CANCELED.
 */
package com.galnotor.android.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.AlbumItem;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.entity.VAblumItemEntity;
import com.galnotor.android.listener.IAlbumBtnListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：列出设备上的图片（MediaStore），最多选 key_size 张。
 * 点“完成”以 RESULT_OK 返回，选中的本地路径放在 key_public（ArrayList&lt;String&gt;）里；
 * 传入的 key_public 是已选中的路径，打开时预先勾选。
 */
public class PhotoAlblumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the permission prompt and the preview screen, matched in the two result
     * callbacks.
     */
    private static final int REQ_CODE_PERMISSION = 0x301;
    private static final int REQ_CODE_PREVIEW = 0x302;

    /**
     * The what code for the message that carries the loaded image list.
     */
    private final int FLAG_LOAD_FINISH = 0x10;

    private DaShengHeaderView mHeader;
    private GridView mGridView;
    private TextView mTvEmpty;
    private TextView mTvPreview;
    private Button mBtnOk;

    private AlbumAdapter mAdapter;
    /**
     * Starts true so the first layout draws images at once. The scroll listener flips it, and each
     * cell receives it when bound.
     */
    private boolean isScrollStop = true;

    /** 最多可选张数 */
    private int mMaxSize;
    /** 已选中的路径，按选择顺序 */
    private ArrayList<String> mSelectList = new ArrayList<String>();
    /**
     * Grid entries, replaced whole by fillList. The list is empty until the load finishes, so
     * earlier taps fall outside the range check in onItemSelect.
     */
    private List<VAblumItemEntity> mList = new ArrayList<VAblumItemEntity>();

    /**
     * Chosen in onCreate and checked again in onRequestPermissionsResult.
     */
    private String[] perAlbum;

    /**
     * Bound to the looper of the thread that constructs the activity, so fillList and
     * hideLoadingDialog run there rather than in the loading runnable.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FLAG_LOAD_FINISH) {
                // msg.obj is always the list built in loadImages, which may be empty but is never
                // null.
                List<VAblumItemEntity> list = (List<VAblumItemEntity>) msg.obj;
                hideLoadingDialog();
                fillList(list);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        initExtras();
        initLayout();

        // 目标版本 33 起读图片要 READ_MEDIA_IMAGES，之前是 READ_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT >= 33 && getApplicationInfo().targetSdkVersion >= 33) {
            perAlbum = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            perAlbum = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        // checkPermission returns the permissions not yet granted. Loading starts at once only
        // when none are missing; otherwise it waits for the permission result.
        List<String> noPer = checkPermission(perAlbum);
        if (noPer.size() > 0) {
            requestPer(noPer, REQ_CODE_PERMISSION);
        } else {
            loadImages();
        }
    }

    private void initExtras() {
        Intent intent = getIntent();
        // 没传数量时按单选处理
        mMaxSize = intent.getIntExtra(IntentUtils.PARA_KEY_SIZE, 1);
        // For example, a passed 0 or -3 becomes 1.
        if (mMaxSize <= 0) {
            mMaxSize = 1;
        }
        ArrayList<String> selected = intent.getStringArrayListExtra(IntentUtils.PARA_KEY_PUBLICK);
        if (selected != null) {
            // Preselected paths drop empties and duplicates and are capped at mMaxSize. For
            // example, a limit of 2 with [a, a, b, c] keeps [a, b].
            for (int i = 0; i < selected.size() && mSelectList.size() < mMaxSize; i++) {
                String path = selected.get(i);
                if (!TextUtils.isEmpty(path) && !mSelectList.contains(path)) {
                    mSelectList.add(path);
                }
            }
        }
    }

    private void initLayout() {
        mHeader = (DaShengHeaderView) findViewById(R.id.header);
        mHeader.updateType(6);
        mHeader.setTitle(getResources().getString(R.string.album_title));
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                // Back returns without data, so the caller keeps its earlier selection.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        mGridView = (GridView) findViewById(R.id.gridview);
        mTvEmpty = (TextView) findViewById(R.id.tv_album_empty);
        mTvPreview = (TextView) findViewById(R.id.tv_album_preview);
        mTvPreview.setOnClickListener(this);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);

        mAdapter = new AlbumAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelect(position);
            }
        });
        // 滑动中只取内存缓存，停下后再解码本地图片
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                boolean stop = (scrollState == SCROLL_STATE_IDLE);
                if (stop != isScrollStop) {
                    isScrollStop = stop;
                    // Only the switch to idle redraws. Starting to scroll just flips the flag for
                    // cells bound later.
                    if (stop) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Sets the button text and enabled state for any preselected paths before the images load.
        refreshSelectState();
    }

    /**
     * Reads the image paths off the UI thread, newest first, and keeps only files that exist.
     */
    private void loadImages() {
        showLoading();
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                List<VAblumItemEntity> list = new ArrayList<VAblumItemEntity>();
                Cursor cursor = null;
                try {
                    // Only the file path column is read.
                    String[] projection = new String[]{MediaStore.Images.Media.DATA};
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    if (cursor != null) {
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // A missing DATA column gives index -1 and skips the loop instead of
                        // throwing.
                        while (index >= 0 && cursor.moveToNext()) {
                            String path = cursor.getString(index);
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                VAblumItemEntity entity = new VAblumItemEntity();
                                entity.url = path;
                                list.add(entity);
                            }
                        }
                    }
                } catch (Exception e) {
                    // On error, the rows read before the failure are still delivered.
                    MyLog.error(TAG, e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Sent even after a failed query, so the loading dialog closes in that case too.
                Message msg = Message.obtain();
                msg.what = FLAG_LOAD_FINISH;
                msg.obj = list;
                mHandler.sendMessage(msg);
            }
        });
    }

    private void fillList(List<VAblumItemEntity> list) {
        // Selected paths that are not in the new list stay in mSelectList and still count toward
        // the limit.
        mList = list;
        for (int i = 0; i < mList.size(); i++) {
            VAblumItemEntity entity = mList.get(i);
            entity.isSelect = mSelectList.contains(entity.url);
        }
        mAdapter.notifyDataSetChanged();
        if (mList.size() > 0) {
            mGridView.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        } else {
            mGridView.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles one picture. With a single allowed picture, picking another replaces the choice;
     * otherwise picking past the limit only shows a toast.
     */
    private void onItemSelect(int pos) {
        // Ignores taps before the list has loaded and positions outside it.
        if (pos < 0 || pos >= mList.size()) {
            return;
        }
        VAblumItemEntity entity = mList.get(pos);
        if (entity.isSelect) {
            entity.isSelect = false;
            // remove takes the path string, so it removes by value, not by index.
            mSelectList.remove(entity.url);
        } else {
            // The count comes from mSelectList, which may include preselected paths that have no
            // entry in the grid.
            if (mSelectList.size() >= mMaxSize) {
                if (mMaxSize == 1) {
                    mSelectList.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).isSelect = false;
                    }
                } else {
                    showToast(getResources().getString(R.string.album_max_tips, mMaxSize));
                    return;
                }
            }
            entity.isSelect = true;
            mSelectList.add(entity.url);
        }
        mAdapter.notifyDataSetChanged();
        refreshSelectState();
    }

    /**
     * The button text is album_btn_ok formatted with the count and the limit, for example 2 of 9.
     * Done and preview are enabled only once at least one image is picked.
     */
    private void refreshSelectState() {
        int cnt = mSelectList.size();
        mBtnOk.setText(getResources().getString(R.string.album_btn_ok, cnt, mMaxSize));
        mBtnOk.setEnabled(cnt > 0);
        mTvPreview.setEnabled(cnt > 0);
    }

    private void goBackWithResult() {
        Intent intent = new Intent();
        // Returns a new list built from mSelectList, in pick order.
        intent.putStringArrayListExtra(IntentUtils.PARA_KEY_PUBLICK, new ArrayList<String>(mSelectList));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnOk) {
            // Checked again even though the button is disabled at zero picks.
            if (mSelectList.size() > 0) {
                goBackWithResult();
            }
        } else if (v == mTvPreview) {
            if (mSelectList.size() > 0) {
                // The preview gets its own copy of the selection, and its answer is handled in
                // onActivityResult with REQ_CODE_PREVIEW.
                IntentUtils.startPicScanAblueActivity(this, REQ_CODE_PREVIEW, new ArrayList<String>(mSelectList), 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview returns the pictures still selected there.
        if (requestCode == REQ_CODE_PREVIEW && resultCode == RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra(IntentUtils.PARA_KEY_PUBLICK);
            if (list != null) {
                // The returned list replaces the selection whole, then isSelect is resynced for
                // every grid entry.
                mSelectList.clear();
                mSelectList.addAll(list);
                for (int i = 0; i < mList.size(); i++) {
                    VAblumItemEntity entity = mList.get(i);
                    entity.isSelect = mSelectList.contains(entity.url);
                }
                mAdapter.notifyDataSetChanged();
                refreshSelectState();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_PERMISSION) {
            // checkAllPer checks perAlbum again rather than reading grantResults.
            if (checkAllPer(perAlbum)) {
                loadImages();
            } else {
                // A denied permission closes the picker with RESULT_CANCELED.
                showToast(getResources().getString(R.string.album_no_permission));
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * Reads mList on every call, so the notifyDataSetChanged after fillList or any selection
     * change is what redraws the grid.
     */
    private class AlbumAdapter extends BaseAdapter {

        /**
         * Sends AlbumItem's itemClick callback to onItemSelect, the same path a grid item click
         * takes.
         */
        private IAlbumBtnListener mListener = new IAlbumBtnListener() {
            @Override
            public void itemClick(int index) {
                onItemSelect(index);
            }
        };

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public VAblumItemEntity getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumItem item;
            // Reuses a recycled view only when it is an AlbumItem.
            if (convertView instanceof AlbumItem) {
                item = (AlbumItem) convertView;
            } else {
                item = new AlbumItem(PhotoAlblumActivity.this);
            }
            // The current idle flag is passed on every bind, so cells bound during a scroll get
            // false.
            item.setInfo(isScrollStop, position, getItem(position), mListener);
            return item;
        }
    }
}
