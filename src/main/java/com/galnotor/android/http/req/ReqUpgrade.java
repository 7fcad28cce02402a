/*
 * Builds the upgrade-info query and sends version only when it is non-empty. ReqUpgradeEntity uses
 * the same path with a different base class and sends os instead.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取升级信息
 */

public class ReqUpgrade extends ReqBaseEntity {

    // 版本号
    public String version;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(version)) {
            map.put("version",version);
        }
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/update";
    }
}
