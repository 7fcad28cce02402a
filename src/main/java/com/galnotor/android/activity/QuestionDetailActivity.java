/*
 * Shows one question with its paged answers and lets the user reply, like, report, delete or copy
 * items. onCreate reads the intent extras, builds the views and requests page 1. Each network
 * result arrives in getResponse or getException, is wrapped in its response entity and is posted
 * to mHandler under a FLAG_ code; the handler then updates the header view, the adapter and
 * mAnswer. mMap remembers whether the pending detail request was a refresh or a load-more, so the
 * handler knows whether to replace or append the list. Dialogs are kept in fields, replaced on
 * each show and dismissed in onDestroy.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.adapter.AdapterQuestionDetail;
import com.galnotor.android.base.BaseNormalActivity;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.HeaderViewQuestionDetail;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.dialog.DialogExist;
import com.galnotor.android.dialog.DialogQAItem;
import com.galnotor.android.dialog.ReportDialog;
import com.galnotor.android.entity.PPageEntity;
import com.galnotor.android.entity.PQuestionAnswerEntity;
import com.galnotor.android.entity.PQuestionBaseEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.ReqMyQaDelEntity;
import com.galnotor.android.http.req.ReqQuestionDetailEntity;
import com.galnotor.android.http.req.ReqQuestionReplyEntity;
import com.galnotor.android.http.req.ReqReplyUpEntity;
import com.galnotor.android.http.req.ReqReportEntity;
import com.galnotor.android.http.rsp.RspQuestionCollectEntity;
import com.galnotor.android.http.rsp.RspQuestionDetailEntity;
import com.galnotor.android.http.rsp.RspQuestionReplyEntity;
import com.galnotor.android.http.rsp.RspReplyUpEntity;
import com.galnotor.android.http.rsp.RspReportEntity;
import com.galnotor.android.interfaces.ImgClickListener;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.IQuestionDetailHeaderListener;
import com.galnotor.android.listener.IQuestionDetailItemListener;
import com.galnotor.android.msglist.MsgPage;
import com.galnotor.android.msglist.NLPullRefreshView;
import com.galnotor.android.msglist.PageAction;
import com.galnotor.android.msglist.PageType;
import com.galnotor.android.msglist.listener.IRefreshListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.KeyBoardUtils;
import com.galnotor.android.util.MyLog;
import com.galnotor.android.util.ReflectUtils;
import com.galnotor.android.util.Utils;
import com.galnotor.common.common.ReqNoCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QuestionDetailActivity extends BaseNormalActivity implements View.OnClickListener, IResponseCallBack {

	// header
	private DaShengHeaderView mHeader;
	private MsgPage mMsgPage;
	private HeaderViewQuestionDetail mHeaderView;
	private AdapterQuestionDetail mAdapter;
	/**
	 * Latest detail response. The refresh branch stores it even when it failed, while the append
	 * branch replaces it only on success and uses its presence to choose footer state 2 over 5.
	 */
	private RspQuestionDetailEntity mRsp;
	private PQuestionBaseEntity mBase;
	/**
	 * Answers shown so far, kept next to the adapter. Refresh clears it, each successful page adds
	 * to it, addItem prepends a new reply, and the delete action removes a row, since addItem
	 * rebuilds the adapter list from it.
	 */
	private ArrayList<PQuestionAnswerEntity> mAnswer;
	private BlankEmptyView mEmptyView;
	private EditText editReply;
	private TextView imgReply;
	/**
	 * Maps a request number to the page action of its latest request. Only QA_DETAIL_REQ_NO is
	 * stored, so a newer detail request overwrites the action of an older one still in flight.
	 */
	private Map<Integer, PageAction> mMap = new HashMap<Integer, PageAction>();
	private DialogExist mReportDialog;
	private ReportDialog mReportDetial;
	private DialogQAItem mDialogQAItem;



	/**
	 * Message codes for mHandler. Each branch of getResponse or getException picks one, and
	 * handleMessage switches on it.
	 */
	private final int FLAG_SETLIST = 256;
	private final int FLAG_APPENDLIST = 257;
	private final int FLAG_REPLY = 258;
	private final int FLAG_DO＿UP = 259;
	private final int FLAG_COLLECT = 260;
	private final int FLAG_SHOW_DIALOG = 261;
	private final int FLAG_REPORT = 262;

	private String questionId;
	private String oid;
	private String mTitle;
	/**
	 * Reply target ids sent with requestReply. They go back to "0" after a successful reply and
	 * when back clears a pending reply.
	 */
	private String mReplyId = "0";
	private String mAnswerId = "0";
	private String mReplyName = "";
	/**
	 * When true, back clears the reply draft instead of closing the screen.
	 */
	private boolean isReply = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_detail);
		initExtras();
		initLayout();
		// The first request is sent before mAnswer exists. Its result is handled through mHandler
		// on this thread's looper, which cannot run until onCreate has returned and mAnswer is
		// assigned below.
		requestQuestionDetail(questionId, oid, 1, PageAction.TYPE_REFRESH);
		mAnswer = new ArrayList<PQuestionAnswerEntity>();
		// mReplyName stays empty unless login info is present.
		if (LoginController.getInstance().getLoginInfo() != null) {
			mReplyName = LoginController.getInstance().getLoginInfo().name;
		}

	}

	private void initExtras() {
		Intent intent = getIntent();
		questionId = intent.getStringExtra("question_id");
		oid = intent.getStringExtra("key_public");
		mTitle = intent.getStringExtra("key_title");
		if (MyLog.isDebugable()) {
			MyLog.debug("TAG", "[initExtras]  questionId:" + questionId + " oid:" + oid);
		}
	}

	private void initLayout() {

		mHeader = (DaShengHeaderView) findViewById(R.id.header);
		mHeader.updateType(10);
		mHeader.setRightImage(R.drawable.question_more);
		mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {

			@Override
			public void btnRightClick() {
				showReportDialog();
			}

			@Override
			public void btnLeftClick() {
				finish();
			}
		});
		// the "more" icon takes its own taps (img_header_right), so it opens the report dialog too
		mHeader.setImgClickListener(new ImgClickListener() {
			@Override
			public void clicked(boolean isConfirm) {
				showReportDialog();
			}
		});
		// The intent title is shown only until a successful detail response sets the question's
		// own title.
		if (!TextUtils.isEmpty(mTitle)) {
			mHeader.setTitle(mTitle);
		}
		mMsgPage = (MsgPage) findViewById(R.id.msgPage);
		mMsgPage.setAutoLoadMore(true);
		mMsgPage.setListViewScrollBar(true);
		mMsgPage.setRefreshListener(mRefreshListener);

		// headerview
		mHeaderView = new HeaderViewQuestionDetail(this);
		mHeaderView.setClickListener(new IQuestionDetailHeaderListener() {

			@Override
			public void noLogin() {
				IntentUtils.startLoginActivity(QuestionDetailActivity.this, 222);
			}

			@Override
			public void btnShare() {
				// Sharing needs the loaded question base, so before the first successful response
				// it only shows an error toast.
				if (mBase == null) {
					String share_err = getResources().getString(R.string.qa_share_err);
					showToast(share_err);
					return;
				}

			}

			@Override
			public void btnFocus(String tag) {

			}
		});
		mMsgPage.addHeaderView(mHeaderView);
		mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview_question);
		// The list stays hidden behind the loading empty view until a detail response succeeds.
		mMsgPage.setVisibility(View.GONE);
		mEmptyView.setVisibility(View.VISIBLE);
		mEmptyView.showLoadingState();

		editReply = (EditText) findViewById(R.id.edit_reply);
		editReply.setOnClickListener(this);
		imgReply = (TextView) findViewById(R.id.img_reply);
		imgReply.setOnClickListener(this);
		ReflectUtils.setEditCursorColor(editReply, 0);

	}

	/**
	 * Runs every UI update for network results. It is created with the activity, so its messages
	 * are handled on that thread's looper.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FLAG_SETLIST:// rsp
				hideLoadingDialog();
				mRsp = (RspQuestionDetailEntity) msg.obj;

				// Success needs a non-null response, a parsed entity and isSucc. A getException
				// message carries no obj, so it always lands in the error branch here.
				if (mRsp != null && mRsp.mEntity != null && mRsp.isSucc) {
					mBase = mRsp.mEntity.base;
					mEmptyView.setVisibility(View.GONE);
					mMsgPage.setVisibility(View.VISIBLE);
					String title = mRsp.mEntity.base.title;
					mHeader.setTitle(title);

					mHeaderView.setData(mRsp.mEntity.base);
					mAnswer.addAll(mRsp.mEntity.answer);

					// The adapter is built on the first successful response, with type 11 when the
					// question has no answers. Later refreshes keep it and swap in the new page
					// with reSetList.
					if (mAdapter == null) {
						mAdapter = new AdapterQuestionDetail(mRsp.mEntity.answer);
						mAdapter.setActivity(QuestionDetailActivity.this);
						if (mRsp.mEntity.answer == null || mRsp.mEntity.answer.size() <= 0) {
							mAdapter.setType(11);
						}
						mAdapter.setClickListener(mItemListener);
						mMsgPage.setListAdapter(mAdapter);
						mAdapter.updatePageFlag(mRsp.mEntity.page);
					} else {
						mAdapter.updatePageFlag(mRsp.mEntity.page);
						mAdapter.reSetList(mRsp.mEntity.answer);
					}
				} else {
					mEmptyView.showErrorState();
					initEmptyView();
				}
				// Ends the pull-to-refresh, passing whether the response succeeded.
				mMsgPage.completeRefresh(mRsp != null && mRsp.isSucc);
				break;
			case FLAG_APPENDLIST:// append
				RspQuestionDetailEntity rspAppend = (RspQuestionDetailEntity) msg.obj;
				// An append uses the adapter built by an earlier refresh. On failure the footer
				// shows state 2 if a response was stored before, else state 5.
				if (rspAppend != null && rspAppend.mEntity != null && rspAppend.isSucc) {
					mRsp = rspAppend;
					mAdapter.appendList(mRsp.mEntity.answer);
					mAdapter.updatePageFlag(mRsp.mEntity.page);
					mAnswer.addAll(mRsp.mEntity.answer);
				} else {
					if (mRsp != null) {
						mMsgPage.updateState(2);
					} else {
						mMsgPage.updateState(5);
					}
				}
				break;

			case FLAG_REPLY:
				RspQuestionReplyEntity rspReply = (RspQuestionReplyEntity) msg.obj;
				// After a successful reply the new item is prepended, the input is cleared and
				// both reply ids return to "0" for the next reply.
				if (rspReply != null && rspReply.mEntity != null && rspReply.isSucc) {
					String reply_succ = getResources().getString(R.string.qa_detail_reply_succ);
					showToast(reply_succ);
					addItem(rspReply.mEntity);
					editReply.setText("");
					String editHint = getResources().getString(R.string.qa_detail_editHint);
					editReply.setHint(editHint);
					mReplyId = "0";
					mAnswerId = "0";
				} else {
					String err = getResources().getString(R.string.qa_detail_reply_err);
					showToast(err);
				}
				break;

			case FLAG_DO＿UP:

				RspReplyUpEntity rspUp = (RspReplyUpEntity) msg.obj;
				if (rspUp != null) {
					if (rspUp.isSucc) {
					} else {
					}
				}
				break;

			case FLAG_COLLECT:
				RspQuestionCollectEntity rspCollect = (RspQuestionCollectEntity) msg.obj;
				if (rspCollect != null && rspCollect.isSucc) {
					String succ = getResources().getString(R.string.qa_detail_focus_succ);
					showToast(succ);
				}
				break;
			case FLAG_SHOW_DIALOG:
				showReportDetial();

				break;
			case FLAG_REPORT:
				RspReportEntity report = (RspReportEntity) msg.obj;
				if (report != null && report.isSucc) {
					String report_succ = getResources().getString(R.string.qa_detail_report_succ);
					showToast(report_succ);
				} else if (report != null) {
					showToast(report.msg);
				} else {
					String report_err = getResources().getString(R.string.qa_detail_report_err);
					showToast(report_err);
				}

				break;
			}
		};
	};

	@Override
	public void handleReceiveMsg(int msgid, int reqNo, Object data) {
		// Only codes 246 and 247 post to the handler; getResponse reaches 246 with like results.
		switch (msgid) {

		case 237:
			mMap.containsKey(reqNo);
			break;
		case 239:
			break;
		case 246:
			if (data instanceof RspReplyUpEntity) {
				RspReplyUpEntity rsp = (RspReplyUpEntity) data;
				Message msg = Message.obtain();
				msg.what = FLAG_DO＿UP;
				msg.obj = rsp;
				mHandler.sendMessage(msg);
			}
			break;
		case 247:
			if (data instanceof RspQuestionCollectEntity) {
				RspQuestionCollectEntity rsp = (RspQuestionCollectEntity) data;
				Message msg = Message.obtain();
				msg.what = FLAG_COLLECT;
				msg.obj = rsp;
				mHandler.sendMessage(msg);
			}
			break;
		}
	}

	/**
	 * Sets the retry button. It shows loading again and re-requests page 1 as a refresh, without
	 * the oid extra.
	 */
	private void initEmptyView() {
		mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
			@Override
			public void btnRefresh() {
				mEmptyView.showLoadingState();
				requestQuestionDetail(questionId, null, 1, PageAction.TYPE_REFRESH);
			}
		});
	}

	private IRefreshListener mRefreshListener = new IRefreshListener() {

		@Override
		public void onRefresh(NLPullRefreshView refreshView) {
			// Clearing first keeps mAnswer from holding old pages when FLAG_SETLIST adds the fresh
			// page.
			mAnswer.clear();
			requestQuestionDetail(questionId, oid, 1, PageAction.TYPE_REFRESH);
		}

		@Override
		public void bottomClick(int mFooterType) {
			mMsgPage.updateState(1);
			// The next page number comes from PageType.getNextPage applied to the page flag the
			// adapter stored from the last response, and oid is not sent for later pages.
			PPageEntity page = mAdapter.getPageFlag();
			requestQuestionDetail(questionId, null, PageType.getNextPage(page), PageAction.TYPE_LOAD_MORE);
		}
	};

	private IQuestionDetailItemListener mItemListener = new IQuestionDetailItemListener() {

		@Override
		public void noLogin() {
			IntentUtils.startLoginActivity(QuestionDetailActivity.this, 333);
		}

		@Override
		public void upClick(String tag, String type) {
			ReqReplyUpEntity entity = new ReqReplyUpEntity();
			entity.id = tag;
			entity.type = type;
			HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_UP_REQ_NO, QuestionDetailActivity.this, entity, QuestionDetailActivity.this);
		}

		@Override
		public void onItemLongClick(final PQuestionAnswerEntity entity) {
			 // The item dialog opens only for a non-null entity. Ownership is checked against the
			 // logged-in user to pick the dialog type.
			 if(entity!=null){
			 String uuid = entity.uid;
			 boolean isSelf = LoginController.getInstance().isSelf(uuid);
			 showDialogQAItem(isSelf,entity);
			 }
		
		}

		@Override
		public void itemClick(String replyId, String answerId, String userId, String nickName, String reply_src) {

		}
	};

	/**
	 * Records the action for this request number before sending, so getResponse and getException
	 * can route the result. Each request asks for page p with 20 items.
	 */
	private void requestQuestionDetail(String question_id, String oid, int p, PageAction action) {
		mMap.put(ReqNoCommon.QA_DETAIL_REQ_NO, action);
		ReqQuestionDetailEntity entity = new ReqQuestionDetailEntity();
		entity.id = question_id;
		entity.p = p;
		entity.oid = oid;
		entity.ps = 20;
		HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_DETAIL_REQ_NO, this, entity, this);
	}

	@Override
	public void onClick(View v) {
		// Sending a reply needs login and non-empty text. The keyboard is hidden before the
		// request, and the result comes back as FLAG_REPLY.
		if (v == imgReply) {
			if (LoginController.getInstance().isLogin()) {
				String content = editReply.getText().toString();
				if (!TextUtils.isEmpty(content)) {
					KeyBoardUtils.hideSoftKeyBroad(this, editReply);
					requestReply(questionId, mAnswerId, mReplyId, content, null);
				} else {
					String not_empty = getResources().getString(R.string.qa_detail_reply_empty);
					showToast(not_empty);
				}

			} else {
				IntentUtils.startLoginActivity(this, -1);
			}

		} else if (v == editReply) {

		}
	}

	private void requestReply(String question_id, String reply_id, String answer_id, String content, List<String> picList) {
		ReqQuestionReplyEntity entity = new ReqQuestionReplyEntity();
		entity.question_id = question_id;
		entity.reply_id = reply_id;
		entity.answer_id = answer_id;
		entity.content = content;
		entity.picList = picList;
		HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_REPLY_REQ_NO, this, entity, this);
	}

	/**
	 * Replaces any open report dialog. Confirming either asks for login or posts FLAG_SHOW_DIALOG,
	 * so the report choices open from the handler.
	 */
	private void showReportDialog() {
		hideReportDialog();
		mReportDialog = new DialogExist(this, R.style.MyDialogBg);
		mReportDialog.show();
		mReportDialog.updateType(13);
		mReportDialog.setExistBtnListener(new DialogExist.ExistBtnListener() {

			@Override
			public void btnExisit() {
				if (LoginController.getInstance().isLogin()) {
					Message msg = Message.obtain();
					msg.what = FLAG_SHOW_DIALOG;
					mHandler.sendMessage(msg);
				} else {
					IntentUtils.startLoginActivity(QuestionDetailActivity.this, 333);
				}
			}

			@Override
			public void btnCancle() {

			}
		});
	}

	private void hideReportDialog() {
		if (mReportDialog != null) {
			mReportDialog.dismiss();
			mReportDialog = null;
		}
	}

	private void showReportDetial() {
		hideReportDetial();
		mReportDetial = new ReportDialog(this, R.style.MyDialogBg);
		mReportDetial.show();
		// Each choice sends a report for the question: top uses type 1, middle type 2, bottom type
		// 0.
		mReportDetial.setClickLisetener(new ReportDialog.ItemClickListener() {

			@Override
			public void ItemTopClick() {
				super.ItemTopClick();
				requestReport(questionId, 1);
			}

			@Override
			public void ItemMiddleClick() {
				super.ItemMiddleClick();
				requestReport(questionId, 2);
			}

			@Override
			public void ItemBottomClick() {
				super.ItemBottomClick();
				requestReport(questionId, 0);
			}

		});

	}

	/**
	 * Reports use QA_ASK_REQ_NO, so their result is shown by the FLAG_REPORT branch.
	 */
	private void requestReport(String question_id, int type) {
		ReqReportEntity entity = new ReqReportEntity();
		entity.question_id = question_id;
		entity.type = type;
		HttpRequestManager.getInstance().requestUrl(ReqNoCommon.QA_ASK_REQ_NO, this, entity, this);
	}

	private void hideReportDetial() {
		if (mReportDetial != null) {
			mReportDetial.dismiss();
			mReportDetial = null;
		}
	}
	
	private void hideDialogQAItem() {
		if (mDialogQAItem != null) {
			mDialogQAItem.dismiss();
			mDialogQAItem = null;
		}
	}

	/**
	 * Type 1 offers the actions for the user's own item and type 2 those for another user's. In
	 * btnOk, index 0 means delete or report and index 1 means copy.
	 */
	private void showDialogQAItem(boolean isSelf,final PQuestionAnswerEntity entity) {
		hideDialogQAItem();
		mDialogQAItem = new DialogQAItem(this, R.style.MyDialogBg);
		mDialogQAItem.show();
		if(isSelf){
			mDialogQAItem.setType(1);
		}else{
			mDialogQAItem.setType(2);
		}
	

		mDialogQAItem.setIBtnListener(new IDialogButtonListener() {

			@Override
			public void btnOk(Object object, int index) {
				switch (index) {
				case 0:
					if (isSelf) {
						// 删除
						if (mAdapter != null) {
							// The row leaves the adapter and mAnswer at once, before the server
							// request; getResponse takes no action on the delete result.
							mAdapter.deleteById(entity.id);
						}
						// addItem rebuilds the list from mAnswer, so the row goes from there too
						mAnswer.remove(entity);
						requestDel(entity.id);
					} else {
						// 举报
						requestReport(questionId, 0);
					}

					break;
				case 1:
					String copy = entity.content;
					// Empty content is not copied and shows no toast.
					if (!TextUtils.isEmpty(copy)) {
						if (Utils.copyContentToClipboard(copy)) {
							String succ = getResources().getString(R.string.qa_detail_copy_succ);
							showToast(succ);
						} else {
							String err = getResources().getString(R.string.qa_detail_copy_error);
							showToast(err);
						}

					}
					break;

				default:
					break;
				}

			}
		});
	}
	
	private void requestDel(String id) {
		ReqMyQaDelEntity entity = new ReqMyQaDelEntity();
		entity.id = id;
		HttpRequestManager.getInstance().requestUrl(ReqNoCommon.DEL_MY_QA_REQ_NO, this, entity, this);
	}

	/**
	 * Raises the header's note count by one and shows the new item first. For example, with 3
	 * answers in mAnswer, mItem holds 4 with the new one at index 0, and mAnswer is updated to
	 * match.
	 */
	private void addItem(PQuestionAnswerEntity entity) {
		PQuestionBaseEntity base = mHeaderView.getData();
		if (base != null) {
			base.num_note++;
			mHeaderView.setData(base);
		}

		ArrayList<PQuestionAnswerEntity> mItem = new ArrayList<PQuestionAnswerEntity>();
		mItem.add(entity);
		mItem.addAll(mAnswer);
		mAnswer.add(0, entity);
		MyLog.debug("TAG", "[addItem]  answer:" + mItem.size());
		if (mAdapter != null) {
			mAdapter.reSetList(mItem);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed: with a pending reply it only clears the reply, otherwise it
		// closes the screen.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isReply) {
				editReply.setText("");
				String editHint = getResources().getString(R.string.qa_detail_editHint);
				editReply.setHint(editHint);
				mReplyId = "0";
				mAnswerId = "0";
				isReply = false;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Dismisses any dialog still open so none outlives the activity.
		super.onDestroy();
		hideReportDetial();
		hideReportDialog();
		hideDialogQAItem();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void getResponse(int reqNo, JSONObject rawResult) {
		if (reqNo == ReqNoCommon.QA_DETAIL_REQ_NO) {
			RspQuestionDetailEntity rsp = new RspQuestionDetailEntity(rawResult, reqNo);
			PageAction action = mMap.get(reqNo);
			Message msg = Message.obtain();
			// Anything other than a stored refresh, including no stored action, is treated as an
			// append.
			if (action == PageAction.TYPE_REFRESH) {
				msg.what = FLAG_SETLIST;
			} else {
				msg.what = FLAG_APPENDLIST;
			}
			msg.obj = rsp;
			mHandler.sendMessage(msg);
		} else if (reqNo == ReqNoCommon.QA_REPLY_REQ_NO) {
			hideLoadingDialog();
			RspQuestionReplyEntity rsp = new RspQuestionReplyEntity(rawResult, reqNo);
			Message msg = Message.obtain();
			msg.what = FLAG_REPLY;
			msg.obj = rsp;
			mHandler.sendMessage(msg);

		} else if (reqNo == ReqNoCommon.QA_ASK_REQ_NO) {
			RspReportEntity rsp = new RspReportEntity(rawResult, reqNo);
			Message msg = Message.obtain();
			msg.what = FLAG_REPORT;
			msg.obj = rsp;
			mHandler.sendMessage(msg);

		} else if (reqNo == ReqNoCommon.QA_UP_REQ_NO) {
			// Like results go through handleReceiveMsg with code 246, which posts them to the
			// handler.
			handleReceiveMsg(246, reqNo, new RspReplyUpEntity(rawResult, reqNo));
		}else if(reqNo == ReqNoCommon.DEL_MY_QA_REQ_NO){
			
		}

	}

	@Override
	public void getException(int reqNo, String result) {
		// Every failure shows the error text. Only detail failures also reach the handler, with no
		// obj, so they take the error branch of the set or append case.
		showToast(result);
		if (reqNo == ReqNoCommon.QA_DETAIL_REQ_NO) {
			Message msg = Message.obtain();
			msg.what = mMap.get(reqNo) == PageAction.TYPE_REFRESH ? FLAG_SETLIST : FLAG_APPENDLIST;
			mHandler.sendMessage(msg);
		}

	}
}
