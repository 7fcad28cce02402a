/*
 * Requests one question's detail and a page of its content.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题详情
 */
public class ReqQuestionDetailEntity extends BaseRequestEntity {
    public String id;
    public int p;
    public String oid;

    public int ps;

    @Override
    public String getReqUrl() {
        return "http://api2.app.example/app/apiv20/questiondetail";
    }

    @Override
    public Map<String, Object> getReqData() {

        Map<String, Object> map = new HashMap<String, Object>();
        // id and p are always sent, even as null or 0; oid goes in only when non-empty, and page
        // size ps only when positive.
        map.put("id", id);
        map.put("p", p);
        if (!TextUtils.isEmpty(oid)) {
            map.put("oid", oid);
        }
        if (ps > 0) {
            map.put("ps", ps);
        }
        return map;

    }
}
