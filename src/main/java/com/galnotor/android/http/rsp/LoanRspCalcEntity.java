/*
 * Calculation response. Its parseData turns data back into text and lets Gson map it into
 * LoanPCalcEntity in mEntity, replacing any earlier result.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPCalcEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspCalcEntity extends RspBaseEntity {
	public LoanPCalcEntity mEntity;

	public LoanRspCalcEntity(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
		// Needs a non-null data object.
		mEntity = new Gson().fromJson(data.toString(), LoanPCalcEntity.class);
	}
}
