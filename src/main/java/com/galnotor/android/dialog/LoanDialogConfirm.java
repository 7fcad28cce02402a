/*
 * Shows a centered confirmation dialog with a title, a message and confirm and cancel buttons,
 * which back key and outside touch cannot close. updateType fills the message and button texts
 * from string resources for each TYPE_ constant, and setContents and setTitle replace single
 * pieces. All these setters touch views that exist only after onCreate, so they must be called
 * once the dialog has been shown. Button clicks go to an IDialogButtonListener and then close the
 * dialog.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.util.DeviceUtil;

public class LoanDialogConfirm extends Dialog implements View.OnClickListener {

	/**
	 * The values start at 100 and are read only by the switch in updateType.
	 */
	public static final int TYPE_CONTACT = 100;// 授权通讯录提示dialog
	public static final int TYPE_REV_MSG_ERROR = 101;// 识别信息有误
	public static final int TYPE_REIDENTIFY = 102;// 重新识别dialog
	public static final int TYPE_BANKCARD_MANAGER = 103;// 银行卡管理dialog
	public static final int TYPE_PERMISSION_CAMMERA = 104;// 相机权限dialog
	public static final int TYPE_PERMISSION_LOCATION = 105;// 定位权限dialog

	private TextView txtViewContents;
	private TextView txtBtnConfirm;
	private TextView txtBtnCancle;
	private IDialogButtonListener mListener;
	private TextView txtTitle;

	private int mType;

	public LoanDialogConfirm(Context context, int theme) {
		super(context, theme);
		init();
	}

	public LoanDialogConfirm(Context context) {
		super(context);
		init();
	}

	/**
	 * Back key and outside touch are both ignored, so the dialog closes only through onClick or an
	 * explicit dismiss.
	 */
	private void init() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Each case fills up to three strings; a string left null keeps its view unchanged.
	 * TYPE_REV_MSG_ERROR sets only the message, so its buttons keep the layout text or the text
	 * from an earlier updateType. Unknown types change nothing but mType.
	 */
	public void updateType(int type) {
		this.mType = type;
		String txtContents = null;
		// These locals shadow the button fields of the same names, which is why the this. prefix
		// is needed below to reach the views.
		String txtBtnConfirm = null;
		String txtBtnCancle = null;
		switch (type) {
		case TYPE_CONTACT: {
			txtContents = getContext().getResources().getString(R.string.loan_tips_contact);
			txtBtnConfirm = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_ok);
			txtBtnCancle = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_cancle);
			break;
		}
		case TYPE_REV_MSG_ERROR: {
			txtContents = getContext().getResources().getString(R.string.loan_dialog_rec_msg_error_tips);
			break;
		}
		case TYPE_REIDENTIFY: {
			txtContents = getContext().getResources().getString(R.string.loan_dialog_reIdentify_tips);
			txtBtnConfirm = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_ok);
			txtBtnCancle = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_cancle);
			break;
		}
		case TYPE_BANKCARD_MANAGER: {
			txtContents = getContext().getResources().getString(R.string.loan_bankcard_manager_dialog_content);
			txtBtnConfirm = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_ok);
			txtBtnCancle = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_cancle);
			break;
		}
		case TYPE_PERMISSION_CAMMERA: {
			txtContents = getContext().getResources().getString(R.string.loan_datacheck_permission_tips);
			txtBtnConfirm = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_to_setting);
			txtBtnCancle = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_cancle);
			break;
		}
		case TYPE_PERMISSION_LOCATION: {
			txtContents = getContext().getResources().getString(R.string.loan_location_permission_tips);
			txtBtnConfirm = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_ok);
			txtBtnCancle = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_cancle);
			break;
		}
		default:
			break;
		}

		// TextUtils.isEmpty is true for both null and "", so either skips the update.
		if (!TextUtils.isEmpty(txtContents)) {
			txtViewContents.setText(txtContents);
		}
		if (!TextUtils.isEmpty(txtBtnConfirm)) {
			this.txtBtnConfirm.setText(txtBtnConfirm);
		}
		if (!TextUtils.isEmpty(txtBtnCancle)) {
			this.txtBtnCancle.setText(txtBtnCancle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loan_dialog_confirm_layout, null);
		txtViewContents = (TextView) view.findViewById(R.id.txt_tips);
		txtBtnConfirm = (TextView) view.findViewById(R.id.txt_btn_confirm);
		txtBtnConfirm.setOnClickListener(this);
		txtBtnCancle = (TextView) view.findViewById(R.id.txt_btn_cancle);
		txtBtnCancle.setOnClickListener(this);
		txtTitle = (TextView) view.findViewById(R.id.update_title);
		// Width is the screen width minus this margin on both sides, e.g. 1080 - 2 * 48 = 984 px;
		// height wraps the content.
		int screenWith = (int) getContext().getResources().getDimension(R.dimen.loan_dialog_exist_margin_lr);
		int allWith = screenWith * 2;
		int mWithSize = DeviceUtil.mWidth - allWith;
		setContentView(view, new ViewGroup.LayoutParams(mWithSize, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Null or empty input keeps the current message.
	 */
	public void setContents(String contents) {
		if (!TextUtils.isEmpty(contents)) {
			txtViewContents.setText(contents);
		}
	}
	
	/**
	 * Null or empty input keeps the current title.
	 */
	public void setTitle(String str) {
		if (!TextUtils.isEmpty(str)) {
			txtTitle.setText(str);
		}
	}

	@Override
	public void onClick(View v) {
		// With no listener neither button does anything, and since the dialog is not cancelable it
		// stays open. Confirm passes a null view and -1 to btnOk. Both buttons dismiss after their
		// callback returns.
		if (null != mListener) {
			if (v == txtBtnConfirm) {
				mListener.btnOk(null,-1);
			} else if (v == txtBtnCancle) {
				mListener.btnCancle();
			}
			dismiss();
		}
	}

	public void setIBtnListener(IDialogButtonListener i) {
		this.mListener = i;
	}

}
