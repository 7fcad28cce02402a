/*
 * Calls only the base no-arg constructor. parseData extracts nothing, so the response carries no
 * extra fields.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspCheckVCodeEntity extends RspBaseEntity {
	
	public RspCheckVCodeEntity(){
		super();
	}

	@Override
	public void parseData(JSONObject data, JSONArray dataArray,
			boolean isArray) {

	}

}
