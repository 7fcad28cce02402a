/*
 * Degree response that maps the data object through Gson into LoanDegreeEntity in mEntity, with
 * each parse replacing the last. A null data object throws.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanDegreeEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspDegree extends RspBaseEntity {
	public LoanDegreeEntity mEntity;

	public LoanRspDegree(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
		mEntity = new Gson().fromJson(data.toString(),LoanDegreeEntity.class);
	}
}
