/*
 * Sends the product type and the amount to the loan calculation URL from Common.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqCalcuteEntity extends BaseRequestEntity {

	public String loan_product;//		产品类型
	public int borrow_money;// 	int	         借款金额
	public boolean isYx;//是否是易学

	@Override
	public String getReqUrl() {
		return Common.URL_LOAN_CAL_NEW;
	}

	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> tmp = new HashMap<>();
		tmp.put("loan_product", loan_product);
		// borrow_money is an int that is autoboxed to Integer, so an amount that was never set
		// goes out as 0.
		tmp.put("borrow_money", borrow_money);
		return tmp;
	}
}
