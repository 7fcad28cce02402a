/*
 * Requests the home index endpoint with an optional page number.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqMyQaEntity extends ReqBaseEntity {
    public int p;

    @Override
    public String getReqUrl() {
        return "/app/v1/index/index";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // p is sent only when positive; the default 0 leaves the map empty.
        if (p > 0) {
            map.put("p", p);
        }
        return map;
    }
}
