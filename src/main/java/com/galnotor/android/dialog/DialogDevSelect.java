/*
 * Lets the user switch the HTTP layer between two server environments. show() titles the dialog
 * with the environment stored in SharePreDev, where 0 means the official one. A click calls
 * HttpEngine.changeDev, then hands a task that clears login data and re-initialises location
 * options to Global.postDelay, and dismisses.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.file.SharePreDev;
import com.galnotor.common.http.HttpEngine;
import com.galnotor.common.util.DeviceUtil;

public class DialogDevSelect extends Dialog implements View.OnClickListener {
	private final String TAG="DialogDevSelect";
	private TextView txtOff;
	private TextView txtDev;
	private TextView txtTitle;
	public DialogDevSelect(Context context) {
		super(context);
		init();
	}
	public DialogDevSelect(Context context, int theme) {
		super(context, theme);
		init();
	}
	
	private void init(){
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        /*设置对话框可以被取消*/
        setCancelable(true);
        /*设置此项，点击对话框外部区域，对话框会取消*/
        setCanceledOnTouchOutside(true);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater mInflate = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflate.inflate(R.layout.dialog_dev_select, null);
		
		txtOff =  (TextView) view.findViewById(R.id.txt_offical);
		txtOff.setOnClickListener(this);
		txtDev = (TextView) view.findViewById(R.id.txt_dev);
		txtDev.setOnClickListener(this);
		txtTitle = (TextView) view.findViewById(R.id.txt_title);
        // Width is the screen width less 20 pixels; the height wraps the content.
        int mWdith = DeviceUtil.mWidth-20;
        setContentView(view, new ViewGroup.LayoutParams(mWdith, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	@Override
	public void onClick(View v) {
		
		// Only the dev option selects index 1; any other click, the official option included,
		// selects 0.
		if(v == txtDev){
			HttpEngine.getInstance().changeDev(1);
		} else {
			HttpEngine.getInstance().changeDev(0);
		}
			
        // The login and location reset goes through Global.postDelay instead of running inline,
        // after changeDev has already switched the environment.
        Global.postDelay(new Runnable() {
        	@Override
        	public void run() {
				LoginController.getInstance().clearLoginInfo();
				LBSController.getInstance().initLocationOption();            			
        	}
        });
		
		dismiss();
	}
	@Override
	public void show() {
		// super.show() runs first because the first show triggers onCreate, which assigns
		// txtTitle.
		super.show();
		
		SharePreDev mPre = new SharePreDev();
		int index = mPre.getDevIndex();
		
		String str = getContext().getResources().getString(R.string.dialog_devselect_title);
		String mStr;
		// Index 0 appends the official label; any other stored index appends the dev label.
		if(index == 0){
			mStr = str + getContext().getResources().getString(R.string.dialog_devselect_offical);
		} else {
			mStr = str + getContext().getResources().getString(R.string.dialog_devselect_dev);
		}
		txtTitle.setText(mStr);
	}

}
