/*
 * Requests the order list with no body parameters, passing the user id in the URL query instead.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.Map;

/**
 * 订单列表
 */
public class ReqOrderList extends BaseRequestEntity {
    @Override
    public String getReqUrl() {
        // With login info present the URL gets ?uid= plus the id, e.g. ?uid=42; without it the
        // bare list URL is returned instead of failing on null.
        if (LoginController.getInstance().getLoginInfo() != null) {
            int uid = LoginController.getInstance().getLoginInfo().uid;
            return Common.URL_ORDER_LIST_NEW + "?uid=" + uid;
        } else {
            return Common.URL_ORDER_LIST_NEW;
        }
    }

    @Override
    public Map<String, Object> getReqData() {
        return null;
    }
}
