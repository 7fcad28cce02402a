/*
 * Third-party check response. parseData maps the data object through Gson into
 * LoanPThirdCheckEntity in mEntity. It has only the default constructor, so no JSON object or code
 * is passed to RspBaseEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPThirdCheckEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspCheckEntity extends RspBaseEntity {

	private static final long serialVersionUID = 1L;
	public LoanPThirdCheckEntity mEntity;

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
		mEntity = new Gson().fromJson(data.toString(),LoanPThirdCheckEntity.class);
	}
}
