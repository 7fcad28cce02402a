/*
 * Button-like text that counts down from 60 seconds once startTimer is called. A main-thread
 * handler posts one tick per second; each tick lowers mTimeLeft and rewrites the label, and the
 * last tick calls stopTimer, which shows the retry label and enables the view again. isCounting
 * blocks taps during the countdown and tells stopTimer whether to swap the label.
 */
package com.galnotor.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IDialogButtonListener;

/**
 * 获取短信验证码按钮：点击后由调用方请求验证码并 startTimer，倒计时 60 秒内不可再点。
 * A tap reports btnOk(this, -1) to the listener set with setIBtnListener, unless the owner set its
 * own OnClickListener.
 */
@SuppressLint("AppCompatCustomView")
public class TimerDownTextView extends TextView implements NoConfusion, View.OnClickListener {
	private final String TAG = "TimerDownTextView";
	/**
	 * 倒计时秒数
	 */
	private final int TIME_TOTAL = 60;
	private final int TIME_STEP = 1000;

	private int mTimeLeft;
	private boolean isCounting = false;
	private IDialogButtonListener mBtnListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public TimerDownTextView(Context context) {
		super(context);
		init();
	}

	public TimerDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TimerDownTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// A text given by the layout is kept; otherwise the default label is used.
		if (TextUtils.isEmpty(getText())) {
			setText(getResources().getString(R.string.timer_down_get_code));
		}
		setOnClickListener(this);
	}

	public void setIBtnListener(IDialogButtonListener listener) {
		this.mBtnListener = listener;
	}

	/**
	 * 开始倒计时。A running countdown starts again from 60.
	 */
	public void startTimer() {
		// The old tick is removed first, so a restart never leaves two ticks running at once.
		mHandler.removeCallbacks(mTickRunnable);
		isCounting = true;
		mTimeLeft = TIME_TOTAL;
		setEnabled(false);
		showTimeLeft();
		mHandler.postDelayed(mTickRunnable, TIME_STEP);
	}

	/**
	 * 停止倒计时，恢复可点击
	 */
	public void stopTimer() {
		mHandler.removeCallbacks(mTickRunnable);
		// Only a running countdown changes the label, so stopTimer on an idle view keeps the
		// initial text.
		if (isCounting) {
			isCounting = false;
			setText(getResources().getString(R.string.timer_down_get_again));
		}
		setEnabled(true);
	}

	private void showTimeLeft() {
		setText(getResources().getString(R.string.timer_down_left, mTimeLeft));
	}

	private Runnable mTickRunnable = new Runnable() {
		@Override
		public void run() {
			mTimeLeft--;
			// Example: after startTimer shows 60, the first tick makes it 59; the sixtieth tick
			// reaches 0 and stops, about 60 s after the start.
			if (mTimeLeft <= 0) {
				stopTimer();
			} else {
				showTimeLeft();
				mHandler.postDelayed(mTickRunnable, TIME_STEP);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// performClick also reaches here while disabled, so the countdown check is explicit.
		if (isCounting) {
			return;
		}
		if (mBtnListener != null) {
			mBtnListener.btnOk(this, -1);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the pending tick once the view leaves the window, so it does not keep posting.
		stopTimer();
	}
}
