/*
 * Centered notice dialog with a title, content, one OK button and a close icon. The setters fill
 * views found in onCreate, so they work only after the dialog has been created.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.util.DeviceUtil;

public class DialogConfirmNormal extends Dialog implements View.OnClickListener {

	public DialogConfirmNormal(Context context, int theme) {
		super(context, theme);
		init();
	}

	public DialogConfirmNormal(Context context) {
		super(context);
		init();
	}

	private TextView txtContent;
	private TextView txtTitle;
	private ImageView ivClose;
	private Button btnOk;

	private void init() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Switches back-key and outside-touch cancelling together.
	 */
	public void setMCancleable(boolean cancleable) {
		setCancelable(cancleable);
		setCanceledOnTouchOutside(cancleable);
	}

	public void setIBtnListener(IDialogButtonListener iBtnListener) {
		mListener = iBtnListener;
	}

	public void setTitle(String title) {
		// An empty title or content is ignored and the layout text stays; setBtnOkText has no such
		// check.
		if (!TextUtils.isEmpty(title)) {
			txtTitle.setText(title);
		}
	}

	public void setContent(String content) {
		if (!TextUtils.isEmpty(content)) {
			txtContent.setText(content);
		}
	}

	public void setBtnOkText(String text) {
		btnOk.setText(text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.loan_dialog_confirm_normal_layout, null);
		txtTitle = (TextView) view.findViewById(R.id.tv_normal_dialog_title);
		txtContent = (TextView) view.findViewById(R.id.tv_normal_dialog_content);
		ivClose = (ImageView) view.findViewById(R.id.iv_normal_dialog_close);
		btnOk = (Button) view.findViewById(R.id.btn_normal_dialog_ok);
		btnOk.setOnClickListener(this);
		ivClose.setOnClickListener(this);
		// Width is the screen width minus five times the loan_dialog_exist_margin_lr dimension,
		// e.g. 1080 − 5 × 40 = 880 px.
		int width = (int) DeviceUtil.mWidth
				- (int) getContext().getResources().getDimension(R.dimen.loan_dialog_exist_margin_lr) * 5;
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private IDialogButtonListener mListener;

	public void onClick(View v) {
		// The close icon dismisses even when no listener is set, while OK without a listener does
		// nothing and the dialog stays open. With a listener, OK calls btnOk with the clicked view
		// and -1, and then the dialog is dismissed.
		if (v.getId() == R.id.iv_normal_dialog_close) {
			dismiss();
		}
		if (mListener == null) {
			return;
		}
		if (v == btnOk) {
			mListener.btnOk(v, -1);
		}
		dismiss();
	}
}
