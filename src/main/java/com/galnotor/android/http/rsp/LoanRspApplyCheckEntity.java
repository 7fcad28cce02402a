/*
 * Apply-check response whose parseData ignores its input, so it adds no payload beyond
 * RspBaseEntity. It has only the default constructor.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspApplyCheckEntity extends RspBaseEntity {

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {

	}
}
