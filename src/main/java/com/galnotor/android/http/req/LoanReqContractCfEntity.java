/*
 * Sends the answer to a contract confirmation for loan lid to "/app/v1/loan/surecontract".
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqContractCfEntity extends BaseRequestEntity {

    public String lid;//		借款id

    public boolean isAgree;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> tmp = new HashMap<>();
        tmp.put("lid", lid);
        // isAgree becomes a code string: true sends "1", and false, the default, sends "2".
        if (isAgree) {
            tmp.put("sure", "1");
        } else {
            tmp.put("sure", "2");
        }
        return tmp;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/loan/surecontract";
    }
}
