/*
 * Builds a weather query from latitude and longitude, sent to a full address instead of a relative
 * path.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据经纬度获取天气信息
 */
public class ReqWeatherEntity extends BaseRequestEntity {
	//纬度
	public String lat;
	//经度
	public String lng;
	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Null coordinates are replaced with empty strings on the fields themselves. Both keys are
		// therefore always present, and the fields stay empty after the call.
		if (lat == null) {
			lat = "";
		}
		if (lng == null) {
			lng = "";
		}
		map.put("lat", lat);
		map.put("lng", lng);
		return map;
	}

	@Override
	public String getReqUrl() {
		return "https://app.lendco.example/app/weather";
	}
}
