/*
 * Wraps the Baidu location client so the whole app shares one current position. The constructor
 * loads the last saved fix. startLoc sets a 20 s scan, schedules a stop after 20 minutes and a
 * failure after 18 s. MyLocationListener turns each good fix into a new VLoc, cancels the timeout,
 * tells the listener and hands saving to SharePreLBS through Global.postDelay. getLa and getLo
 * return the held coordinates as strings, empty when none is known.
 */
package com.galnotor.android.controller;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.galnotor.android.common.Global;
import com.galnotor.android.entity.VLoc;
import com.galnotor.android.file.SharePreLBS;
import com.galnotor.android.listener.LoanILocListener;

/**
 * App-wide location: the last fix (first the one saved in SharePreLBS, then each new one), which
 * every request sends as lat/lng, reported to one listener.
 */
public class LBSController {
	private static LBSController instance;

	// 定位客户端
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();

	private VLoc mLocEntity;

	private LoanILocListener mListener;

	private final String TAG = getClass().getSimpleName();

	/**
	 * Global.mContext must be set before the first getInstance, because the client is built here.
	 */
	private LBSController() {
		loanLBSInfo();
		// 声明LocationClient类
		mLocationClient = new LocationClient(Global.mContext);
		// 注册监听函数
		mLocationClient.registerLocationListener(myListener);
	}

	/**
	 * The controller and its location client are created on the first call.
	 */
	public static final LBSController getInstance() {
		if (instance == null) {
			instance = new LBSController();
		}
		return instance;
	}

	public void startLoc() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll");// 返回国测局经纬度坐标系 ：
		// gcj02 返回百度墨卡托坐标系 ： bd09 返回百度经纬度坐标系 ： bd09ll
		option.setScanSpan(1000 * 20);// 设置发起定位请求的间隔时间为20000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(true);// 可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
		option.setIgnoreKillProcess(false);// 可选，默认false，定位SDK内部是一个service，并放到了独立进程。
		// 可选，默认false，设置是否收集CRASH信息，默认收集，即参数为false
		option.SetIgnoreCacheException(false);
		// Only this later call takes effect, so ignore-kill-process ends up true.
		option.setIgnoreKillProcess(true);
		mLocationClient.setLocOption(option);
		try {
			mLocationClient.start();
		} catch (Exception e) {
		}
		// 延迟停止定位，并设置定位超时
		Global.removeDelay(rStop);
		// The removeDelay just above keeps only one stop pending, so each startLoc restarts the
		// 20-minute (1000 × 60 × 20 ms) window after which the client stops.
		Global.postDelay(rStop, 1000L * 60 * 20);

		Global.removeDelay(rTimeOut);
		// The 18 s timeout is shorter than the 20 s scan span, so it fires unless the first fix
		// succeeds.
		Global.post2UIDelay(rTimeOut, 1000L * 18);
	}

	private Runnable rTimeOut = new Runnable() {
		@Override
		public void run() {
			// Runs only if no good fix cancelled it. Failure callbacks do not cancel it, so a
			// listener can get onLocFailure twice.
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
			if (mListener != null) {
				mListener.onLocFailure(-1, "定位超时~");
			}
		}
	};

	/**
	 * Only stops the client and tells no listener, so the last fix stays held.
	 */
	private Runnable rStop = new Runnable() {

		@Override
		public void run() {
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
		}
	};

	public void loanLBSInfo() {
		// When the cache holds nothing usable, any fix already held is kept unchanged.
		SharePreLBS mLBS = new SharePreLBS();
		VLoc mEntity = mLBS.getLocInfo();
		// Cached coordinates count only if the latitude is non-empty and not in E notation.
		if (mEntity != null && !TextUtils.isEmpty(mEntity.la) && !mEntity.la.contains("e") && !mEntity.la.contains("E")) {
			mLocEntity = mEntity;
		}
	}

	private void saveLBS2Cache(final VLoc mEntity) {
		if (mEntity == null) {
			return;
		}
		// Each fix builds a new VLoc, so the object read here later is not changed by newer fixes.
		Global.postDelay(new Runnable() {

			@Override
			public void run() {
				String la = mEntity.la;
				String lo = mEntity.lo;
				SharePreLBS mData = new SharePreLBS();
				mData.saveLBSInfo(la, lo);
			}
		});
	}

	/**
	 * 实现定位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				String longitude = location.getLongitude() + "";
				String latitude = location.getLatitude() + "";
				// Double.toString writes magnitudes below 10^-3 in E notation, such as "1.0E-4",
				// so those latitudes are rejected. Longitude is not screened.
				if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || latitude.contains("e") || latitude.contains("E")) {
					if (mListener != null) {
						mListener.onLocFailure(-1, "定位失败~");
					}
				} else {

					// A new object for every fix, so callers holding an earlier VLoc from
					// getLocation keep its values.
					mLocEntity = new VLoc();
					mLocEntity.la = (latitude);
					mLocEntity.lo = (longitude);

					// Cancelled only on success, so no timeout failure follows a good fix.
					Global.removeDelay(rTimeOut);

					if (mListener != null) {
						mListener.onLocSucc(mLocEntity);
					}

					saveLBS2Cache(mLocEntity);
				}
			} else {
				if (mListener != null) {
					mListener.onLocFailure(-1, "定位失败~");
				}
			}
		}
	}

	public void setListener(LoanILocListener listener) {
		this.mListener = listener;
	}

	public VLoc getLocation() {
		return mLocEntity;
	}

	/**
	 * 纬度，没有定位信息时为""
	 */
	public String getLa() {
		return mLocEntity == null || mLocEntity.la == null ? "" : mLocEntity.la;
	}

	/**
	 * 经度，没有定位信息时为""
	 */
	public String getLo() {
		return mLocEntity == null || mLocEntity.lo == null ? "" : mLocEntity.lo;
	}

	/**
	 * One listener at a time; null clears it.
	 */
	public void setILocListener(LoanILocListener listener) {
		setListener(listener);
	}

	/**
	 * 初始化定位参数并开始定位
	 */
	public void initLocationOption() {
		// A running client is not started again, so startLoc's timers are not reset.
		if (mLocationClient.isStarted()) {
			// A running client is asked for a fresh fix.
			mLocationClient.requestLocation();
		} else {
			startLoc();
		}
	}

	/**
	 * 重新定位：停止当前定位后重新开始
	 */
	public void reInitLocationOption() {
		// Unlike initLocationOption, this always restarts, even when the client is already
		// running.
		mLocationClient.stop();
		startLoc();
	}
}
