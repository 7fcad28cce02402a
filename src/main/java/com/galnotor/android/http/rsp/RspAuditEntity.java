/*
 * Constructed from a JSON object and source code through the base class. parseData maps the data
 * object into an AuditEntity with Gson and keeps it in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.AuditEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspAuditEntity extends RspBaseEntity {
	
	public AuditEntity mEntity;
	
	public RspAuditEntity(JSONObject object, int src){
		super(object, src);
	}
	@Override
	public void parseData(JSONObject data, JSONArray dataArray,
			boolean isArray) {
		Gson gson = new Gson();
		mEntity = gson.fromJson(data.toString(),AuditEntity.class);
	}

}
