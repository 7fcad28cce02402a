/*
 * Centered confirm dialog with a message, an OK button, a cancel button and a close icon, which
 * reports clicks to an IDialogButtonListener. onCreate inflates the layout and finds the views, so
 * the dialog must already be created, for example by show, before updateType or setTxtViewContents
 * is called. updateType picks the texts and the outside-touch behaviour from one of two preset
 * types.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.util.DeviceUtil;

public class DialogConfirm extends Dialog implements View.OnClickListener {

	/** 再次认证和返回再留一留 **/
	public static final int TYPE_AGAIN = 101;
	/** 注销账户提醒框 **/
	public static final int TYPE_UNREGISTER = 102;
	private Context context ;

	public DialogConfirm(Context context, int theme) {
		super(context, theme);
		this.context=context;
		init();
	}

	public DialogConfirm(Context context) {
		super(context);
		this.context=context;
		init();
	}

	/**
	 * 视图自定义控件
	 */
	private TextView txtViewContents;

	private TextView txtTitle;

	private TextView txtBtnConfirm;

	private TextView txtBtnCancle;

	private ImageView mIvClose;

	private void init() {
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/** dialog类型 */
	private int mType;

	public void updateType(int type) {
		mType = type;
		String title = "";
	    String content = "";
		String confirm = "";
		String confirmt = "知道了";
		// Both preset types use the same cancel and OK labels and differ in message and
		// outside-touch cancel; TYPE_UNREGISTER turns that off, so a tap outside no longer closes
		// the dialog. Any other type sets only the cancel label to 知道了 and leaves the message and
		// OK text as in the layout.
		switch (mType) {
		case TYPE_AGAIN:
			setCanceledOnTouchOutside(true);
			content = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_cancle);
			title =getContext().getResources().getString(R.string.video_dialog_content);
			confirm = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_ok);
			break;
		case TYPE_UNREGISTER:
			setCanceledOnTouchOutside(false);
			content = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_cancle);
			title =getContext().getResources().getString(R.string.mine_dialog_unregister);
			confirm = getContext().getResources().getString(R.string.loan_dialog_reIdentify_btn_ok);
			break;
		default:
			content = confirmt;
			break;
		}
		// The string held in title is written to the message view; empty strings leave the layout
		// text in place.
		if(!TextUtils.isEmpty(title)){
			txtViewContents.setText(title);
		}
		if(!TextUtils.isEmpty(content)){
			txtBtnCancle.setText(content);
		}
		if(!TextUtils.isEmpty(confirm)){
			txtBtnConfirm.setText(confirm);
		}
	}

	public void setTxtViewContents(String result) {
		if (!TextUtils.isEmpty(result)) {
			txtViewContents.setText(result);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_confirm_layout, null);
		txtViewContents = (TextView) view.findViewById(R.id.tv_dialog_confirm_content);
		mIvClose = (ImageView) view.findViewById(R.id.iv_dialog_confirm_close);
		txtBtnConfirm = (TextView) view.findViewById(R.id.btn_dialog_confirm_ok);
		txtBtnCancle = (TextView) view.findViewById(R.id.btn_dialog_confirm_cancel);
		txtBtnCancle.setOnClickListener(this);
		txtBtnConfirm.setOnClickListener(this);
		mIvClose.setOnClickListener(this);
		// Width is the screen width minus twice the home_search_height dimension, each truncated
		// to int first, e.g. 1080 px minus 2 × 48 px gives 984 px.
		int width = (int) DeviceUtil.mWidth - (int) getContext().getResources().getDimension(R.dimen.home_search_height) * 2;
		setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.FILL_PARENT));
		Window window = this.getWindow();
		window.setGravity(Gravity.CENTER);
	}

	private IDialogButtonListener mListener;

	public void onClick(View v) {
		// Without a listener every click, including the close icon, is ignored and the dialog
		// stays open. With one, OK calls btnOk with a null view and -1, cancel calls btnCancle,
		// and the close icon only dismisses.
		if (mListener == null) {
			return;
		}
		if (v == txtBtnConfirm) {
			mListener.btnOk(null, -1);
		} else if (v == txtBtnCancle) {
			mListener.btnCancle();
		}
		dismiss();
	}

	public void setIBtnListener(IDialogButtonListener iBtnListener) {
		mListener = iBtnListener;
	}
}
