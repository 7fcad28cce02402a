/*
 * Builds the verification code request for a phone number.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqGetCode extends BaseRequestEntity {
	
	public String tel;

	@Override
	public String getReqUrl() {
		return "/app/v1/login/verifycode";
	}

	@Override
	public  Map<String, Object> getReqData() {
		Map<String, Object> params = new HashMap<String, Object>();
		// tel is sent under the key phone, and only when non-empty; otherwise the map is empty.
		if(!TextUtils.isEmpty(tel)){
			params.put("phone", tel);
		}
		return params;
	}

}
