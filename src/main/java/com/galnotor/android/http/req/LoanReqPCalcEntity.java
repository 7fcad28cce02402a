/*
 * Requests a repayment calculation from "/app/v1/repay/calc" with the single parameter lid, which
 * is put even when it is null.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqPCalcEntity extends BaseRequestEntity {

    public String lid;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();

        map.put("lid", lid);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/repay/calc";
    }
}
