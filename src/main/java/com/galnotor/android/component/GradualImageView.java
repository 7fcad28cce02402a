/*
 * Draws a bitmap stretched to fill the whole view through its own Paint, and can fade it in by
 * raising that paint's alpha on posted frames. The three-argument setImageBitmap starts a fade
 * only when status is STATUS_BEGIN, which is the initial value and is restored whenever a new URL
 * differs from the last faded one. mAlphaRunnable then reposts itself while Common.isPageStop
 * holds, and otherwise jumps straight to full opacity. The one-argument override is dropped while
 * a fade runs. Detaching cancels the runnable and forces full opacity.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galnotor.android.common.Common;
import com.galnotor.android.interfaces.NoConfusion;

public class GradualImageView extends BaseImageView implements NoConfusion {
	private Paint mPaint;

	private Bitmap mBitmap;
	private Rect mSrcRect;
	private RectF mDestRect;
	private String mPicUrl;

	/**
	 * Fade state: BEGIN allows a new fade, DOING means a fade is queued or running, and STOP means
	 * the fade has finished for the current URL.
	 */
	private final int STATUS_STOP = 1;
	private final int STATUS_DOING = 2;
	private final int STATUS_BEGIN = 3;
	private int status = STATUS_BEGIN;

	public GradualImageView(Context context) {
		super(context);
		init();
	}

	public GradualImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GradualImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		mPaint = new Paint();
		mPaint.setAlpha(0);
		mPaint.setAntiAlias(true);
		mSrcRect = new Rect();
		mDestRect = new RectF();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// While fading, the call is ignored and mBitmap is not replaced, so the running fade
		// cannot be cut short.
		if(status == STATUS_DOING){
			return;
		}
		mBitmap = bitmap;
		mPaint.setAlpha(255);
		invalidate();
	}

	public void setImageBitmap(Bitmap bitmap, boolean isNeedGradual, String mImgUrl) {
		mBitmap = bitmap;
		if (isNeedGradual) {
			// Repeating the same URL after a fade has reached STOP does not fade again. A null
			// mPicUrl keeps whatever status is current.
			if(mPicUrl != null && !mPicUrl.equals(mImgUrl)){
				status = STATUS_BEGIN;
			}
			if (status == STATUS_BEGIN) {
				mPaint.setAlpha(0);
				// Removing before posting keeps at most one copy of the runnable queued, so alpha
				// steps are not doubled.
				removeCallbacks(mAlphaRunnable);
				post(mAlphaRunnable);
				status = STATUS_DOING;
				mPicUrl = mImgUrl;
			}
		} else {
			// During a fade the bitmap is still swapped, but the paint's current partial alpha is
			// left alone.
			if(status == STATUS_BEGIN||status == STATUS_STOP){
				mPaint.setAlpha(255);
			}
		}
		invalidate();
	}

	// Fades the bitmap in step by step while the page is stopped, otherwise shows it fully at once
	private Runnable mAlphaRunnable = new Runnable() {
		public void run() {
			int preAlpha = mPaint.getAlpha();
			if (preAlpha < 255) {
				// From 0, alpha goes 12, 24, ... 252, and then 264 is clamped to 255. That is 22
				// steps, and one more run sees 255 and sets STOP.
				preAlpha = preAlpha + 12;
				preAlpha = preAlpha >= 255 ? 255 : preAlpha;
				mPaint.setAlpha(preAlpha);
				invalidate();
				if(Common.isPageStop){
					post(mAlphaRunnable);
					status = STATUS_DOING;
				} else {
					mPaint.setAlpha(255);
					invalidate();
					status = STATUS_STOP;
					removeCallbacks(mAlphaRunnable);
				}
			} else {
				status = STATUS_STOP;
				removeCallbacks(mAlphaRunnable);
			}

		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(mAlphaRunnable);
		if (status == STATUS_DOING) {
			mPaint.setAlpha(255);
			status = STATUS_STOP;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A null or recycled bitmap draws nothing beyond what the superclass draws.
		if (null != mBitmap && !mBitmap.isRecycled()) {
			mSrcRect.left = 0;
			mSrcRect.right = mBitmap.getWidth();
			mSrcRect.top = 0;
			mSrcRect.bottom = mBitmap.getHeight();
			mDestRect.left = 0;
			mDestRect.right = getWidth();
			mDestRect.top = 0;
			mDestRect.bottom = getHeight();
			// Filtering smooths the bitmap when it is scaled from its own size to the view's size.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			canvas.drawBitmap(mBitmap, mSrcRect, mDestRect, mPaint);
		}
	}
}
