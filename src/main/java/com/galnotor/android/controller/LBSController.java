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
 * App-wide location. Holds the last fix (first the one saved in SharePreLBS, then each new one),
 * which every request sends as lat/lng, and reports fixes to one listener.
 */
public class LBSController {
	private static final String TAG = "LBSController";
	private static LBSController instance;

	// 定位客户端
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();

	private VLoc mLocEntity;

	private LoanILocListener mListener;

	/**
	 * Global.mContext must be set before the first getInstance, because the client is built here.
	 */
	private LBSController() {
		loadLBSInfo();
		// 声明LocationClient类
		mLocationClient = new LocationClient(Global.mContext);
		// 注册监听函数
		mLocationClient.registerLocationListener(myListener);
	}

	public static synchronized LBSController getInstance() {
		if (instance == null) {
			instance = new LBSController();
		}
		return instance;
	}

	/**
	 * 纬度，没有定位信息时为""
	 */
	public String getLa() {
		VLoc entity = mLocEntity;
		if (entity == null || entity.la == null) {
			return "";
		}
		return entity.la;
	}

	/**
	 * 经度，没有定位信息时为""
	 */
	public String getLo() {
		VLoc entity = mLocEntity;
		if (entity == null || entity.lo == null) {
			return "";
		}
		return entity.lo;
	}

	/**
	 * One listener at a time; null clears it.
	 */
	public void setILocListener(LoanILocListener listener) {
		this.mListener = listener;
	}

	/**
	 * 初始化定位参数并开始定位
	 */
	public void initLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回百度经纬度坐标系
		option.setScanSpan(1000 * 20);// 设置发起定位请求的间隔时间为20000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps
		option.setLocationNotify(true);// 当GPS有效时按照1S/1次频率输出GPS结果
		option.setIgnoreKillProcess(true);
		option.SetIgnoreCacheException(false);
		mLocationClient.setLocOption(option);
		try {
			// A running client only takes the new option, so ask it for a fresh fix.
			if (mLocationClient.isStarted()) {
				mLocationClient.requestLocation();
			} else {
				mLocationClient.start();
			}
		} catch (Exception e) {
		}
		// 延迟停止定位，并设置定位超时
		Global.removeDelay(rStop);
		Global.postDelay(rStop, 1000L * 60 * 20);

		Global.removeDelay(rTimeOut);
		Global.post2UIDelay(rTimeOut, Global.TIME_OUT);
	}

	/**
	 * 重新初始化定位：停止当前定位后重新开始
	 */
	public void reInitLocationOption() {
		try {
			mLocationClient.stop();
		} catch (Exception e) {
		}
		initLocationOption();
	}

	private void loadLBSInfo() {
		VLoc entity = new SharePreLBS().getLocInfo();
		// A saved latitude counts only if it is not in E notation.
		if (entity != null && !TextUtils.isEmpty(entity.la) && !entity.la.contains("e") && !entity.la.contains("E")) {
			mLocEntity = entity;
		}
	}

	private void saveLBS2Cache(final VLoc entity) {
		Global.postDelay(new Runnable() {

			@Override
			public void run() {
				new SharePreLBS().saveLBSInfo(entity.la, entity.lo);
			}
		});
	}

	private Runnable rTimeOut = new Runnable() {
		@Override
		public void run() {
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
			if (mListener != null) {
				mListener.onLocFailure(-1, "定位超时~");
			}
		}
	};

	private Runnable rStop = new Runnable() {

		@Override
		public void run() {
			if (mLocationClient != null) {
				mLocationClient.stop();
			}
		}
	};

	/**
	 * 实现定位回调监听
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				String longitude = location.getLongitude() + "";
				String latitude = location.getLatitude() + "";
				// Latitudes Double.toString writes in E notation (below 10^-3) are not usable.
				if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || latitude.contains("e") || latitude.contains("E")) {
					if (mListener != null) {
						mListener.onLocFailure(-1, "定位失败~");
					}
				} else {
					VLoc entity = new VLoc();
					entity.la = latitude;
					entity.lo = longitude;
					mLocEntity = entity;

					Global.removeDelay(rTimeOut);

					if (mListener != null) {
						mListener.onLocSucc(entity);
					}

					saveLBS2Cache(entity);
				}
			} else {
				if (mListener != null) {
					mListener.onLocFailure(-1, "定位失败~");
				}
			}
		}
	}
}
