/*
 * Request for a loan's bill list at Common.URL_LOAN_BILL_NEW; it posts lid alone, and the key is
 * present in the map even when lid is null.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 还款计划（账单列表）
 */
public class ReqMyLoanEntity extends BaseRequestEntity {

    public String lid;// 贷款id

    @Override
    public String getReqUrl() {
        return Common.URL_LOAN_BILL_NEW;
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        map.put("lid", lid);
        return map;
    }
}
