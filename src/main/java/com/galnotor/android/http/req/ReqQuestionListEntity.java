/*
 * Requests a page of questions for the category given by cid.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqQuestionListEntity extends BaseRequestEntity {
    public String cid;
    public int p;

    @Override
    public String getReqUrl() {
        return "http://api2.app.example/app/apiv20/question";

    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // cid is always put, null included, while p goes in only when positive.
        map.put("cid", cid);
        if (p > 0) {
            map.put("p", p);
        }
        return map;

    }
}
