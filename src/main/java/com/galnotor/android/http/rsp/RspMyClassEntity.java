/*
 * Parses the class-list data object into a PMyClassListEntity through Gson and stores it in
 * mEntity. With no constructor declared, instances start empty.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PMyClassListEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 我的课堂
 */
public class RspMyClassEntity extends RspBaseEntity {

    public PMyClassListEntity mEntity;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        // data must be non-null, and the array and flag are unused.
        mEntity = new Gson().fromJson(data.toString(), PMyClassListEntity.class);
    }
}
