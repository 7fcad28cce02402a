/*
 * Location response that maps the data object through Gson into LoanLocationEntity in mEntity,
 * replacing any earlier value. A null data object throws on toString.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanLocationEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspLocation extends RspBaseEntity {
	public LoanLocationEntity mEntity;

	public LoanRspLocation(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
		mEntity = new Gson().fromJson(data.toString(),
				LoanLocationEntity.class);
	}
}
