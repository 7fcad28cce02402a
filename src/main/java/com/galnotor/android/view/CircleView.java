/*
 * Draws one anti-aliased ring in a single colour resource, stroked 3dp wide and fitted inside the
 * view's shorter side. All three constructors share the same paint setup.
 */
package com.galnotor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galnotor.android.R;

/**
 * 录制按钮外的圆环：CameraActivity pulses it (alpha and scale) while recording.
 */
public class CircleView extends View {
	private Paint mPaint;
	private float mStrokeWidth;

	public CircleView(Context context) {
		super(context);
		init();
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Converts 3dp to pixels. For example, density 2 gives a 6px stroke.
		mStrokeWidth = 3 * getResources().getDisplayMetrics().density;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mStrokeWidth);
		mPaint.setColor(getResources().getColor(R.color.color_ea4934));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke straddles the circle's path, so half the stroke width comes off each side to
		// keep the ring inside the bounds. A 100x80 view with a 6px stroke gets radius (80-6)/2 =
		// 37.
		float radius = (Math.min(getWidth(), getHeight()) - mStrokeWidth) / 2f;
		// Drawing is skipped while the view is no larger than its stroke, for example at width 0
		// before layout, where the radius would be negative.
		if (radius > 0) {
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
		}
	}
}
