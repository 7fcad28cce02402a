/*
 * Image view whose drawing can't throw: any exception from the normal ImageView draw is caught and
 * logged, and that frame stays partly or wholly undrawn instead of the error leaving onDraw.
 */
package com.galnotor.android.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.util.MyLog;

@SuppressLint("AppCompatCustomView")
public class BaseImageView extends ImageView implements NoConfusion {
	/**
	 * Uses the runtime class name, so subclasses log under their own tag.
	 */
	private final String TAG = getClass().getSimpleName();

	public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseImageView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// IllegalArgumentException and every other Exception get the same handling; only Errors
		// still propagate.
		try{
			super.onDraw(canvas);
		} catch (IllegalArgumentException e){
			MyLog.error(TAG, e);
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
	}

}
