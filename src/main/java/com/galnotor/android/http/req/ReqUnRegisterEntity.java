/*
 * Describes the unregister request, which carries no parameters: getReqData returns null rather
 * than an empty map.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.Map;

public class ReqUnRegisterEntity extends BaseRequestEntity {
	@Override
	public Map<String, Object> getReqData() {
		return null;
	}

	@Override
	public String getReqUrl() {
		return "/app/v1/unregister";
	}
}
