/*
 * Builds the contact request for Common.URL_CONTACT_NEW from the logged-in uid, part and orderId.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqContact extends BaseRequestEntity {

	public String orderId;//订单号,如果是新认证,传""
	public int part;

	@Override
	public String getReqUrl() {
		return Common.URL_CONTACT_NEW;
	}

	@Override
	public Map<String, Object> getReqData() {
		Map<String, Object> tmp = new HashMap<>();
		// uid is read when the map is built, so a login must exist; if getLoginInfo() returns
		// null, this throws.
		int uid = LoginController.getInstance().getLoginInfo().uid;
		tmp.put("uid", uid);
		tmp.put("part", part);
		// A null or empty orderId is sent as "" rather than being left out.
		if(TextUtils.isEmpty(orderId)){
			tmp.put("orderId", "");//新认证
		}else{
			tmp.put("orderId", orderId);
		}
		return tmp;
	}
}
