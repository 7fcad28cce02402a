/*
 * Response that maps the reply's JSON object onto a LoginEntity with Gson, after logging the raw
 * JSON when debug logging is on. Both constructors only hand off to RspBaseEntity.
 */
package com.galnotor.android.entity;

import com.google.gson.Gson;
import com.galnotor.android.http.base.RspBaseEntity;
import com.galnotor.android.util.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspModifyEntity extends RspBaseEntity {

	public LoginEntity mEntity;

	public RspModifyEntity(JSONObject jsonObj, int vStatus) {
		super(jsonObj, vStatus);
	}

	public RspModifyEntity() {
		super();
	}

	@Override
	public void parseData(JSONObject jsonObj, JSONArray jsonArr, boolean vIsEncrypt) {
		// The check means the log string is built only when debugging is enabled.
		if (MyLog.isDebugable()) {
			MyLog.debug("TAG 服务器返回：", "[parseData] jsonObj.size:" + jsonObj.toString());
		}

		Gson gson = new Gson();
		// Gson reads the object's text form. JSON keys that LoginEntity lacks are skipped, and
		// missing ones leave defaults.
		mEntity = gson.fromJson(jsonObj.toString(), LoginEntity.class);
	}

}
