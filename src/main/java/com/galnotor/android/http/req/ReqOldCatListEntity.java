/*
 * Fetches the category list from an absolute URL on another API host, sending no parameters
 * because the map is null.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.Map;

/**
 * 分类列表
 */
public class ReqOldCatListEntity extends BaseRequestEntity {
    @Override
    public String getReqUrl() {
        return "http://api2.app.example/app/apiv20/CateList";
    }

    @Override
    public Map<String, Object> getReqData() {
        return null;
    }
}
