/*
 * Builds the request parameters for reporting a problem with a question, and returns a full
 * address instead of a relative path.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 答题报错
 */
public class ReqReportEntity extends BaseRequestEntity{

	/**
	 * These are the values for type. An int field starts at 0, so a type that is never set is sent
	 * as TYPE_OTHER.
	 */
	public static final int TYPE_OTHER = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	// 	题库题目ID
	public String question_id;
	// 报错类型
	public int type;

	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> map = new HashMap<>();
		// A null or empty id leaves the key out. The type is always sent.
		if (!TextUtils.isEmpty(question_id)) {
			map.put("question_id",question_id);
		}
		map.put("type",type);
		return map;
	}

	@Override
	public String getReqUrl() {
		return "http://api2.coursehub.example/app/apiv20/questionreport";
	}
}
