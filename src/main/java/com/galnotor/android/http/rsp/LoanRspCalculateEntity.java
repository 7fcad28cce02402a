/*
 * Calculator response that maps the data object through Gson into LoanCalCulatorEntity, stored in
 * mEntity. Each parse replaces the previous object, and a null data object throws on toString.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanCalCulatorEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspCalculateEntity extends RspBaseEntity {
	public LoanCalCulatorEntity mEntity;

	public LoanRspCalculateEntity(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
		mEntity = new Gson().fromJson(data.toString(), LoanCalCulatorEntity.class);
	}
}
