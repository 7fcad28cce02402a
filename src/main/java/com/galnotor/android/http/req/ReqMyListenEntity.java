/*
 * Targets the home index endpoint and returns a null parameter map rather than an empty one.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.Map;

public class ReqMyListenEntity extends ReqBaseEntity {
    @Override
    public String getReqUrl() {
        return "/app/v1/index/index";
    }

    @Override
    public Map<String, Object> getReqData() {
        return null;
    }
}
