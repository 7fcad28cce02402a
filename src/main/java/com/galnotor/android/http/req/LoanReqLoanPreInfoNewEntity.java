/*
 * Builds the request for the pre-info endpoint held in NetCommon.URL_LOAN_PRE_INFO_NEW2. cid is
 * always sent under the key "oid", while resource and channelType are added only when non-empty.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.netcommon.BaseRequestEntity;
import com.galnotor.common.common.NetCommon;

import java.util.HashMap;
import java.util.Map;

public class LoanReqLoanPreInfoNewEntity extends BaseRequestEntity {

	public String cid;
	public String resource;
	public String channelType;

	@Override
	public String getReqUrl() {
		return NetCommon.URL_LOAN_PRE_INFO_NEW2;
	}

	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> headMap = new HashMap<>();
		// Put unconditionally, so an unset cid still yields an "oid" key with a null value.
		headMap.put("oid",cid);
		if(!TextUtils.isEmpty(resource)){
			headMap.put("resource",resource);
		}
		if(!TextUtils.isEmpty(channelType)){
			headMap.put("channelType",channelType);
		}
		return headMap;
	}
}
