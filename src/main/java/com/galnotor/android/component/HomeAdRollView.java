/*
 * Shows banner entities as ViewPager pages and moves through them on a main-thread timer. setData
 * copies the list into mList, which both the adapter and the roll runnable read, then notifies the
 * adapter, resets the indicator and restarts the timer. The runnable moves one page forward and
 * reposts itself, so one pending callback drives the roll. startTimer, stopTimer and detaching
 * from the window all remove that callback first, so two loops never run at once. Tapping a page
 * opens that banner's details through mContext.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.R;
import com.galnotor.android.entity.HomeBannerEntity;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.ReflectUtils;
import com.galnotor.common.pic.PicListViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播广告：one page per banner image, with dots below.
 * New pages from setData roll every ROLL_DELAY ms when there is more than one; stopTimer pauses
 * the roll until startTimer (or refreshAdRoll).
 */
public class HomeAdRollView extends RelativeLayout implements NoConfusion {
	private final String TAG = "HomeAdRollView";
	/**
	 * 轮播间隔
	 */
	private final int ROLL_DELAY = 4000;

	private Context mContext;
	private ViewPager mViewPager;
	private CircleIndicator mIndicator;
	private AdPagerAdapter mAdapter;
	private List<HomeBannerEntity> mList = new ArrayList<HomeBannerEntity>();
	/**
	 * Bound to the main looper, so the roll runnable runs on the UI thread where the ViewPager may
	 * be changed.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public HomeAdRollView(Context context) {
		super(context);
		init();
	}

	public HomeAdRollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HomeAdRollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mContext = getContext();
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.home_ad_roll_layout, this, true);
		mViewPager = (ViewPager) findViewById(R.id.home_ad_viewpager);
		mIndicator = (CircleIndicator) findViewById(R.id.home_ad_indicator);
		mIndicator.updateType(CircleIndicator.TYPE_ROLL);
		// Page flips take a fixed 500 ms, also when the timer flips them.
		ReflectUtils.viewPagerSlowDown(mViewPager);
		mAdapter = new AdPagerAdapter();
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager);
	}

	/**
	 * The context used to load the images and open a banner.
	 */
	public void setContext(Context context) {
		this.mContext = context;
	}

	/**
	 * Replaces the banners and starts rolling them.
	 */
	public void setData(List<HomeBannerEntity> list) {
		// A null list leaves no banners: the pager shows no pages and startTimer posts nothing.
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		mAdapter.notifyDataSetChanged();
		mIndicator.resetData();
		// With one page there is nothing to roll: startTimer posts no step then.
		startTimer();
	}

	/**
	 * 回到第一张并重新开始轮播
	 */
	public void refreshAdRoll() {
		if (mList.size() > 0) {
			mViewPager.setCurrentItem(0, false);
		}
		startTimer();
	}

	public void startTimer() {
		// Removing first keeps at most one pending step, so repeated calls only restart the 4000
		// ms wait and never speed up the roll.
		mHandler.removeCallbacks(mRollRunnable);
		if (mList.size() > 1) {
			mHandler.postDelayed(mRollRunnable, ROLL_DELAY);
		}
	}

	public void stopTimer() {
		mHandler.removeCallbacks(mRollRunnable);
	}

	/**
	 * Shows the next page, wrapping from the last back to the first.
	 */
	private Runnable mRollRunnable = new Runnable() {
		@Override
		public void run() {
			int cnt = mList.size();
			if (cnt > 1) {
				// Wraps by modulo: with 3 banners on page 2, next is (2 + 1) % 3 = 0.
				int next = (mViewPager.getCurrentItem() + 1) % cnt;
				// Forward steps animate; the wrap to page 0 jumps without animation, so the pager
				// does not slide back across every page.
				mViewPager.setCurrentItem(next, next != 0);
				// Reposts only while more than one banner exists; if the list shrank to one, the
				// loop ends until startTimer is called again.
				mHandler.postDelayed(mRollRunnable, ROLL_DELAY);
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Without this the handler would keep flipping a pager no longer on screen; startTimer
		// must be called to resume after reattaching.
		mHandler.removeCallbacks(mRollRunnable);
	}

	private class AdPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final HomeBannerEntity entity = mList.get(position);
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The default drawable is set before the image request, so the page shows it until the
			// request fills the view.
			imageView.setImageResource(R.drawable.home_ad_default);
			PicListViewManager.getInstance().requestGlideImg(mContext, imageView, entity.img, PicListViewManager.PIC_TYPE_RECT_BIG);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.startHomeBannerDetailsActivity(mContext, entity);
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// The ImageView itself is the page key, which is why isViewFromObject compares view
			// and object directly.
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * New data rebuilds every page, so a changed image at the same position is shown.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
