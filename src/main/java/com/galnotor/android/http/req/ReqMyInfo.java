/*
 * Points at the register endpoint and returns null as its parameter map, so it supplies no fields
 * itself.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.Map;

/**
 *  注册
 */
public class ReqMyInfo extends ReqBaseEntity {
    @Override
    public String getReqUrl() {
        return "/app/appuser/register";
    }

    @Override
    public Map<String, Object> getReqData() {
        return null;
    }
}
