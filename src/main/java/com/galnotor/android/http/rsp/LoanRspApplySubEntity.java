/*
 * Apply submission response. It turns the data object back into text and lets Gson map it into
 * LoanPApplyEntity, which is stored in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPApplyEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspApplySubEntity extends RspBaseEntity {
	public LoanPApplyEntity mEntity;

	public LoanRspApplySubEntity(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
		// data must not be null. Fields that Gson cannot match from the JSON are left at their
		// defaults.
		mEntity = new Gson().fromJson(data.toString(), LoanPApplyEntity.class);
	}
}
