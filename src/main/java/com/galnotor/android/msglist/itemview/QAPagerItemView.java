/*
 * Shows the question list for one category inside a pager page. setCatInfo turns the category id
 * into a request cid and starts a page-1 refresh. MsgPage's pull-to-refresh and load-more
 * callbacks issue more requests. Each request records its PageAction in mReqMap before the HTTP
 * call. getResponse and getException turn results into messages for a main-looper Handler, which
 * builds or resets the adapter on refresh, appends on load-more and reports errors. Detaching the
 * view drops any pending messages.
 */
package com.galnotor.android.msglist.itemview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.adapter.AdapterQA;
import com.galnotor.android.entity.PCatCourseEntity;
import com.galnotor.android.entity.PPageEntity;
import com.galnotor.android.entity.PQAEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqQuestionListEntity;
import com.galnotor.android.http.rsp.RspQuestionListEntity;
import com.galnotor.android.msglist.MsgPage;
import com.galnotor.android.msglist.NLPullRefreshView;
import com.galnotor.android.msglist.PageAction;
import com.galnotor.android.msglist.PageType;
import com.galnotor.android.msglist.listener.IQaHomeItemListener;
import com.galnotor.android.msglist.listener.IRefreshListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.common.common.ReqNoCommon;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QAPagerItemView extends RelativeLayout implements IResponseCallBack{
	private final String TAG = "QAPagerItemView";
	private PCatCourseEntity mCatInfo;

	/**
	 * Keyed by request number. Every request here uses QA_LIST_REQ_NO, so only the most recently
	 * issued action is kept, and any response is read against that action.
	 */
	private Map<Integer, PageAction> mReqMap = new HashMap<Integer, PageAction>();
	private MsgPage mMsgPage;
	private AdapterQA mAdapter;

	/**
	 * Message codes that uiHandler dispatches on: replace the list, append to it, or report an
	 * error.
	 */
	private final int FLAG_SETLIST = 0x100;
	private final int FLAG_APPENDLIST = 0x101;
	private final int FLAG_ERROR = 0x102;
	/** 问答列表的问答分类 */
	private String catId;

	public QAPagerItemView(Context context) {
		super(context);
		init();
	}
	
	public QAPagerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public QAPagerItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){	
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.qa_pager_itemview_layout, this, true);
		
		mMsgPage = (MsgPage) findViewById(R.id.msgpage);
		mMsgPage.setAutoLoadMore(true);
		mMsgPage.setListViewScrollBar(true);
		mMsgPage.setRefreshListener(mRefreshListener);
		mMsgPage.getListView().setOnItemClickListener(mItemListener);
		mMsgPage.setAutoloadItemCnt(3);
	}
	public void setCatInfo(PCatCourseEntity mCatInfo) {
		this.mCatInfo = mCatInfo;
		// Id -100 maps to an empty cid and -101 maps to "0". Any other id, such as 7, becomes the
		// string "7".
		if(this.mCatInfo.id == -100){
			catId = "";
		}else if(this.mCatInfo.id == -101){
			catId = "0";
		}else{
			catId = this.mCatInfo.id + "";
		}
		requestQuestionList(catId, 1, PageAction.TYPE_REFRESH);
	}
	
	/** 获取问题列表 */
	private void requestQuestionList(String cid, int page,PageAction action) {
		// The action has to be stored before the request goes out so the callback can tell a
		// refresh from a load-more.
		mReqMap.put(ReqNoCommon.QA_LIST_REQ_NO, action);
		ReqQuestionListEntity entity = new ReqQuestionListEntity();
		entity.cid = cid;
		entity.p = page;
		// getContext() is cast to Activity, so this view must be created with an Activity context.
		HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_LIST_REQ_NO, (Activity)getContext(), entity, this);	
	}
	
	private IQaHomeItemListener mItemClickListener = new IQaHomeItemListener() {
		
		@Override
		public void replyQa(PQAEntity entity) {
			IntentUtils.startQuestionDetailActivity(getContext(), entity.id + "");
		}
	};
	
	/** adapterView的item点击监听事件 */
	private AdapterView.OnItemClickListener mItemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent, View view,
				int position, long rowId) {
			// Header or footer views make the list wrap its adapter in HeaderViewListAdapter, so
			// it is unwrapped to reach the AdapterQA that holds the items.
			ListAdapter listAdapter = (ListAdapter) parent.getAdapter();
			if(listAdapter instanceof HeaderViewListAdapter){
				listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
			}
			if(listAdapter != null){
				PQAEntity msg = (PQAEntity) ((AdapterQA)listAdapter).getItem(position);
				if(msg != null){
					long id = msg.id;
					IntentUtils.startQuestionDetailActivity(getContext(), id + "", null, msg.title);
				}
			}
		}
	};
	
	/** 下拉刷新及加载更多监听事件 */
	private IRefreshListener mRefreshListener = new IRefreshListener() {
		
		@Override
		public void onRefresh(NLPullRefreshView view) {
			requestQuestionList(catId, 1, PageAction.TYPE_REFRESH);
		}

		@Override
		public void bottomClick(int last_idx) {
			// Changes the adapter state before the next page is requested. PageType works out that
			// page number from the adapter's current page flag.
			mAdapter.updateState(1);
			int page = PageType.getNextPage(mAdapter.getPageFlag());
			requestQuestionList(catId, page, PageAction.TYPE_LOAD_MORE);	
		}
	};
	
	
	/**
	 * Bound to the main looper, so all adapter and MsgPage updates run on the UI thread, whatever
	 * thread delivered the network callback.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case FLAG_SETLIST:{	
						RspQuestionListEntity entity = (RspQuestionListEntity)msg.obj;
						PPageEntity pageEntity = entity.mEntity.page;
						// A null or empty list shows MsgPage's empty state and leaves the adapter
						// alone. The first non-empty refresh creates the adapter; later ones
						// replace its list.
						if (entity.mEntity.list == null || entity.mEntity.list.size() <= 0) {
							mMsgPage.setEmpty(10);
						} else {
							if (mAdapter == null) {
								mAdapter = new AdapterQA(entity.mEntity.list);
								mAdapter.setActivity((Activity) getContext());
								mAdapter.setReplyListener(mItemClickListener);
								mAdapter.updatePageFlag(pageEntity);
								mMsgPage.setListAdapter(mAdapter);
							} else {
								mAdapter.reSetList(entity.mEntity.list);
							}
							mAdapter.updatePageFlag(pageEntity);
						}
						// Only successful responses are sent as FLAG_SETLIST, so isSucc is true at
						// this point.
						mMsgPage.completeRefresh(entity.isSucc);
					}
					break;
				case FLAG_APPENDLIST: {
					RspQuestionListEntity entity = (RspQuestionListEntity)msg.obj;
					PPageEntity pageEntity = entity.mEntity.page;
					mAdapter.updatePageFlag(pageEntity);
					mAdapter.appendList(entity.mEntity.list);
					// With page info, hasnext == 1 sets state 3 and anything else sets state 2.
					// Without page info the state is left unchanged.
					if (pageEntity != null) {
						if (pageEntity.hasnext == 1) {// 还有下一页
							mAdapter.updateState(3);
						} else {
							mAdapter.updateState(2);
						}
					}
					mMsgPage.completeRefresh(entity.isSucc);
				}									
				break;
				case FLAG_ERROR:					
					PageAction action = (PageAction) msg.obj;
					// A failed refresh ends the refresh as unsuccessful. A failed load-more sets
					// adapter state 5, but only if an adapter already exists.
					if(action == PageAction.TYPE_REFRESH){
						mMsgPage.completeRefresh(false);
					}else{
						if(mAdapter != null){
							mAdapter.updateState(5);
						}
					}
					break;
			}	
		}
	};

	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing queued messages stops any late response from updating this view after it leaves
		// the window.
		uiHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void getResponse(int reqNo, JSONObject json) {
		if(reqNo == ReqNoCommon.QA_LIST_REQ_NO){
			RspQuestionListEntity entity = new RspQuestionListEntity(json ,reqNo);
			PageAction action = mReqMap.get(reqNo);
			// If the stored action is neither refresh nor load-more, msg.what stays 0. No case
			// matches 0, so the handler ignores the message.
			if(entity.isSucc) {
				Message msg = Message.obtain();
				if(action == PageAction.TYPE_REFRESH){
					msg.what = FLAG_SETLIST;
				}else if(action == PageAction.TYPE_LOAD_MORE){
					msg.what = FLAG_APPENDLIST;		
				}
				msg.obj = entity;
				uiHandler.sendMessage(msg);
			}else {
				Message msg = Message.obtain();
				msg.obj = action;
				msg.what = FLAG_ERROR;
				uiHandler.sendMessage(msg);
			}
		}	
	}

	@Override
	public void getException(int reqNo, String err) {
		// Posts FLAG_ERROR with the last stored action without checking reqNo.
		PageAction action = mReqMap.get(reqNo);
		Message msg = Message.obtain();
		msg.obj = action;
		msg.what = FLAG_ERROR;
		uiHandler.sendMessage(msg);
	}
	
	public void recyle(){
	}

}
