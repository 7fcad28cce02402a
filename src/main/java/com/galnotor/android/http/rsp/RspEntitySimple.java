/*
 * Offers both no-arg and JSON-based constructors, each delegating to the base class. parseData
 * reads nothing, so only inherited fields apply.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspEntitySimple extends RspBaseEntity {

	public RspEntitySimple(){
		super();
	}

	public RspEntitySimple(JSONObject object, int src){
		super(object, src);
	}


	@Override
	public void parseData(JSONObject data, JSONArray dataArray,
			boolean isArray) {

	}

}
