/*
 * Payment report response with an empty parseData. Any data or result passed in is dropped, and
 * only RspBaseEntity's state remains.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspEPayReportEntity extends RspBaseEntity {
	public LoanRspEPayReportEntity(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
	}
}
