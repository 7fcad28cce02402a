/*
 * Request for Common.URL_LOCATE_CITY carrying coordinates as text and an organisation id; unlike
 * the sibling requests, it leaves out unset values instead of posting nulls.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传用户位置，返回与机构的距离
 */
public class ReqLocateCity extends BaseRequestEntity {

    public String lat;// 纬度
    public String lng;// 经度
    public String oid;// 机构id

    @Override
    public String getReqUrl() {
        return Common.URL_LOCATE_CITY;
    }

    /**
     * Each value is sent only when non-empty; the common fields add lat and lng again from the
     * location controller.
     */
    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        // TextUtils.isEmpty is true for null and for the empty string, so with only lng set the
        // map holds just lng, and with nothing set it is empty.
        if (!TextUtils.isEmpty(lat)) {
            map.put("lat", lat);
        }
        if (!TextUtils.isEmpty(lng)) {
            map.put("lng", lng);
        }
        if (!TextUtils.isEmpty(oid)) {
            map.put("oid", oid);
        }
        return map;
    }
}
