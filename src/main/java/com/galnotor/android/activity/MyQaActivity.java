/*
 * Lists paged question-and-answer items with pull refresh and automatic load-more, opens a
 * question detail on tap, and deletes an item after confirmation. requestQaList records in mMap
 * whether the request refreshes or appends, then sends it through HttpRequestManager. getResponse
 * wraps the reply and passes it to handleReceiveMsg as type 249 or 250. That method and
 * getException post a Message to mHandler, which makes every view change. A refresh replaces the
 * adapter's list, load-more appends to it, and the page flag kept in the adapter gives the next
 * page number. A deleted row is removed locally after its animation, and the delete reply only
 * produces a toast.
 */
package com.galnotor.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.galnotor.android.R;
import com.galnotor.android.adapter.AdapterMyQa;
import com.galnotor.android.base.BaseNormalActivity;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.dialog.DialogExist;
import com.galnotor.android.entity.PMyQaItemEntity;
import com.galnotor.android.entity.PPageEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqMyQaDelEntity;
import com.galnotor.android.http.req.ReqQaEntity;
import com.galnotor.android.http.rsp.RspMyQaDelEntity;
import com.galnotor.android.http.rsp.RspMyQaEntity;
import com.galnotor.android.listener.IAnimatorListener;
import com.galnotor.android.listener.IMyQaListener;
import com.galnotor.android.msglist.MsgPage;
import com.galnotor.android.msglist.NLPullRefreshView;
import com.galnotor.android.msglist.PageAction;
import com.galnotor.android.msglist.PageType;
import com.galnotor.android.msglist.listener.IRefreshListener;
import com.galnotor.android.util.AnimationUtil;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.common.common.ReqNoCommon;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MyQaActivity extends BaseNormalActivity implements IResponseCallBack {

    private DaShengHeaderView mHeader;
    private MsgPage mMsgPage;
    private BlankEmptyView mEmptyView;

    /**
     * Holds the last PageAction per request number. requestQaList writes it, and the reply
     * handlers read it to choose between replace and append. Only one entry per number is kept, so
     * a new request overwrites the action of one still in flight.
     */
    private Map<Integer, PageAction> mMap;
    private AdapterMyQa mAdapter;

    private DialogExist mDialogDel;

    public MyQaActivity() {
        mMap = new HashMap<Integer, PageAction>();
    }

    /**
     * Message codes for mHandler: replace the list, append a page, or report a delete result.
     */
    private final int FLAG_SET_LIST = 256;
    private final int FLAG_APPENDLIST = 257;
    private final int FLAG_DEL = 258;
    /**
     * Bound to the looper of the thread that builds the activity, so reply handling that touches
     * views runs there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A null obj (from getException) or a failed reply skips the list update, but the
                // refresh still completes.
                case FLAG_SET_LIST:
                    mEmptyView.loadSucc();
                    RspMyQaEntity rspEntity = (RspMyQaEntity) msg.obj;
                    if (rspEntity != null && rspEntity.isSucc) {
                        mEmptyView.setVisibility(View.GONE);
                        mMsgPage.setVisibility(View.VISIBLE);
                        // The first success builds and attaches the adapter; later refreshes reuse
                        // it and swap its list.
                        if (mAdapter == null) {
                            mAdapter = new AdapterMyQa(rspEntity.mEntity.list);
                            mAdapter.setClickListener(mQaClickListener);
                            PPageEntity pageEntity = rspEntity.mEntity.page;
                            mAdapter.updatePageFlag(pageEntity);
                            mMsgPage.setListAdapter(mAdapter);
                        } else {
                            mAdapter.updatePageFlag(rspEntity.mEntity.page);
                            mAdapter.reSetList(rspEntity.mEntity.list);
                        }
                        // Example: a page of 5 items sets type 11, and a page of 9 sets type 10.
                        // The threshold is 8.
                        if (rspEntity != null && rspEntity.mEntity != null && rspEntity.mEntity.list.size() <= 8) {
                            mAdapter.setType(11);
                        } else {
                            mAdapter.setType(10);
                        }
                    }
                    mMsgPage.completeRefresh(true);
                    break;
                // Load-more requests come only from bottomClick, which already reads mAdapter, so
                // the adapter exists here.
                case FLAG_APPENDLIST:
                    RspMyQaEntity rspEntityAppend = (RspMyQaEntity) msg.obj;
                    if (rspEntityAppend != null && rspEntityAppend.isSucc) {
                        PPageEntity pageEntity = rspEntityAppend.mEntity.page;
                        mAdapter.appendList(rspEntityAppend.mEntity.list);
                        mAdapter.updatePageFlag(pageEntity);

                        if (rspEntityAppend != null && rspEntityAppend.mEntity != null && rspEntityAppend.mEntity.list.size() <= 8) {
                            mAdapter.setType(11);
                        } else {
                            mAdapter.setType(10);
                        }
                    } else if (rspEntityAppend != null) {
                        mMsgPage.updateState(2);
                    } else {
                        mMsgPage.updateState(5);
                    }
                    break;
                case FLAG_DEL:
                    // Delete results only produce a toast. The row itself is removed by the
                    // dialog's animation callback, independent of this result.
                    hideLoadingDialog();
                    RspMyQaDelEntity delEntity = (RspMyQaDelEntity) msg.obj;
                    if (delEntity != null && delEntity.isSucc) {
                        showToast("已删除！");
                    } else if (delEntity != null) {
                        showToast(delEntity.msg);
                    } else {
                        showToast("网络错误，请检查您的网络！");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qa);
        initLayout();
        // Registers the same two message types that handleReceiveMsg accepts.
        registMsgRecevier(249);
        registMsgRecevier(250);
        requestQaList(1);
    }

    private void initLayout() {
        mHeader = (DaShengHeaderView) findViewById(R.id.header_myQa);
        mHeader.setTitle(R.string.myQa_title);
        mHeader.updateType(1);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                super.btnLeftClick();
                finish();
            }
        });
        mMsgPage = (MsgPage) findViewById(R.id.mMsgPage);
        mMsgPage.setAutoLoadMore(true);
        mMsgPage.setListViewScrollBar(true);
        mMsgPage.setRefreshListener(mRefreshListener);
        mMsgPage.setEmpty(11);
        mEmptyView = (BlankEmptyView) findViewById(R.id.blankempty);

        // The list stays hidden behind the blank view's loading state until FLAG_SET_LIST arrives.
        mMsgPage.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoadingState();


        mMsgPage.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list view may wrap the adapter for header or footer views, so it is
                // unwrapped to reach AdapterMyQa for getItem.
                ListAdapter adapter = (ListAdapter) parent.getAdapter();
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                if (adapter != null) {
                    AdapterMyQa qaAdapter = (AdapterMyQa) adapter;
                    PMyQaItemEntity entity = (PMyQaItemEntity) qaAdapter.getItem(position);

                    if (entity == null) return;
                    // mType 2 opens the detail by question_id and mType 1 by the item's own id;
                    // any other type does nothing.
                    if (entity.mType == 2) {
                        IntentUtils.startQuestionDetailActivity(MyQaActivity.this, entity.question_id);
                    } else if (entity.mType == 1) {
                        IntentUtils.startQuestionDetailActivity(MyQaActivity.this, entity.id);
                    }
                }

            }
        });
    }

    private void requestQaList(int p) {
        // Page 1 is recorded as a refresh and any other page as load-more, before the request is
        // sent.
        mMap.put(ReqNoCommon.QA_REQ_NO, p == 1 ? PageAction.TYPE_REFRESH : PageAction.TYPE_LOAD_MORE);
        ReqQaEntity entity = new ReqQaEntity();
        entity.p = p;
        HttpRequestManager.getInstance().requestUrl(
                ReqNoCommon.QA_REQ_NO,
                this,
                entity,
                this);
    }

    /**
     * Replies go on to handleReceiveMsg as the list (249) and delete (250) results it handles.
     */
    @Override
    public void getResponse(final int requestNo, final JSONObject jsonObj) {
        if (requestNo == ReqNoCommon.QA_REQ_NO) {
            handleReceiveMsg(249, requestNo, new RspMyQaEntity(jsonObj, requestNo));
        } else if (requestNo == ReqNoCommon.DEL_MY_QA_REQ_NO) {
            handleReceiveMsg(250, requestNo, new RspMyQaDelEntity(jsonObj, requestNo));
        }
    }

    @Override
    public void getException(final int requestNo, final String message) {
        int what;
        if (requestNo == ReqNoCommon.QA_REQ_NO) {
            // No response object is available here, so the handler gets a message with a null obj
            // and takes its failure branches.
            what = mMap.get(requestNo) == PageAction.TYPE_REFRESH ? FLAG_SET_LIST : FLAG_APPENDLIST;
        } else if (requestNo == ReqNoCommon.DEL_MY_QA_REQ_NO) {
            what = FLAG_DEL;
        } else {
            return;
        }
        Message msgIt = Message.obtain();
        msgIt.what = what;
        mHandler.sendMessage(msgIt);
    }

    @Override
    public void handleReceiveMsg(final int msgType, final int eventType, final Object msg) {

        if (msgType == 249 && msg instanceof RspMyQaEntity) {
            // eventType is the request number, used to look up the action that requestQaList
            // recorded.
            PageAction type = mMap.get(eventType);
            RspMyQaEntity entity = (RspMyQaEntity) msg;
            Message msgIt = Message.obtain();
            if (type == PageAction.TYPE_REFRESH) {
                msgIt.what = FLAG_SET_LIST;
            } else {
                msgIt.what = FLAG_APPENDLIST;
            }
            msgIt.obj = entity;
            mHandler.sendMessage(msgIt);
        }

        if (msgType == 250 && msg instanceof RspMyQaDelEntity) {
            RspMyQaDelEntity entity = (RspMyQaDelEntity) msg;
            Message msgIt = Message.obtain();
            msgIt.what = FLAG_DEL;
            msgIt.obj = entity;
            mHandler.sendMessage(msgIt);
        }
    }

    private IRefreshListener mRefreshListener = new IRefreshListener() {

        @Override
        public void onRefresh(NLPullRefreshView nlPR) {
            requestQaList(1);
        }

        @Override
        public void bottomClick(int type) {
            // Marks the bottom as loading, then asks for the page after the one stored in the
            // adapter's page flag.
            mMsgPage.updateState(1);
            PPageEntity pageEntity = mAdapter.getPageFlag();
            int p = PageType.getNextPage(pageEntity);
            requestQaList(p);
        }

    };

    private void requestDel(String id) {
        ReqMyQaDelEntity entity = new ReqMyQaDelEntity();
        entity.id = id;
        HttpRequestManager.getInstance().requestUrl(ReqNoCommon.DEL_MY_QA_REQ_NO, this, entity, this);
    }

    private IMyQaListener mQaClickListener = new IMyQaListener() {

        @Override
        public void delQa(final View itemView, final String id, final PMyQaItemEntity mEntity) {
            // A null entity is ignored, because the confirm action needs it to remove the row.
            if (mEntity != null) {
                showDialogDel(itemView, id, mEntity);
            }
        }

        @Override
        public void doUp() {

        }
    };

    private void showDialogDel(final View itemView, final String id, final PMyQaItemEntity mEntity) {
        // Closes any earlier dialog first, so only one confirm dialog is open.
        hideDialogDel();
        mDialogDel = new DialogExist(this, R.style.MyDialogBg);

        mDialogDel.setExistBtnListener(new DialogExist.ExistBtnListener() {
            @Override
            public void btnExisit() {
                // The delete request is sent before the row animation starts. The row is removed
                // when the animation ends, whatever the server replies.
                requestDel(id);
                final AnimationUtil util = new AnimationUtil();
                util.setListener(new IAnimatorListener() {
                    @Override
                    public void onFinish() {
                        mAdapter.removeItem(mEntity);
                        // When 1 item or fewer remains, setEmpty(11) is applied, the same call
                        // initLayout makes.
                        if (mAdapter.getCount() <= 1) {
                            mMsgPage.setEmpty(11);
                        }
                        util.recyle();
                    }
                });
                util.onItemViewDismiss(itemView);
            }
        });
        mDialogDel.show();
        mDialogDel.updateType(10);
    }

    /**
     * Dismisses, cancels and drops the dialog; does nothing when none is open.
     */
    private void hideDialogDel() {
        if (mDialogDel != null) {
            mDialogDel.dismiss();
            mDialogDel.cancel();
            mDialogDel = null;
        }
    }

}
