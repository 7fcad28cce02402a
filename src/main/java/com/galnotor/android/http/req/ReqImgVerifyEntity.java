/*
 * Requests an image verification code of the given size, 92 by 44 pixels by default.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取图片验证码
 */
public class ReqImgVerifyEntity extends ReqBaseEntity {

    public int w = 92;
    public int h = 44;
    public String _r;

    @Override
    public String getReqUrl() {
        return "/app/appsafe/getvcode";
    }

    @Override
    public Map<String, Object> getReqData() {
        // _r gets a new random value on every getReqData call, and the field keeps the last value
        // sent.
        _r = Math.random() + "";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("w", w);
        map.put("h", h);
        map.put("_r", _r);
        return map;
    }
}
