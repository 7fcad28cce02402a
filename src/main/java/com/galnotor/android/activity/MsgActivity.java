/*
 * Shows a paged message list fetched by POST, and lets a tapped message be marked read and then
 * opened. Each load sends PAGENO and PAGESIZE, parses the raw reply with Gson and hands it to
 * handlerListData. That method merges the page into mList and rebinds the list view with pull-down
 * (page 1) and pull-up (next page) listeners. PAGENO is the shared page cursor: onResume,
 * pull-down and a successful read mark reset it to 1, pull-up increments it, and an empty page
 * steps it back. getResponse applies the same list and read handling to replies delivered through
 * IResponseCallBack by request number.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.adapter.MsgListAdapter;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.entity.MsgEntity;
import com.galnotor.android.entity.MsgListEntity;
import com.galnotor.android.entity.MsgListModle;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqReadMsgEntity;
import com.galnotor.android.http.rsp.BaseEntity;
import com.galnotor.android.http.rsp.RspEntitySimple;
import com.galnotor.android.http.rsp.RspMsgListEntity;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.Logger;
import com.galnotor.common.common.ReqNoCommon;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 消息页面
 */
public class MsgActivity extends BaseActivity implements IResponseCallBack {

    private DaShengHeaderView mHeader;

    private PullToRefreshListView mPtrListView;
    private MsgListAdapter mAdapter;
    private BlankEmptyView mBlankView;

    /**
     * Page cursor sent as "page". It starts at 1, and handlerListData reads it to decide between
     * replacing and appending.
     */
    private int PAGENO = 1;
    /**
     * Rows asked for per page, sent as "pageSize"; nothing here changes it.
     */
    private int PAGESIZE = 10;

    /**
     * All loaded rows in display order. Each adapter is built over this same list, and row taps
     * index into it.
     */
    private ArrayList<MsgEntity> mList;

    /**
     * mList is created before onCreate, so handlerListData and the click handlers can use it
     * without a null check.
     */
    public MsgActivity() {
        mList = new ArrayList<MsgEntity>();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_msg);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, which is also the first load because onCreate
        // requests nothing. It starts over from page 1, which replaces the rows loaded so far.
        PAGENO = 1;
        requestData();
    }

    private void initView() {
        mHeader = (DaShengHeaderView) findViewById(R.id.header_msg);
        mHeader.updateType(1);
        String title = getResources().getString(R.string.mine_msg);
        mHeader.setTitle(title);
        // The left header button closes the activity.
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                super.btnLeftClick();
                finish();
            }
        });

        mPtrListView = (PullToRefreshListView) findViewById(R.id.lv_msg);
        mBlankView = (BlankEmptyView) findViewById(R.id.blank_msg);
        String errorTips = getResources().getString(R.string.no_msg);
        // Text shown when the blank view is made visible for an empty list.
        mBlankView.setErrorTips(errorTips);
    }

    /**
     * Posts the current PAGENO and PAGESIZE to the list URL. The callback keeps the reply as a raw
     * string and parses it only in onSuccess. Whatever value PAGENO holds when this runs is the
     * page that handlerListData treats as loaded.
     */
    private void requestData() {
        showLoading();
        PostRequest postRequest = new PostRequest();
        postRequest.getParams().put("page", PAGENO);
        postRequest.getParams().put("pageSize", PAGESIZE);
        postRequest.setBaseUrl(Common.URL_MSG_LIST_NEW);
        postRequest.execute(new ModelRequestCallback<String>() {

            @Override
            protected String parseToModel(final String jsonString, final Type type) {
                Logger.d("服务器返回数据：" + jsonString, "TAG");
                return jsonString;
            }

            @Override
            public void onSuccess() {
                // Stops once the activity is finishing, so no dialog, toast or view is touched
                // while it closes.
                if (isFinishing()) return;

                hideLoadingDialog();

                MsgListModle entity = new Gson().fromJson(getActModel(), MsgListModle.class);
                if (entity != null) {
                    // Code "0" means success, and the refresh spinner stops before rows are
                    // merged. Any other code shows the server's msg and leaves the list unchanged.
                    if (entity.code.equals("0")) {
                        mPtrListView.onRefreshComplete();
                        handlerListData(entity.data);
                        return;
                    }

                    Logger.d("  消息列表请求回来了  MSG_LIST_REQ_NO      entity.msg  = %s", entity.msg, "TAG");
                    showToast(entity.msg);
                    return;
                }

                // Reached when Gson returns null, which it does for null or empty input.
                if (!isFinishing()) {
                    showToast("请求获取数据失败~！");
                }
            }

            // On a network or parse failure, a toast is shown if the activity is still open, the
            // loading dialog is hidden, and PAGENO keeps the value it was sent with.
            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing()) {
                    showToast("请求失败！请重试！");
                }
                Logger.d("请求失败了~！", "TA");
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void getResponse(int requestNo, JSONObject jsonObj) {
        hideLoadingDialog();

        if (requestNo == ReqNoCommon.MSG_LIST_REQ_NO) {
            mPtrListView.onRefreshComplete();
            RspMsgListEntity entity = new RspMsgListEntity(jsonObj, ReqNoCommon.MSG_LIST_REQ_NO);

            if (entity.isSucc) {
                handlerListData(entity.mEntity);
                return;
            }

            Logger.d("  消息列表请求回来了  MSG_LIST_REQ_NO      entity.msg  = %s", entity.msg, "TAG");
            showToast(entity.msg);
        } else if (requestNo == ReqNoCommon.MSG_LIST_READED_REQ_NO) {
            RspEntitySimple entity = new RspEntitySimple(jsonObj, ReqNoCommon.MSG_LIST_READED_REQ_NO);
            if (entity.isSucc) {
                requestData();
                return;
            }

            Logger.d("  消息列表请求回来了  MSG_LIST_READED_REQ_NO      entity.msg  = %s", entity.msg, "TAG");
            showToast(entity.msg);
        }
    }

    @Override
    public void getException(int requestNo, String message) {
        // On any failure here, the dialog is hidden and the given message is shown.
        hideLoadingDialog();
        showToast(message);
    }

    /**
     * With a non-empty page, page 1 replaces mList and later pages append. The adapter and both
     * listeners are then rebuilt over the whole list. An empty or missing page hides the blank
     * view and steps PAGENO back to the last loaded page, so the next pull-up asks for the same
     * next page again.
     */
    private void handlerListData(final MsgListEntity entity) {
        if (entity.list != null && entity.list.size() > 0) {

            if (PAGENO == 1) {
                mList.clear();
            }

            mList.addAll(entity.list);

            if (mList.size() > 0) {
                mBlankView.setVisibility(View.GONE);

                // A new adapter is built on each non-empty page, always over the same mList
                // object, so it holds every loaded page.
                mAdapter = new MsgListAdapter(mList, this);
                mPtrListView.setAdapter(mAdapter);

                // BOTH enables pull-down and pull-up. This code attaches its refresh and
                // item-click listeners only here, so they are absent until a non-empty page
                // arrives.
                mPtrListView.setMode(PullToRefreshBase.Mode.BOTH);
                mPtrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        PAGENO = 1;
                        requestData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Example: with pages 1 and 2 loaded, PAGENO is 2 and pull-up asks for 3.
                        // If page 3 comes back empty, handlerListData sets it back to 2.
                        PAGENO++;
                        requestData();
                    }
                });

                mPtrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The read mark is posted before the url is opened. Its reply arrives
                        // later and reloads page 1, even if another activity has already started.
                        readMsg(position);

                        // the list header takes position 0; all loaded pages are in mList
                        String url = mList.get(position - 1).url;
                        // Rows without a url only get the read mark. When IntentUtils returns null
                        // for a url, nothing opens.
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = IntentUtils.getIntentByUrl(MsgActivity.this, url, false);

                            if (intent != null) {
                                startActivity(intent);

                            }
                        }
                    }
                });
                mAdapter.notifyDataSetChanged();
            } else {
                mBlankView.setVisibility(View.VISIBLE);
            }
        } else {
            if (PAGENO >= 1) {
                mBlankView.setVisibility(View.GONE);
                if (PAGENO > 1) PAGENO--;
            } else {
                mBlankView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts the read mark for the tapped row and, on code "0", reloads from page 1. It takes the
     * same list view position as the click handler.
     */
    private void readMsg(int position) {
        mBlankView.setVisibility(View.GONE);
        ReqReadMsgEntity entity = new ReqReadMsgEntity();
        // Example: the first row is position 1 and reads mList.get(0).
        entity.id = mList.get(position - 1).id;

        PostRequest postRequest = new PostRequest();
        postRequest.getParams().put("id", entity.id);
        // The id goes both in the body as "id" and on the end of the URL.
        postRequest.setBaseUrl(Common.URL_MSG_READED_NEW + entity.id);
        postRequest.execute(new ModelRequestCallback<String>() {

            @Override
            protected String parseToModel(final String jsonString, final Type type) {
                Logger.d("服务器返回数据：" + jsonString, "TAG");
                return jsonString;
            }

            @Override
            public void onSuccess() {
                if (isFinishing()) return;

                hideLoadingDialog();

                BaseEntity entity = new Gson().fromJson(getActModel(), BaseEntity.class);
                if (entity != null) {
                    if (entity.code.equals("0")) {
                        // Reload from page 1 so the list reflects the message now being read.
                        PAGENO = 1;
                        requestData();
                        return;
                    }

                    Logger.d("  消息列表请求回来了  MSG_LIST_REQ_NO      entity.msg  = %s", entity.msg, "TAG");
                    showToast(entity.msg);
                    return;
                }

                if (!isFinishing()) {
                    showToast("请求获取数据失败~！");
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                if (!isFinishing()) {
                    showToast("请求失败！请重试！");
                }
                Logger.d("请求失败了~！", "TA");
                hideLoadingDialog();
            }
        });
    }
}
