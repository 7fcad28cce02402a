/*
 * Builds the video configuration request for a given lid.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqCheckVideoEntity extends BaseRequestEntity {

	public String lid;
	
	@Override
	public String getReqUrl() {
		return "/app/v1/loan/videoconfig";
	}

	@Override
	public Map<String, Object> getReqData() {
		Map<String,Object> data = new HashMap<String,Object>();
		// lid is sent as it is, including null.
		data.put("lid", lid);
		return data;
	}

}
