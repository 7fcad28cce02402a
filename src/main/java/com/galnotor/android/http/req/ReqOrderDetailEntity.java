/*
 * Requests the detail of one order identified by lid.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;
import com.galnotor.common.common.NetCommon;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class ReqOrderDetailEntity extends BaseRequestEntity {
    public String lid;

    @Override
    public String getReqUrl() {
        // lid is both appended to the path and sent as id; if lid is null, string concatenation
        // makes the URL end in the text "null".
        return NetCommon.URL_ORDER_DETAIL_NEW + lid;
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", lid);
        return map;
    }
}
