/*
 * Sends the device's push id to the server, reading Global.JPUSH_ID when getReqData runs, so a
 * value set later is not in a map already built.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Global;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送id
 */
public class ReqPushIdEntity extends BaseRequestEntity {
    @Override
    public String getReqUrl() {
        return "/app/v1/login/pushid";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pushid", Global.JPUSH_ID);
        return map;
    }
}
