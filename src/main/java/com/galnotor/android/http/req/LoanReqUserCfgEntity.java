/*
 * Builds the user configuration request, whose endpoint depends on isBank and whose body carries
 * the part number, the logged-in uid and an optional channel type.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqUserCfgEntity extends BaseRequestEntity {

    /**
     * Named values for part; getReqData sends part as given without checking it against these.
     */
    public static final int PART_FIRST = 1;
    public static final int PART_SECOND = 2;
    public static final int PART_THIRD = 3;
    public static final int PART_FORTH = 4;
    public static final int PART_FIFTH = 5;
    public static final int PART_SIXTH = 6;
    public boolean isBank = false;
    public String channelType;

    /**
     * 提交资料类型
     */
    public int part;


    @Override
    public String getReqUrl() {
        // isBank defaults to false, so the UCONFIG endpoint is used unless the caller sets it.
        if (isBank) {
            return Common.URL_APPUSER_CFG_NEW;
        } else {
            return Common.URL_APPUSER_CFG_UCONFIG;
        }
    }


    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("part", part);
        params.put("uid", String.valueOf(LoginController.getInstance().getLoginInfo().uid));
        // channelType is left out entirely when null or empty.
        if(!TextUtils.isEmpty(channelType)){
            params.put("channelType", channelType);
        }

        return params;
    }
}
