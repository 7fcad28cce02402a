/*
 * Response that deserializes its JSON object into a PRedEntity with Gson and stores the result in
 * mEntity.
 */
package com.galnotor.android.entity;

import com.google.gson.Gson;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspRedEntity extends RspBaseEntity {
	public PRedEntity mEntity;
	public RspRedEntity(JSONObject jsonObj, int vStatus) {
		super(jsonObj, vStatus);
	}
	
	/**
	 * jsonArr and vIsEncrypt are unused. The object is turned back into text with toString so Gson
	 * can parse it.
	 */
	@Override
	public void parseData(JSONObject jsonObj, JSONArray jsonArr, boolean vIsEncrypt) {
		Gson gson = new Gson();
		mEntity = gson.fromJson(jsonObj.toString(), PRedEntity.class);
	}
}
