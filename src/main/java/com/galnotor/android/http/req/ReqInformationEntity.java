/*
 * Requests one page of the latest news, optionally filtered by a category id.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取最新资讯
 */
public class ReqInformationEntity extends BaseRequestEntity {
    //分类id（-1时不传）
    public int position;
    //起始页
    public int pageNo;
    // 一页个数
    public int pageSize;

    @Override
    public String getReqUrl() {
        return Common.getInformationUrl();
    }

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        // -1 means no category, so cate is left out. position defaults to 0, not -1, so a caller
        // must set -1 explicitly to get the unfiltered list.
        if (position != -1) {
            map.put("cate", position);
        }
        map.put("p", pageNo);
        map.put("ps", pageSize);
        return map;
    }
}
