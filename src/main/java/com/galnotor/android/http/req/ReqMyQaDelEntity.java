/*
 * Request for Common.URL_DEL_MYQA posting one id whether it names a question or an answer; the map
 * is rebuilt per call and keeps the key for a null id.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除我的问答（问题或回答）
 */
public class ReqMyQaDelEntity extends BaseRequestEntity {

    public String id;// 问题或回答的id

    @Override
    public String getReqUrl() {
        return Common.URL_DEL_MYQA;
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        return map;
    }
}
