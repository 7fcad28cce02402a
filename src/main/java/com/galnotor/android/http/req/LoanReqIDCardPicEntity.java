/*
 * Request with a single posted field, order, for Common.URL_IDCARD_PIC; getReqData builds a new
 * map on every call and puts order even when it is null.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询人脸识别订单对应的身份证照片
 */
public class LoanReqIDCardPicEntity extends BaseRequestEntity {

    public String order;// 人脸识别订单号

    @Override
    public String getReqUrl() {
        return Common.URL_IDCARD_PIC;
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        map.put("order", order);
        return map;
    }
}
