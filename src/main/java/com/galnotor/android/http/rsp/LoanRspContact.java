/*
 * Contact response that maps the data object through Gson into LoanContactEntity in mEntity,
 * replacing any earlier value. data must not be null.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanContactEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspContact extends RspBaseEntity {
	public LoanContactEntity mEntity;

	public LoanRspContact(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
		mEntity = new Gson().fromJson(data.toString(),LoanContactEntity.class);
	}

}
