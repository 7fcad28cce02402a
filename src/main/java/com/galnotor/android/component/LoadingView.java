/*
 * Vertical, centred container that inflates the loading layout and exposes only a way to change
 * its tip text.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;

/**
 * 加载中：转圈加一行提示文字
 */
public class LoadingView extends LinearLayout implements NoConfusion {
	private TextView mTxtTips;

	public LoadingView(Context context) {
		super(context);
		init();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Orientation and gravity are set on this view before inflating, so the inflated spinner
		// and text stack centred inside it.
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.loading_view_layout, this, true);
		mTxtTips = (TextView) findViewById(R.id.loading_txt_tips);
	}

	/**
	 * Shows the spinner with the given text; visibility is left to the caller.
	 */
	public void showLoading(String tips) {
		// Only the text changes; repeated calls just replace the tip.
		mTxtTips.setText(tips);
	}
}
