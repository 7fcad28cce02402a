/*
 * Builds the parameters for setting a new password from the user id, the key or token, and the new
 * password.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码
 */

public class ReqSetPwdEntity extends ReqBaseEntity {

    // 用户ID
    public long uid;
    // 	访问密钥或临时登陆token
    public String tk;
    // 新密码
    public String pwd;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        // All three keys are always written, even when tk or pwd is null. If uid is never set, it
        // goes out as 0.
        map.put("uid",uid);
        map.put("tk",tk);
        map.put("pwd",pwd);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/appuser/updatepass";
    }
}
