/*
 * Request for Common.URL_REPLY_UP posting an answer's id and the action code; both keys are always
 * put, nulls included, and type travels as a string rather than a number.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 点赞 / 取消点赞一条回答
 */
public class ReqReplyUpEntity extends BaseRequestEntity {

    public String id;// 回答的id
    public String type;// 1 点赞，3 取消点赞

    @Override
    public String getReqUrl() {
        return Common.URL_REPLY_UP;
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("type", type);
        return map;
    }
}
