package com.galnotor.android.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;

import com.galnotor.android.interfaces.NoConfusion;

/**
 * 大图浏览用的图片控件：a newly set bitmap fades in.
 */
public class AnimationImageView extends BaseImageView implements NoConfusion {
	private final int DURATION_FADE = 300;

	public AnimationImageView(Context context) {
		super(context);
	}

	public AnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (bm != null) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(DURATION_FADE);
			startAnimation(fadeIn);
		}
	}
}
