/*
 * ID card picture response that maps the data object through Gson into LoanPIDCardPicEntity in
 * mEntity. Each parse replaces the last and needs non-null data.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPIDCardPicEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspIDCardEntity extends RspBaseEntity {
	public LoanPIDCardPicEntity mEntity;

	public LoanRspIDCardEntity(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
		mEntity = new Gson().fromJson(data.toString(), LoanPIDCardPicEntity.class);
	}
}
