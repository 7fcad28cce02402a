/*
 * Parses the response data object into a PGetCodeEntity through Gson and keeps it in mEntity. With
 * no constructor declared, instances start empty until parseData fills them.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PGetCodeEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspGetCodeEntityV2 extends RspBaseEntity {
    public PGetCodeEntity mEntity;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        mEntity = new Gson().fromJson(data.toString(),PGetCodeEntity.class);
    }
}
