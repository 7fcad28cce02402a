/*
 * Response for changing the main bank card. parseData ignores its input and the class declares no
 * fields, so only RspBaseEntity's own state is kept.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspChangeBankCardMainEntity extends RspBaseEntity {

	public LoanRspChangeBankCardMainEntity(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
	}

}
