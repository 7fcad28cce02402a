/*
 * Only calls the base constructor with the JSON object and source code. parseData reads no
 * payload.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspContactEntity extends RspBaseEntity {
	
	public RspContactEntity(JSONObject object, int src){
		super(object,src);
	}
	@Override
	public void parseData(JSONObject data, JSONArray dataArray,
			boolean isArray) {

	}

}
