/*
 * Collects marital status and the first emergency contact for a loan application. onCreate
 * requests the part-4 user config, and getResponse stores the answer in mRspEntity. Its lists feed
 * the marriage and relation pickers and the text-to-index mapping, and the form is then prefilled
 * from the passed-in user info. The marriage picker can rewrite the relation row, and the phone
 * row can be filled from the system contact picker, whose result is read in a deferred runnable
 * and applied through mHandler. Submitting checks all four rows, sends them as part 4, and on
 * success may open the degree step before returning RESULT_OK.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseLoanNewActivity;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.LoanItemView;
import com.galnotor.android.dialog.LoanDialogConfirmSingle;
import com.galnotor.android.dialog.LoanDialogSelectSingle;
import com.galnotor.android.entity.LoanPUserCfgEntity;
import com.galnotor.android.entity.LoanPUserInfoEntity;
import com.galnotor.android.entity.LoanPhoneUserEntity;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.LoanReqUserCfgEntity;
import com.galnotor.android.http.req.LoanReqUserSupplyEntity;
import com.galnotor.android.http.rsp.LoanRspUserCfgEntity;
import com.galnotor.android.http.rsp.LoanRspUserSupplyEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.LoanPhoneUtil;
import com.galnotor.android.util.LoanStrUtil;
import com.galnotor.common.common.ReqNoCommon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen for marital status and one emergency contact. The user config (part 4) must load before
 * the pickers work, and the same part number is sent back on submit.
 */
public class LoanContactWayActivity extends LoanBaseLoanNewActivity implements View.OnClickListener, IResponseCallBack {
	/** boolean: started as a step of the YuXin flow */
	public static String YUXING_EXTAR1 = "YUXING_EXTAR1";
	/** String: the order id of that flow */
	public static String YUXING_EXTAR2 = "YUXING_EXTAR2";
	/**
	 * Read from the key_lid extra and passed as the first argument when the degree step is
	 * started.
	 */
	private String cid;
	private String loanType;
	/**
	 * isYuXin, orderId, orgCode and channelType are only forwarded to the degree step. A non-empty
	 * orgCode is also what makes that step start.
	 */
	private boolean isYuXin;
	private String orderId;
	private String orgCode;
	private String channelType;
	/**
	 * Rows for marital status, contact relation, name and phone. All four must be filled before
	 * submit sends anything.
	 */
	private LoanItemView mItemViewMarriage;
	private LoanItemView mItemViewRelaFirst;
	private LoanItemView mItemViewNameFirst; // 联系人1
	private LoanItemView mItemViewPhoneFirst; // 手机1
	private Button btnOk;
	private List<Integer> mReqList = new ArrayList<Integer>();
	/**
	 * Notice shown when the contact picker cannot start. It is separate from mCfDialog, which
	 * reports a failed config load and closes the screen.
	 */
	private LoanDialogConfirmSingle mCFDialog;
	/**
	 * The one open select dialog, shared by the marriage and relation pickers and replaced on each
	 * open.
	 */
	private LoanDialogSelectSingle mLoanDialog;
	private LoanDialogConfirmSingle mCfDialog;

	/**
	 * Picker type codes for showDialogMarriage. The marriage picker uses the literal 108 instead.
	 */
	private final int RELA_FIRST = 1000;
	private final int RELA_SECOND = 1001;
	/**
	 * Request codes for the contact picker. They come back in onActivityResult and travel in
	 * msg.arg1, so the handler can tell which field to fill.
	 */
	private final int REQUEST_TEL1 = 0x101;
	private final int REQUEST_TEL2 = 0x102;
	/**
	 * Saved user info from the key_public extra, which may be null. It is read only once the
	 * config arrives, to prefill the form.
	 */
	private LoanPUserInfoEntity mEntity;
	/**
	 * The successful config response. Its mEntity supplies the marital_status and relations lists.
	 */
	private LoanRspUserCfgEntity mRspEntity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loan_activity_contact_layout);
		initExtras();
		// The layout must exist before the config request, because the response writes into the
		// row views.
		initLayout();
		// This loading dialog is closed by getResponse or getException when the config request
		// answers.
		showLoading(getResources().getString(R.string.loan_common_req), false);
		// mRspEntity stays null until this config response arrives. Until then the marriage and
		// relation pickers ignore clicks, and fillInParams is not run.
		requestUserCfg();
	}
	/**
	 * The answer arrives in getResponse or getException under USER_CFG_REQ_NO, with this activity
	 * acting as both context and callback.
	 */
	private void requestUserCfg() {
		LoanReqUserCfgEntity mReqEntity = new LoanReqUserCfgEntity();
		mReqEntity.part = 4;
		HttpRequestManager.getInstance().request(ReqNoCommon.USER_CFG_REQ_NO, this, mReqEntity,
				this);
	}
	/**
	 * Only called after mRspEntity is set. The stored marriage_status is a 1-based index into the
	 * configured marital_status list, so "2" shows the entry at get(1).
	 */
	private void fillInParams(LoanPUserInfoEntity entity) {
		String contact1 = null;
		String contact1_relation = null;
		String contact1_phone = null;
		String marriage_status = "";
		String tempM = "";

		marriage_status = entity.marriage_status;
		if (!TextUtils.isEmpty(marriage_status)) {
			// Stays -1 if the value is not a number, so the range check below skips it.
			int tempPos = -1;
			try {
				tempPos = Integer.valueOf(marriage_status);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Rejects 0, negatives and anything past the list end, so a stale or bad stored value
			// leaves the field blank instead of throwing.
			if (tempPos > 0 && (tempPos - 1) < mRspEntity.mEntity.marital_status.size()) {
				tempM = mRspEntity.mEntity.marital_status.get(tempPos - 1);
			}
		}
		// Marriage is set only when the stored index mapped to a config entry, so a bad value
		// leaves the hint showing.
		if (!TextUtils.isEmpty(tempM)) {
			mItemViewMarriage.setEditTxt(tempM);
		}

		// Relation, name and phone are copied as stored text, unlike marriage, which is stored as
		// an index. An empty value leaves its row untouched.
		contact1_relation = entity.contact1_relation;
		if (!TextUtils.isEmpty(contact1_relation)) {
			mItemViewRelaFirst.setEditTxt(contact1_relation);
		}
		contact1 = entity.contact1;
		if (!TextUtils.isEmpty(contact1)) {
			mItemViewNameFirst.setEditTxt(contact1);
		}
		contact1_phone = entity.contact1_phone;
		if (!TextUtils.isEmpty(contact1_phone)) {
			mItemViewPhoneFirst.setEditTxt(contact1_phone);
		}
	}
	private void initExtras() {
		Intent mIntent = getIntent();
		// Every extra may be absent. A missing key_public leaves mEntity null, and getResponse
		// then sets the default relation instead of prefilling.
		mEntity = (LoanPUserInfoEntity) mIntent.getSerializableExtra("key_public");
		cid = mIntent.getStringExtra("key_lid");
		loanType = mIntent.getStringExtra("key_loan_type");
		isYuXin = mIntent.getBooleanExtra(YUXING_EXTAR1, false);
		orderId = mIntent.getStringExtra(YUXING_EXTAR2);
		orgCode = mIntent.getStringExtra(IntentUtils.YUXING_ORG_CODE);
		channelType = mIntent.getStringExtra("channelType");
	}
	/**
	 * Fields are checked in screen order, and only the first empty one gets a toast. The request
	 * is sent only when all four are filled.
	 */
	private void onSubmit() {
		String marriage = mItemViewMarriage.getInputTxt();
		if (TextUtils.isEmpty(marriage)) {
			showToast(getResources().getString(R.string.loan_contactlist_tips_marriage));
			return;
		}
		// Despite the name, this is the relation of contact 1.
		String name_second = mItemViewRelaFirst.getInputTxt();
		if (TextUtils.isEmpty(name_second)) {
			showToast(getResources().getString(R.string.loan_contactlist_tips_rela_first));
			return;
		}
		String contact1 = mItemViewNameFirst.getInputTxt();
		if (TextUtils.isEmpty(contact1)) {
			showToast(getResources().getString(R.string.loan_contactlist_tips_name_first));
			return;
		}
		String contact1_phone = mItemViewPhoneFirst.getInputTxt();
		if (TextUtils.isEmpty(contact1_phone)) {
			showToast(getResources().getString(R.string.loan_contactlist_tips_phone_first));
			return;
		}
		// Closed again in getResponse or getException for the submit request.
		showLoading(getResources().getString(R.string.loan_common_req));
		// The marriage text is sent as its 1-based config position. Text not found in the config
		// is sent as 0.
		requestUserSupplyContactList(getMarriageStatus(marriage), name_second, contact1,
				contact1_phone);
	}
	/**
	 * Sends the submit request. Its answer comes back to getResponse under
	 * SUPPLY_CONTACT_LIST_REQ_NO.
	 */
	private void requestUserSupplyContactList(int marriage_status, String contact1_relation,
			String contact1, String contact1_phone) {
		LoanReqUserSupplyEntity mReqEntity = new LoanReqUserSupplyEntity();
		// Must match the part used in requestUserCfg.
		mReqEntity.part = 4;
		mReqEntity.marriage_status = marriage_status;
		mReqEntity.contact1 = contact1;
		mReqEntity.contact1_phone = contact1_phone;
		mReqEntity.contact1_relation = contact1_relation;
		HttpRequestManager.getInstance().request(ReqNoCommon.SUPPLY_CONTACT_LIST_REQ_NO, this, mReqEntity,
				this);
	}
	private void initLayout() {
		DaShengHeaderView headerView = (DaShengHeaderView) findViewById(R.id.header);
		headerView.updateType(1);
		headerView.setTitle(getResources().getString(R.string.loan_contact_title));
		headerView.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
			@Override
			public void btnLeftClick() {
				finish();
			}
			@Override
			public void btnRightClick() {
			}
		});
		headerView.setRightText(getResources().getString(R.string.complete));
		mItemViewMarriage = (LoanItemView) findViewById(R.id.loan_contactlist_marriage);
		String marriageTitle = getResources().getString(R.string.loan_contact_marriage_status);
		mItemViewMarriage.setTitle(marriageTitle);
		String marriage_hint = getResources().getString(R.string.loan_contactlist_tips_marriage);
		mItemViewMarriage.setHint(marriage_hint);
		// Not typeable: the text only comes from the picker, so it always matches a config entry
		// and getMarriageStatus can map it back to an index.
		mItemViewMarriage.setEditAble(false);
		mItemViewMarriage.showArrow();
		mItemViewMarriage.showStar();
		mItemViewMarriage.setEditTxtBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 封装成一个Dialog.
				String message = mItemViewMarriage.getInputTxt();
				if (mRspEntity != null && mRspEntity.mEntity != null
						&& mRspEntity.mEntity.marital_status != null) {
					showDialogMarriage(mRspEntity.mEntity.marital_status, message, 108);
				}
			}
		});
		mItemViewMarriage.setLeftTxtWidthType(3);
		mItemViewRelaFirst = (LoanItemView) findViewById(R.id.loan_contactlist_item_rela_first);
		String rela_first = getResources().getString(R.string.loan_contact_rela);
		mItemViewRelaFirst.setTitle(rela_first);
		String rela_hint = getResources().getString(R.string.loan_contact_rela_select);
		mItemViewRelaFirst.setHint(rela_hint);
		mItemViewRelaFirst.setEditAble(false);
		mItemViewRelaFirst.showArrow();
		mItemViewRelaFirst.setBottomLineMargin(-1);
		mItemViewRelaFirst.showStar();
		mItemViewRelaFirst.setEditTxtBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 封装成一个Dialog.
				String rlecontactfirst = mItemViewRelaFirst.getInputTxt();
				// The relations list must be loaded even when the spouse list is shown instead, so
				// before the config arrives this click does nothing.
				if (mRspEntity != null && mRspEntity.mEntity != null
						&& mRspEntity.mEntity.relations != null) {
					String message = mItemViewMarriage.getInputTxt();
					// A married user picks from the spouse list instead of the configured
					// relations.
					if (!TextUtils.isEmpty(message) && message.contains("已婚")) {
						showDialogMarriage(LoanPUserCfgEntity.buildSpouseList(), rlecontactfirst, RELA_FIRST);
					} else {
						showDialogMarriage(mRspEntity.mEntity.relations, rlecontactfirst, RELA_FIRST);
					}
				}
			}
		});
		mItemViewRelaFirst.setLeftTxtWidthType(3);

		mItemViewNameFirst = (LoanItemView) findViewById(R.id.loan_contactlist_item_name_first);
		String name_first = getResources().getString(R.string.loan_contact_name);
		mItemViewNameFirst.setTitle(name_first);
		String name_first_hint = getResources().getString(R.string.loan_contact_name_hint);
		mItemViewNameFirst.setHint(name_first_hint);

		mItemViewNameFirst.setBottomLineMargin(-1);
		mItemViewNameFirst.showStar();
		mItemViewNameFirst.setLeftTxtWidthType(3);

		mItemViewPhoneFirst = (LoanItemView) findViewById(R.id.loan_contactlist_item_tel_first);
		String phone = getResources().getString(R.string.loan_contact_phone);
		mItemViewPhoneFirst.setTitle(phone);
		String phone_first_hint = getResources().getString(R.string.loan_contact_phone_hint);
		mItemViewPhoneFirst.setHint(phone_first_hint);
		mItemViewPhoneFirst.showStar();
		mItemViewPhoneFirst.setInputTypeNumber(1);
		mItemViewPhoneFirst.setType(4);
		// The row's button opens the contact picker. The callback's data and request number are
		// not used.
		mItemViewPhoneFirst.setBtnListener(new IDialogButtonListener() {
			@Override
			public void btnOk(Object data, int requestNo) {
				onItemTel1Click();
			}
		});
		mItemViewPhoneFirst.setLeftTxtWidthType(3);
		btnOk = (Button) findViewById(R.id.btn_ok);
		// Clicks reach onClick, which submits only for this button.
		btnOk.setOnClickListener(this);
	}
	// Returns the 1-based position of the status in the configured list, 0 if not found
	private int getMarriageStatus(String marriage) {
		// Stays 0 when the config or its status list is missing.
		int pos = 0;
		if (mRspEntity != null && mRspEntity.mEntity != null
				&& mRspEntity.mEntity.marital_status != null) {
			// Returns on the first match. For example, with the list [未婚, 已婚] the text 已婚 gives 2.
			// Empty config entries never match.
			for (int i = 0; i < mRspEntity.mEntity.marital_status.size(); i++) {
				String temp = mRspEntity.mEntity.marital_status.get(i);
				if (!TextUtils.isEmpty(temp)) {
					if (temp.equals(marriage)) {
						pos = i + 1;
						break;
					}
				}
			}
		}
		return pos;
	}
	/**
	 * If the contact picker cannot be started, the phone field becomes typeable, its arrow is
	 * hidden, and a notice dialog is shown.
	 */
	private void onItemTel1Click() {
		// Returns false when no picker could be started. Otherwise the chosen contact arrives
		// later in onActivityResult with REQUEST_TEL1.
		if (!IntentUtils.startContactListActivity(this, REQUEST_TEL1)) {
			mItemViewPhoneFirst.setEditAble(true);
			mItemViewPhoneFirst.hideArrow();
			showCfDialogContact();
		}
	}
	private void showCfDialogContact() {
		// Dismisses any earlier notice, so at most one is open and mCFDialog refers to it.
		hideCfDialogContact();
		mCFDialog = new LoanDialogConfirmSingle(LoanContactWayActivity.this, R.style.MyDialogBg);
		// Not cancelable, so only its OK button closes it.
		mCFDialog.setCancelable(false);
		mCFDialog.show();
		mCFDialog.setIBtnListener(new IDialogButtonListener() {
			@Override
			public void btnOk(Object data, int requestNo) {
				hideCfDialogContact();
			}
		});
		mCFDialog.updateType(LoanDialogConfirmSingle.TYPE_CONTACT_UNABLE);
		return;
	}
	/**
	 * Called before every new notice and from onDestroy. It does nothing when no notice is open.
	 */
	private void hideCfDialogContact() {
		if (mCFDialog != null) {
			mCFDialog.dismiss();
			mCFDialog = null;
		}
	}
	private void showDialogMarriage(List<String> tempList, String message, int mType) {
		// Closes any previous picker first, so only one select dialog is open and mLoanDialog
		// always refers to the visible one.
		hideDialogSelect();
		mLoanDialog = new LoanDialogSelectSingle(LoanContactWayActivity.this, R.style.MyDialogBg);
		mLoanDialog.show();
		// 108 selects marriage status. RELA_FIRST and RELA_SECOND use dialog type 105. Any other
		// mType shows the dialog without setting a type.
		if (mType == 108) {
			mLoanDialog.updateType(LoanDialogSelectSingle.TYPE_MARRIAGE);
			mLoanDialog.setInfoRela(tempList);
		} else if (mType == RELA_FIRST || mType == RELA_SECOND) {
			mLoanDialog.updateType(LoanDialogSelectSingle.TYPE_RELA);
			mLoanDialog.setInfoRela(tempList);
		}
		// Preselects the current field value when there is one.
		if (!TextUtils.isEmpty(message)) {
			mLoanDialog.setSelectInfo(message);
		}
		mLoanDialog.setBtnListener(new IDialogButtonListener() {
			@Override
			public void btnOk(Object data, int dialogType) {
				// Selections that are not Strings are ignored.
				if (data instanceof String) {
					String info = "";
					info = (String) data;
					// Changing marriage status may reset the contact fields, see
					// refreshByMarriageState.
					if (mType == 108) {
						mItemViewMarriage.setEditTxt(info);
						refreshByMarriageState(info);
					} else {
						if (mType == RELA_FIRST) {
							mItemViewRelaFirst.setEditTxt(info);
						}
					}
				}
			}
		});
		return;
	}
	/**
	 * When a married status is chosen and a non-spouse relation is already filled, the relation is
	 * forced to "配偶". Name and phone are cleared because they belonged to the old relation. An
	 * empty relation is left untouched.
	 */
	private void refreshByMarriageState(String mData) {
		// Uses contains rather than equals, so any status text that includes 已婚 counts as married.
		if (!TextUtils.isEmpty(mData) && mData.contains("已婚")) {
			String mDataRela = mItemViewRelaFirst.getInputTxt();
			// Example: with relation 父母 and the new status 已婚, the relation becomes 配偶 and name
			// and phone are cleared. A relation that is already 配偶 keeps its name and phone.
			if (!TextUtils.isEmpty(mDataRela) && !mDataRela.equals("配偶")) {
				mItemViewRelaFirst.setEditTxt("配偶");
				mItemViewNameFirst.setEditTxt("");
				mItemViewPhoneFirst.setEditTxt("");
			}
		}
	}
	/**
	 * Does nothing when no select dialog is open.
	 */
	private void hideDialogSelect() {
		if (mLoanDialog != null) {
			mLoanDialog.dismiss();
			mLoanDialog = null;
		}
	}

	/**
	 * The config failed to load, so the screen cannot work. Either button closes the activity, and
	 * back or outside touches are blocked.
	 */
	private void showCFDialog(String msg) {
		hideCFDialog();
		mCfDialog = new LoanDialogConfirmSingle(this, R.style.MyDialogBg);
		mCfDialog.setCancelable(false);
		mCfDialog.setCanceledOnTouchOutside(false);
		mCfDialog.show();
		// msg is either the server message of the config response or the exception text from
		// getException, inserted into the loan_cfg_error_tips format.
		String str = getResources().getString(R.string.loan_cfg_error_tips, msg);
		String btn = getResources().getString(R.string.loan_dialog_confirm_single_str_btn_okay);
		mCfDialog.setContents(str, btn);
		mCfDialog.setIBtnListener(new IDialogButtonListener() {
			@Override
			public void btnOk(Object data, int reuqestNo) {
				LoanContactWayActivity.this.finish();
			}
			@Override
			public void btnCancle() {
				LoanContactWayActivity.this.finish();
			}
		});
	}
	private void hideCFDialog() {
		if (mCfDialog != null) {
			mCfDialog.dismiss();
			mCfDialog = null;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses any open dialogs so none outlive the activity window.
		hideCFDialog();
		hideDialogSelect();
		hideCfDialogContact();
	}
	/**
	 * The what code for the contact lookup result sent to mHandler.
	 */
	private final int FLAG_SET_PHONE = 0x10;
	/**
	 * Created with the activity, so it runs on the thread that built the activity. Views are
	 * updated here, not in the postDelay runnable.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == FLAG_SET_PHONE) {
				// arg1 holds the request code set in handleActivityResult.
				int request = (int) msg.arg1;
				LoanPhoneUserEntity contact_src = (LoanPhoneUserEntity) msg.obj;
				// Only REQUEST_TEL1 has a row on this screen, so results with other codes change
				// nothing.
				if (request == REQUEST_TEL1) {
					// The phones value is turned into a string and all whitespace is stripped
					// before filling the field.
					mItemViewPhoneFirst.setEditTxt(LoanStrUtil.trimAll("" + contact_src.getPhones()));
				}
			}
		}
	};
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers and results without data leave the phone field unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Results for any other request code are ignored.
		if (requestCode == REQUEST_TEL1 || requestCode == REQUEST_TEL2) {
			if (resultCode == RESULT_OK && data != null) {
				handleActivityResult(data, requestCode);
			}
		}
	}
	/**
	 * data and requestCode are final so the anonymous runnable can capture them.
	 */
	private void handleActivityResult(final Intent data, final int requestCode) {
		// The contact lookup is deferred through Global.postDelay. Its result goes back through
		// mHandler along with the request code, so the right field can be chosen.
		Global.postDelay(new Runnable() {
			@Override
			public void run() {
				LoanPhoneUserEntity contact = LoanPhoneUtil.getPhonesByDetetail(data,
						LoanContactWayActivity.this);
				Message msg = Message.obtain();
				msg.what = FLAG_SET_PHONE;
				msg.obj = contact;
				msg.arg1 = requestCode;
				mHandler.sendMessage(msg);
			}
		});
	}
	@Override
	public void onClick(View v) {
		if (v == btnOk) {
			onSubmit();
		}
	}
	@Override
	public void getResponse(int requestNo, JSONObject response) {
		// Runs for every response, so the loading dialog from onCreate or onSubmit closes whether
		// the call succeeds or fails.
		hideLoadingDialog();
		if (requestNo == ReqNoCommon.USER_CFG_REQ_NO) {
			// This local variable shadows the field, which is why the saved user info is reached
			// as this.mEntity below.
			LoanRspUserCfgEntity mEntity = new LoanRspUserCfgEntity(response, requestNo);
			if (mEntity.isSucc && mEntity.mEntity != null) {
				mRspEntity = mEntity;
				// A passed-in entity pre-fills the form. Otherwise the relation defaults to "父母".
				if (this.mEntity != null) {
					fillInParams(this.mEntity);
				} else {
					mItemViewRelaFirst.setEditTxt("父母");
				}
			} else {
				// Also reached when the call succeeds but carries no mEntity, since the pickers
				// cannot work without it.
				showCFDialog(mEntity.msg);
			}
		} else if (requestNo == ReqNoCommon.SUPPLY_CONTACT_LIST_REQ_NO) {
			LoanRspUserSupplyEntity mEntity = new LoanRspUserSupplyEntity(response, requestNo);
			if (mEntity.isSucc) {
				showToast(getResources().getString(R.string.success));
				// With an org code the flow goes on to the degree step; either way the caller learns
				// the contact info was saved.
				if (!TextUtils.isEmpty(orgCode)) {
					IntentUtils.startLoanDegreeActivity(cid, null, this, isYuXin, orderId, orgCode, channelType,
							getIntent().getIntExtra(IntentUtils.PARA_KEY_REQUEST, -1));
				}
				setResult(RESULT_OK);
				finish();
			} else {
				String msg = LoanStrUtil.getErrorTipsByCode(mEntity.code);
				// Prefers the server message and falls back to a tip derived from the error code.
				showToast(!TextUtils.isEmpty(mEntity.msg) ? mEntity.msg : msg);
			}
		}
	}
	@Override
	public void getException(int requestNo, String message) {
		hideLoadingDialog();
		// A failed config load ends the screen through the blocking dialog. A failed submit only
		// shows a toast, so the user can retry.
		if (requestNo == ReqNoCommon.USER_CFG_REQ_NO) {
			showCFDialog(message);
			return;
		}
		// Submit failures show the exception message as is.
		showToast(message);
	}
}
