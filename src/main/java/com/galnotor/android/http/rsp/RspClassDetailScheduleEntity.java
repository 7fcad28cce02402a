/*
 * Relies on the implicit default constructor. parseData converts the data object with Gson into a
 * PClassDetailScheduleEntity stored in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PClassDetailScheduleEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspClassDetailScheduleEntity extends RspBaseEntity {

	public PClassDetailScheduleEntity mEntity;
	
	@Override
	public void parseData(JSONObject data, JSONArray dataArray,
			boolean isArray) {
		Gson gson = new Gson();
		mEntity = gson.fromJson(data.toString(),PClassDetailScheduleEntity.class);
	}
}
