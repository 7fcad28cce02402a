/*
 * Turns a response's data object into a PFindEntity with Gson and keeps it in the public mEntity
 * field, which callers read after parsing.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PFindEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspFindEntity extends RspBaseEntity {

    public PFindEntity mEntity;

    public RspFindEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        // data must be non-null because toString is called on it directly, and the array and flag
        // arguments are ignored.
        mEntity = new Gson().fromJson(data.toString(),PFindEntity.class);
    }
}
