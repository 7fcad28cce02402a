/*
 * Builds an upgrade query for the same path as ReqUpgrade, keyed by the system type.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqUpgradeEntity extends BaseRequestEntity {
	// 系统类型
	public String os;

	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		// os is always written, and it is null if it was never set.
		dataMap.put("os", os);
		return dataMap;
	}

	@Override
	public String getReqUrl() {
		return "/app/update";
	}
}
