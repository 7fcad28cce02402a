/*
 * Request whose path and posted fields both come from the single field id.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息设为已读；id 既拼在地址后面，也作为参数发送。
 */
public class ReqReadMsgEntity extends BaseRequestEntity {

    public String id;// 消息id

    @Override
    public String getReqUrl() {
        // No separator is added before id, and a null id appends the text "null" to the path.
        return Common.URL_MSG_READED_NEW + id;
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return map;
    }
}
