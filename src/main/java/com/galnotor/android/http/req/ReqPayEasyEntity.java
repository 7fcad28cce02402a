/*
 * Posts an order id and an optional resource value to the loan uc endpoint.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqPayEasyEntity extends BaseRequestEntity {
    public String oid;
    public String resource;
    @Override
    public String getReqUrl() {
        return "/app/v1/loan/uc";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // oid is always put, even when null; resource is added whenever it is non-null, so an
        // empty string is still sent.
        map.put("oid", oid);
        if(resource != null){
            map.put("resource",resource);
        }
        return map;
    }
}
