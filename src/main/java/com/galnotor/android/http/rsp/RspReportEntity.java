/*
 * A response type with an empty parseData: none of its arguments are read, and callers see only
 * inherited RspBaseEntity state.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 举报
 */
public class RspReportEntity extends RspBaseEntity {
    public RspReportEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {

    }
}
