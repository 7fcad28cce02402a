/*
 * Requests the current user's questions from an absolute URL, one page at a time.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 问答
 */
public class ReqQaEntity extends BaseRequestEntity {


    public int p;

    @Override
    public String getReqUrl() {
        return "http://api2.app.example/app/apiv20/myquestion";
    }

    @Override
    public Map<String, Object> getReqData() {

        Map<String, Object> map = new HashMap<String, Object>();
        // Page p is sent only when positive; at the default 0 no page parameter goes out.
        if (p > 0) {
            map.put("p", p);
        }
        return map;

    }
}
