/*
 * Posts a bank account number with its bank id to "/app/v1/bank/change".
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqChangeBankCardMainEntity extends BaseRequestEntity {

	public int bank_id;// 		银行id
	public String bank_account;
	
	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> tmp = new HashMap<>();
		tmp.put("bank_account", bank_account);
		// bank_id is an int, so it goes out as 0 when it was never set.
		tmp.put("bank_id", bank_id);
		return tmp;
	}

	@Override
	public String getReqUrl() {
		return "/app/v1/bank/change";
	}
}
