/*
 * Home list header that holds an ad roll and a notice view, both filled from a HomeEntity. setMsg
 * clears every pending handler message, then queues a banner update at once and a notice update 10
 * ms later on the main thread. This way only the latest entity is applied, even when calls come in
 * quick succession. startTimer and stopTimer forward to the ad roll, and detaching drops any
 * queued updates.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.galnotor.android.R;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.HomeEntity;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.msglist.base.BaseItemView;

/**
 * 主页顶部 热点广告
 * 
 */
public class HeaderViewHome extends BaseItemView<HomeEntity> implements NoConfusion {
	private final String TAG = "HeaderViewHome";

	private HomeAdRollView mAdView;
	private HomeNewsInfoView mHomeNewsInfo;
	private HomeEntity mEntity;
	private int mItemMargin;
	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.headerview_home_header, this, true);
		mItemMargin = (int) (getResources().getDimension(R.dimen.main_tab_img_width));
		mAdView = (HomeAdRollView) findViewById(R.id.ad_rollview);
		mHomeNewsInfo = (HomeNewsInfoView) findViewById(R.id.home_newsinfo);
	}
	
	public HeaderViewHome(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		mAdView.setContext(context);
	}

	public HeaderViewHome(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		mAdView.setContext(context);
	}

	public HeaderViewHome(Context context) {
		super(context);
		init();
		// Every constructor calls init(); startTimer and stopTimer still check mAdView for null.
		mAdView.setContext(context);
	}

	@Override
	public void onInflate() {
		
	}

	private void setInfo(HomeEntity entity, boolean refreshRoll){
		mEntity = entity;
		// Pending messages from an earlier entity are discarded, so a stale entity cannot
		// overwrite a newer one.
		uiHandler.removeCallbacksAndMessages(null);
		Message msg = Message.obtain();
		msg.what = FLAG_REFRESH_ROLL;
		msg.obj = entity;
		if(refreshRoll){
			// arg1 set to 1 asks the handler to call refreshAdRoll after setting the banner data.
			// Otherwise arg1 stays 0.
			msg.arg1 = 1;
		}
		uiHandler.sendMessageDelayed(msg, 0);
		Message msg1 = Message.obtain();
		msg1.what = FLAG_REFRESH_CAT;
		msg1.obj = entity;
		uiHandler.sendMessageDelayed(msg1, 10);
	}
	
	public void showWeStudyArea(boolean show) {
	}

	@Override
	public void setMsg(HomeEntity entity) {
		mEntity = entity;
		// The one-argument form never asks for the ad roll to be refreshed.
		setInfo(mEntity, false);
	}
	
	public void setMsg(HomeEntity entity, boolean refreshRoll){
		mEntity = entity;
		setInfo(mEntity, refreshRoll);
	}
	
	@Override
	public HomeEntity getMsg() {
		return mEntity;
	}

	public void removeAllMsg(){
		// Cancels any banner or notice update that has been queued but not yet run.
		uiHandler.removeCallbacksAndMessages(null);
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		uiHandler.removeCallbacksAndMessages(null);
	}
	
	public void startTimer(){
		if(mAdView != null){
			mAdView.startTimer();
		}
	}
	
	public void stopTimer(){
		if(mAdView != null){
			mAdView.stopTimer();
		}
	}

	/**
	 * Message codes the handler switches on.
	 */
	private final int FLAG_REFRESH_ROLL = 257;
	private final int FLAG_REFRESH_CAT = 258;
	private final int TIME_DELAY = 50;
	/**
	 * Bound to the main looper, so view updates run on the UI thread whichever thread called
	 * setMsg.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FLAG_REFRESH_CAT:
				HomeEntity entityCat = (HomeEntity)msg.obj;
				getResources().getDimension(R.dimen.main_tab_img_width);
				// The notice is hidden when the user is not logged in, or when the entity, its
				// notice or the notice content is missing or empty.
				boolean showBlank = !LoginController.getInstance().isLogin()||(entityCat == null || entityCat.notice == null || TextUtils.isEmpty(entityCat.notice.content));
				if (showBlank) {
					mHomeNewsInfo.setVisibility(View.GONE);
				} else {
					mHomeNewsInfo.setVisibility(View.VISIBLE);
					mHomeNewsInfo.setInfo(entityCat.notice);
				}
				break;
			case FLAG_REFRESH_ROLL:
				HomeEntity entityRoll = (HomeEntity)msg.obj;
				if (entityRoll != null) {
					// A null or empty banner list hides the ad roll. One or more banners show it
					// with that data.
					if (entityRoll.banner != null&&entityRoll.banner.size() > 0) {
						mAdView.setVisibility(View.VISIBLE);
						mAdView.setData(entityRoll.banner);
						if(msg.arg1 == 1){
							mAdView.refreshAdRoll();
						}
					} else {
						mAdView.setVisibility(View.GONE);
					}

				} else {
					mAdView.setVisibility(View.GONE);
				}

				break;
			}
		}
	};

}
