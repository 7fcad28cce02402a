/*
 * Builds a paged school search request for Common.URL_SEARCH_SCHOOL_NEW from a keyword and a
 * location.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqHotWordsEntity extends BaseRequestEntity {
	
	public String keyword;
	public String lng;
	public String lat;
	public int page;
	public int pagesize;
	

	@Override
	public String getReqUrl() {
		return Common.URL_SEARCH_SCHOOL_NEW;
	}

	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The keyword is sent twice, as keyword and as orgName, so both keys always carry the same
		// value.
		params.put("keyword", keyword);
		params.put("orgName", keyword);
		params.put("lng", lng);
		params.put("lat", lat);
		// page and pagesize default to 0 when unset, and lng and lat are put even when null.
		params.put("page", page);
		params.put("pagesize", pagesize);
		return params;
	}

}
