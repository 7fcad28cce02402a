package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;

/**
 * 空白页：加载中、加载失败（带重试按钮）、无数据 三种状态。
 * The error state is the default, so a screen that only sets the tips and shows the view gets the
 * message with its retry button. loadSucc hides the whole view.
 */
public class BlankEmptyView extends LinearLayout implements NoConfusion, View.OnClickListener {
	private final String TAG = "BlankEmptyView";

	private LinearLayout mLinearLoading;
	private ImageView mImgState;
	private TextView mTxtTips;
	private Button mBtnRefresh;
	private BlackBtnListener mListener;
	private CharSequence mErrorTips;
	private CharSequence mNoTips = "";

	private final int STATE_LOADING = 1;
	private final int STATE_ERROR = 2;
	private final int STATE_NO_DATA = 3;
	private int mState;

	public BlankEmptyView(Context context) {
		super(context);
		init();
	}

	public BlankEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BlankEmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// A layout may give its own background; without one the page colour covers the content.
		if (getBackground() == null) {
			setBackgroundColor(getResources().getColor(R.color.main_bg_color));
		}
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.blank_empty_view_layout, this, true);
		mLinearLoading = (LinearLayout) findViewById(R.id.blank_linear_loading);
		mImgState = (ImageView) findViewById(R.id.blank_img_state);
		mTxtTips = (TextView) findViewById(R.id.blank_txt_tips);
		mBtnRefresh = (Button) findViewById(R.id.blank_btn_refresh);
		mBtnRefresh.setOnClickListener(this);
		mTxtTips.setOnClickListener(this);
		// Touches on the blank area must not reach the content hidden behind it.
		setClickable(true);
		mErrorTips = getResources().getString(R.string.blank_empty_error_tips);
		showState(STATE_ERROR);
	}

	/**
	 * 按钮回调，默认什么都不做
	 */
	public static abstract class BlackBtnListener {
		public void btnRefresh() {
		}
	}

	public void setBlankListener(BlackBtnListener listener) {
		this.mListener = listener;
	}

	/**
	 * 加载中
	 */
	public void showLoadingState() {
		setVisibility(View.VISIBLE);
		showState(STATE_LOADING);
	}

	/**
	 * 加载失败，显示提示和重试按钮
	 */
	public void showErrorState() {
		setVisibility(View.VISIBLE);
		showState(STATE_ERROR);
	}

	/**
	 * 无数据，显示传入的文字（可带样式）。文字可点击，点击走 btnRefresh。
	 */
	public void showNoState(CharSequence tips) {
		setVisibility(View.VISIBLE);
		mNoTips = tips == null ? "" : tips;
		showState(STATE_NO_DATA);
	}

	/**
	 * 加载成功，隐藏空白页。The current state is kept, so showing the view again shows it.
	 */
	public void loadSucc() {
		setVisibility(View.GONE);
	}

	/**
	 * Sets the error text and switches to the error state; the visibility is left to the caller.
	 */
	public void setErrorTips(String tips) {
		mErrorTips = tips == null ? "" : tips;
		showState(STATE_ERROR);
	}

	private void showState(int state) {
		mState = state;
		switch (state) {
			case STATE_LOADING:
				mLinearLoading.setVisibility(View.VISIBLE);
				mImgState.setVisibility(View.GONE);
				mTxtTips.setVisibility(View.GONE);
				mBtnRefresh.setVisibility(View.GONE);
				break;
			case STATE_ERROR:
				mLinearLoading.setVisibility(View.GONE);
				mImgState.setVisibility(View.VISIBLE);
				mImgState.setImageResource(R.drawable.blank_empty_img_error);
				mTxtTips.setVisibility(View.VISIBLE);
				mTxtTips.setText(mErrorTips);
				mBtnRefresh.setVisibility(View.VISIBLE);
				break;
			case STATE_NO_DATA:
				mLinearLoading.setVisibility(View.GONE);
				mImgState.setVisibility(View.VISIBLE);
				mImgState.setImageResource(R.drawable.blank_empty_img_nodata);
				mTxtTips.setVisibility(View.VISIBLE);
				mTxtTips.setText(mNoTips);
				mBtnRefresh.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		if (mListener == null) {
			return;
		}
		// The retry button acts in the error state; the tips text acts only in the no-data state,
		// where it carries the link.
		if (v == mBtnRefresh || (v == mTxtTips && mState == STATE_NO_DATA)) {
			mListener.btnRefresh();
		}
	}
}
