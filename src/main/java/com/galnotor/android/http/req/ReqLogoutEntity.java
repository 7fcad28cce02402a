/*
 * Logs the current user out, reading the uid from LoginController for both the URL and the body.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出登录
 */
public class ReqLogoutEntity extends BaseRequestEntity{
    @Override
    public String getReqUrl() {
        // The uid is appended straight onto the base path with no separator, e.g. uid 42 gives the
        // logout path followed by 42.
        int uid = LoginController.getInstance().getLoginInfo().uid;
        return Common.URL_LOGOUT_NEW + uid;
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        // The same uid is sent again as a string userId field.
        map.put("userId", String.valueOf(LoginController.getInstance().getLoginInfo().uid));
        return map;
    }
}
