/*
 * Requests a bank SMS code from "/app/v1/bank/sms" with the bank id, bank_account and phone, all
 * put even when null.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqSignSmsEntity extends BaseRequestEntity {

	public String bank_id;		//id
	public String bank_account;	//银行账户
	public String phone;

	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> map = new HashMap<>();

		// The bank_id field is sent under the key "bank_code".
		map.put("bank_code",bank_id);
		map.put("bank_account",bank_account);
		map.put("phone",phone);
		return map;
	}

	@Override
	public String getReqUrl() {
		return "/app/v1/bank/sms";
	}
}
