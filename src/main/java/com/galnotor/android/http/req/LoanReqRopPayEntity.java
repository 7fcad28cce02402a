/*
 * Sends a repayment to "/app/v1/repay/repay" with lid, bank_account and bank_id, all put
 * unconditionally, even when null or 0.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqRopPayEntity extends BaseRequestEntity {

    public String lid;
    public String bank_account;
    public int bank_id;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();

        map.put("lid", lid);
        map.put("bank_account", bank_account);
        // Put as an Integer here, whereas LoanReqRopBankEntity sends its bank_id as a string.
        map.put("bank_id", bank_id);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/repay/repay";
    }
}
