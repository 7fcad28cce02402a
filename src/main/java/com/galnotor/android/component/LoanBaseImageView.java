/*
 * An ImageView whose onDraw catches any exception thrown by the platform drawing code and logs it
 * instead of letting it crash the app.
 */
package com.galnotor.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.util.MyLog;

/**
 * ImageView 在绘制出错时记录日志而不是崩溃
 */
@SuppressLint("AppCompatCustomView")
public class LoanBaseImageView extends ImageView implements NoConfusion {
	
	/**
	 * Taken from the runtime class, so a subclass logs under its own simple name.
	 */
	private final String TAG = getClass().getSimpleName();
	
	public LoanBaseImageView(Context context) {
		super(context);
	}
	
	public LoanBaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LoanBaseImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
		} catch (IllegalArgumentException e) {
			MyLog.error(TAG, e);
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
	}
}
