/*
 * Requests "/app/v1/index/index" with no parameters; getReqData returns null rather than an empty
 * map.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.Map;

/**
 * 院校热搜请求实体
 */
public class ReqFocusSchoolEntity extends ReqBaseEntity {

	@Override
	public String getReqUrl() {
		return "/app/v1/index/index";
	}

	@Override
	public Map<String, Object> getReqData() {
		return null;
	}

}
