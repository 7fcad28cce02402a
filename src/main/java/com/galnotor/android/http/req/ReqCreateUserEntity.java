/*
 * Builds the create-user request from a phone number, a code, tk and a type.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqCreateUserEntity extends ReqBaseEntity {
	
	public String tel;
	public String code;
	public String tk;
	/**
	 * type defaults to 2 and is sent as an int unless the caller changes it.
	 */
	public int type = 2;

	@Override
	public String getReqUrl() {
		return "/app/appuser/createuser";
	}

	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("tel", tel);
		// The code field is sent under the short key co.
		params.put("co", code);
		params.put("tk", tk);
		params.put("type", type);

		return params;
	}

}
