/*
 * A second form of the code response. It maps data through Gson into LoanPGetCodeEntity and has
 * only the default constructor.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPGetCodeEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspGetCodeEntityV2 extends RspBaseEntity {
	public LoanPGetCodeEntity mEntity;

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
		mEntity = new Gson().fromJson(data.toString(),LoanPGetCodeEntity.class);
	}
}
