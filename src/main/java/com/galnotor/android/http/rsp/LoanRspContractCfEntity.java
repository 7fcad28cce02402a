/*
 * Contract response whose parseData does nothing, so it carries no payload beyond RspBaseEntity's
 * own state.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspContractCfEntity extends RspBaseEntity {
	public LoanRspContractCfEntity(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
	}
}
