/*
 * Builds the avatar upload request. It maps the file object itself under icon, together with a tp
 * value that defaults to icon.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqUploadIconEntity extends ReqBaseEntity{
	public ReqFileEntity mEntity;
	public String tp = "icon";
	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> map = new HashMap<>();
		map.put("icon",mEntity);
		map.put("tp", tp);
		return map;
	}

	@Override
	public String getReqUrl() {
		return "/profile/Uploadicon";
	}

}
