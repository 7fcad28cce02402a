/*
 * Requests "/app/v1/index/index" with no parameters; getReqData returns null rather than an empty
 * map.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.Map;

public class ReqCityListEntity extends ReqBaseEntity {

	@Override
	public String getReqUrl() {
		return "/app/v1/index/index";
	}

	@Override
	public Map<String, Object> getReqData() {
		return null;
	}


}
