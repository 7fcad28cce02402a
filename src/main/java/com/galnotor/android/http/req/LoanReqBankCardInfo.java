/*
 * Asks for one bank's details by posting bank_id to the fixed path "/app/v1/bank/info"; a null
 * bank_id is put into the map as null.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqBankCardInfo extends BaseRequestEntity {


    public String bank_id;// 		string		银行id

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> tmp = new HashMap<>();
        tmp.put("bank_id", bank_id);
        return tmp;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/bank/info";
    }
}
