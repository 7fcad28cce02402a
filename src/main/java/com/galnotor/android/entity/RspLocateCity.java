/*
 * Response that converts the reply's JSON object into a PLocateCityEntity with Gson and keeps it
 * in mEntity.
 */
package com.galnotor.android.entity;

import com.google.gson.Gson;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspLocateCity extends RspBaseEntity{

	public PLocateCityEntity mEntity;

	/**
	 * jsonArr and vIsEncrypt are ignored. A null jsonObj throws at toString before Gson runs.
	 */
	@Override
	public void parseData(JSONObject jsonObj, JSONArray jsonArr, boolean vIsEncrypt) {
		Gson gson = new Gson();
		mEntity = gson.fromJson(jsonObj.toString(), PLocateCityEntity.class);
	}

}
