/*
 * Builds the parameters for the phone number check, always sending both tel and tp.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号码校验接口
 */

public class ReqTelLegalEntity extends ReqBaseEntity {

    public String tel = "";
    /**
     * This is the default tp value. The school list request uses the same path, and the two differ
     * only in the parameters they send.
     */
    public String tp = "ckte";

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        map.put("tel",tel);
        map.put("tp",tp);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/index/index";
    }
}
