/*
 * Builds the parameters for a scan sign-in to a class. The uid is always sent, while the entry id
 * and the class id are sent only when they are non-empty.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqSignInEntity extends ReqBaseEntity {

	public String csid;	//入口唯一标识id
	public long uid;	//用户id
	public String classid;	//班级id
	
	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> map = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(csid)) {
			map.put("csid", csid);
		}
		// If uid is never set, it goes out as 0.
		map.put("uid", uid);
		if (!TextUtils.isEmpty(classid)) {
			map.put("classid", classid);
		}
		return map;
	}

	@Override
	public String getReqUrl() {
		return "/course/sign/scansign2";
	}

}
