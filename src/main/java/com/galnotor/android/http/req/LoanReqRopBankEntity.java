/*
 * Builds the bank-card request, choosing between two endpoints by step and sending several values
 * under two key names each. serialnumber, vcode, opStatus, applSeq and orderId are added only when
 * non-empty; the rest are always put, possibly as null.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqRopBankEntity extends BaseRequestEntity {

    public String serialnumber;
    public String vcode;

    public int bank_id;
    public String bank_account;

    public String opStatus;
    public String phone;
    public String bank_code;

    public String channelType;


    public String applSeq;
    public String orderId;//订单号

    /**
     * A value of 1 selects URL_ROP_BANK_NEW; any other value, such as 2 or 0, selects
     * URL_ROP_BANK_NEW2.
     */
    public int step = 1;
    /**
     * Defaults to 1 and is always sent.
     */
    public int part = 1;
    @Override
    public String getReqUrl() {
        if(step==1){
            return Common.URL_ROP_BANK_NEW;
        }
        return Common.URL_ROP_BANK_NEW2;
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();

        if (!TextUtils.isEmpty(serialnumber)) {
            map.put("serialnumber", serialnumber);
        }
        if (!TextUtils.isEmpty(vcode)) {
            map.put("vcode", vcode);
            // The same code goes out under both vcode and veriCde.
            map.put("veriCde", vcode);
        }
        if (!TextUtils.isEmpty(opStatus)) {
            map.put("opStatus", opStatus);
        }
        map.put("phone", phone);
        map.put("part", part);
        map.put("bank_code", bank_code);
        // Concatenated to a String, so bank_id 0 is sent as "0".
        map.put("bank_id", bank_id + "");
        map.put("bank_account", bank_account);
        // Needs login info: if getLoginInfo() returns null, reading uid throws a
        // NullPointerException and no map is returned.
        map.put("userId",String.valueOf(LoginController.getInstance().getLoginInfo().uid));
        map.put("channelType",channelType);
        // Duplicate keys: phone is also sent as mobile, and below bank_account is also sent as
        // applAcNo and bank_code as bankCode.
        map.put("mobile", phone);

        if(!TextUtils.isEmpty(applSeq)){
            map.put("applSeq", applSeq);
        }
        if(!TextUtils.isEmpty(orderId)){
            map.put("orderId", orderId);
        }

        map.put("applAcNo", bank_account);
        map.put("bankCode", bank_code);
        return map;
    }

}
