/*
 * Builds the audit request for Common.URL_AUDIT_NEW with os as its only parameter.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqAuditEntity extends BaseRequestEntity {
	
	public String os;

	@Override
	public String getReqUrl() {
		return Common.URL_AUDIT_NEW;
	}

	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> params = new HashMap<String, Object>();
		// os is put even when null.
		params.put("os", os);
		return params;
	}

}
