/*
 * Shows a centered dialog with one message and one button. The constructor centers the window, and
 * onCreate inflates the layout, binds the message and button views and sizes the content.
 * updateType or setContents then fills the texts, and both write into views that exist only once
 * onCreate has run. A tap on the button tells the listener from setIBtnListener, if one is set,
 * and then closes the dialog.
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

/**
 * Centered message dialog with a single button. Its text comes from updateType or setContents.
 */
public class LoanDialogConfirmSingle extends Dialog implements View.OnClickListener {

	/**
	 * Values accepted by updateType. Any other value falls to the default case and leaves both
	 * texts as they were.
	 */
	public static final int TYPE_PERMISSION_LOCATION = 258;// 定位权限提示
	public static final int TYPE_CONTACT_UNABLE = 262;// 无法打开通讯录
	public static final int TYPE_PERMISSION_CONTACT = 264;// 通讯录权限提示

	private TextView txtViewContents;
	private TextView txtBtnConfirm;
	private IDialogButtonListener mListener;

	public LoanDialogConfirmSingle(Context context, int theme) {
		super(context, theme);
		init();
	}

	private void init() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.loan_dialog_confirm_single_layout, null);
		txtViewContents = (TextView) view.findViewById(R.id.txt_single_tips);
		txtBtnConfirm = (TextView) view.findViewById(R.id.txt_single_btn);
		txtBtnConfirm.setOnClickListener(this);
		// Width is the screen width less twice the margin. Height wraps the content.
		int margin = (int) getContext().getResources().getDimension(R.dimen.loan_dialog_exist_margin_lr);
		// With a screen width of 1080 px and a margin of 40 px, the dialog is 1000 px wide.
		int width = DeviceUtil.mWidth - margin * 2;
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Writes into views bound in onCreate, so call it after show(). An unknown type changes
	 * nothing on screen.
	 */
	public void updateType(int type) {
		String txtContents = null;
		switch (type) {
		case TYPE_PERMISSION_LOCATION:
			txtContents = getContext().getResources().getString(R.string.loan_location_permission_tips);
			break;
		case TYPE_CONTACT_UNABLE:
			txtContents = getContext().getResources().getString(R.string.loan_dialog_confirm_single_contact_unable);
			break;
		case TYPE_PERMISSION_CONTACT:
			txtContents = getContext().getResources().getString(R.string.loan_tips_contact);
			break;
		default:
			break;
		}
		if (!TextUtils.isEmpty(txtContents)) {
			txtViewContents.setText(txtContents);
			// A known type also puts the okay text on the button, so it replaces any button text
			// set earlier through setContents.
			txtBtnConfirm.setText(getContext().getResources().getString(R.string.loan_dialog_confirm_single_str_btn_okay));
		}
	}

	/**
	 * Needs onCreate to have run. Empty or null text leaves that view as it was.
	 */
	public void setContents(String contents, String btnStr) {
		if (!TextUtils.isEmpty(contents)) {
			txtViewContents.setText(contents);
		}
		if (!TextUtils.isEmpty(btnStr)) {
			txtBtnConfirm.setText(btnStr);
		}
	}

	public void setIBtnListener(IDialogButtonListener listener) {
		this.mListener = listener;
	}

	/**
	 * The button reports a null object and -1, then closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		// In this class only the confirm button is registered with this listener.
		if (v == txtBtnConfirm) {
			if (mListener != null) {
				mListener.btnOk(null, -1);
			}
			// The dialog closes whether or not a listener is set.
			dismiss();
		}
	}
}
