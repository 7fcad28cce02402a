/*
 * Sends a password change. Each password goes in only when non-empty, so setting just new_password
 * yields a map with that single key, and setting neither yields an empty map.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqModifyEntity extends BaseRequestEntity {
    public String old_password;
    public String new_password;

    @Override
    public String getReqUrl() {
        return "/app/v1/login/setpassword";
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(old_password)) {
            map.put("old_password", old_password);
        }
        if (!TextUtils.isEmpty(new_password)) {
            map.put("new_password", new_password);
        }
        return map;

    }

}
