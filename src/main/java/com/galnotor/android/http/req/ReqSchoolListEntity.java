/*
 * Builds the query for a paged list of schools, filtered by exam category and optionally by
 * location and distance. Every field is optional. A key is written only when its value counts as
 * set, so the server sees missing keys rather than empty or zero values.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 网校列表
 */

public class ReqSchoolListEntity extends ReqBaseEntity {

    // 排序方式
    public String sort;
    // 	考试分类id，整型
    public int cateid;
    // 定位经度
    public String lng;
    // 定位纬度
    public String lat;
    // 按距离查询半径，为空时不传该字段
    public String dist;
    // 加载页码
    public int p;
    // 每页条数
    public int ps;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(sort)) {
            map.put("sort",sort);
        }
        // A number counts as set only when it is above zero. For example, cateid 0, p 1 and ps 20
        // with no strings set gives just {p=1, ps=20}.
        if (cateid > 0) {
            map.put("cateid",cateid);
        }
        if (!TextUtils.isEmpty(lng)) {
            map.put("lng",lng);
        }
        if (!TextUtils.isEmpty(lat)) {
            map.put("lat",lat);
        }
        if (!TextUtils.isEmpty(dist)) {
            map.put("dist",dist);
        }
        if (p >0 ) {
            map.put("p",p);
        }
        if (ps > 0) {
            map.put("ps",ps);
        }
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/index/index";
    }
}
