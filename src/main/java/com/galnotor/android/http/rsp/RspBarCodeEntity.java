/*
 * Uses the base no-arg constructor. parseData turns the data object into a PBarCodeEntity with
 * Gson, stored in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PBarCodeEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspBarCodeEntity extends RspBaseEntity {
	public PBarCodeEntity mEntity;
	
	public RspBarCodeEntity(){
		super();
	}

	@Override
	public void parseData(JSONObject data, JSONArray dataArray,
			boolean isArray) {
		Gson gson = new Gson();
		mEntity = gson.fromJson(data.toString(),PBarCodeEntity.class);
	}
}
