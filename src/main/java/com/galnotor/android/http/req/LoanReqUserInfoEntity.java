/*
 * Builds the user info request for Common.URL_APPUSER_UINFO_NEW, sending uid, part, bizId and an
 * orderId key that is always present.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqUserInfoEntity extends BaseRequestEntity
{

    public static final int USER_INFO_ID = 1;

    public static final int USER_INFO_BANK = 2;

    public int part;

    /**
     * 借款订单id
     */
    public String bizId;

    public String orderId;

    @Override
    public String getReqUrl()
    {
        return Common.URL_APPUSER_UINFO_NEW;
    }

    @Override
    public Map<String, Object> getReqData()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        // Unlike the sibling requests, uid is put as it is rather than through String.valueOf, so
        // its type in the map follows the login info field.
        map.put("uid", LoginController.getInstance().getLoginInfo().uid);
        map.put("part", part);
        // bizId is put even when null.
        map.put("bizId", bizId);
        // orderId is never omitted: null or empty becomes "", so the key always goes out.
        if(TextUtils.isEmpty(orderId)){
            map.put("orderId", "");
        }else{
            map.put("orderId", "" + orderId);
        }

        return map;
    }

}
