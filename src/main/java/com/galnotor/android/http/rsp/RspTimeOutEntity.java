/*
 * Serializable response with no payload; parseData ignores everything passed to it, and
 * construction relies on RspBaseEntity's no-argument constructor.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * http请求超时
 */
public class RspTimeOutEntity extends RspBaseEntity implements Serializable {

    @Override
    public void parseData(JSONObject jsonData, JSONArray array, boolean fromLocal) {
    }
}
