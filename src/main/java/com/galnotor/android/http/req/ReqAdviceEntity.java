/*
 * Builds a request to "/app/v1/index/index" carrying an optional msg; when msg is null or empty
 * the map is empty, not null.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqAdviceEntity extends ReqBaseEntity {
	
	public String msg;

	@Override
	public String getReqUrl() {
		return "/app/v1/index/index";
	}

	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> params = new HashMap<String, Object>();
		if(!TextUtils.isEmpty(msg)){
			params.put("msg", msg);
		}
		
		return params;
	}

}
