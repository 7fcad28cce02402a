/*
 * Fetches home page data, attaching the MAC address of the wifi entity currently held by
 * LoanWifiController.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.controller.LoanWifiController;
import com.galnotor.android.entity.LoanBWifiEntity;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取首页信息
 */
public class ReqMyHomeEntity extends BaseRequestEntity{
    public String school_mac;
    @Override
    public String getReqUrl() {
        return "/app/v1/index/index";
    }

    @Override
    public Map<String, Object> getReqData() {
        HashMap<String, Object> map = new HashMap<>();
        LoanBWifiEntity loanBWifiEntity = LoanWifiController.getInstance().getWifiEntity();
        // With no wifi entity, or one whose mac is empty, the map stays empty and the request
        // carries no parameters.
        if (loanBWifiEntity != null && !TextUtils.isEmpty(loanBWifiEntity.mac)) {
            map.put("school_mac", loanBWifiEntity.mac);
        }
        return map;
    }
}
