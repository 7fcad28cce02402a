/*
 * Draws its parent's image clipped to a rounded rectangle whose corner radius is 6 dp, converted
 * to pixels once at construction.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galnotor.android.interfaces.NoConfusion;

/**
 * 圆角图片：the fading bitmap of GradualImageView, clipped to rounded corners.
 * setImageBitmap(Bitmap, boolean gradual, String url) comes from GradualImageView.
 */
public class RoundImageView extends GradualImageView implements NoConfusion {
	/**
	 * 圆角半径 dp
	 */
	private final float RADIUS_DP = 6f;

	private Path mClipPath = new Path();
	private RectF mRect = new RectF();
	private float mRadius;

	public RoundImageView(Context context) {
		super(context);
		init();
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Example: on a density 3.0 screen the radius is 6 × 3 = 18 px.
		mRadius = RADIUS_DP * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Before layout there is no size to build the clip from, so the image is drawn unclipped.
		if (getWidth() <= 0 || getHeight() <= 0) {
			super.onDraw(canvas);
			return;
		}
		mRect.set(0, 0, getWidth(), getHeight());
		mClipPath.reset();
		mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		// save and restore bracket the clip so it does not stay on the canvas for anything drawn
		// after this view.
		canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
