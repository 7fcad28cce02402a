/*
 * Builds the bank card list request for Common.URL_BANKCARDMANAGER_LIST_NEW, with channelType
 * always set to "YU_XIN".
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqBankCardManagerListEntity extends BaseRequestEntity {

	public String orderId;//订单号,为空时传""

	@Override
	public String getReqUrl() {
		return Common.URL_BANKCARDMANAGER_LIST_NEW;
	}

	@Override
	public Map<String, Object> getReqData() {

		Map<String, Object> tmp = new HashMap<>();
		tmp.put("channelType", "YU_XIN");
		// orderId is always present in the map: null or empty becomes "".
		if(!TextUtils.isEmpty(orderId)){
			tmp.put("orderId", orderId);
		}else{
			tmp.put("orderId", "");
		}

		return tmp;
	}

}
