/*
 * Code-request response that maps the data object through Gson into the nested RspGetCodeEntity,
 * whose only field is an int result. It offers both a default constructor and one that passes the
 * JSON object and code to RspBaseEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.http.base.RspBaseEntity;
import com.galnotor.android.util.MyLog;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspGetCode extends RspBaseEntity {

	private static final long serialVersionUID = 1L;
	public RspGetCodeEntity mEntity;

	public LoanRspGetCode() {
	}

	public LoanRspGetCode(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
		// The log runs before the assignment, so it prints the entity from any earlier parse, or
		// null on the first parse.
		MyLog.debug("TAG 服务器返回：", "[parseData] mEntity:" + mEntity);
		mEntity = new Gson().fromJson(data.toString(),
				RspGetCodeEntity.class);
	}

	/**
	 * Nested Serializable holder. If the result key is missing, result stays at 0.
	 */
	public static class RspGetCodeEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		public int result;
	}

}
