/*
 * Has no explicit constructor. parseData maps the data object into a PClassDetailInfoEntity via
 * Gson and keeps it in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PClassDetailInfoEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspClassDetailInfoEntity extends RspBaseEntity {

	public PClassDetailInfoEntity mEntity;
	
	@Override
	public void parseData(JSONObject data, JSONArray dataArray,
			boolean isArray) {
		Gson gson = new Gson();
		mEntity = gson.fromJson(data.toString(),PClassDetailInfoEntity.class);
	}

}
