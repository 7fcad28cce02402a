/*
 * Reports a payment's amount, trade number, result and message to "/app/apploan/repayres".
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqEPayReportEntity extends BaseRequestEntity {

	public int moneyFen;
	public String tradeNo;
	public int result;
	public String message;
	
	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> tmp = new HashMap<>();
		// moneyFen and result are ints, so unset values go out as 0; a null tradeNo or message is
		// put in as null.
		tmp.put("moneyFen", moneyFen);
		tmp.put("tradeNo", tradeNo);
		tmp.put("result", result);
		tmp.put("message", message);
		return tmp;
	}

	@Override
	public String getReqUrl() {
		return "/app/apploan/repayres";
	}
}
