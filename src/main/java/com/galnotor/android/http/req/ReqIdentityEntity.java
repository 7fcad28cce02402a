/*
 * Asks the server whether the logged-in user has completed identity verification, sending only the
 * user id, put as a raw int rather than a string.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 判断是否个人认证
 */
public class ReqIdentityEntity extends BaseRequestEntity {
    @Override
    public String getReqUrl() {
        return Common.URL_LOAN_IDENTIFY_NEW;
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", LoginController.getInstance().getLoginInfo().uid);
        return map;
    }
}
