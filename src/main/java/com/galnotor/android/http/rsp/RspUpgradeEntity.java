/*
 * Response to the new-version check; parseData maps the whole JSON object into a PUpgradeEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PUpgradeEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检查是否有新版本
 */
public class RspUpgradeEntity extends RspBaseEntity {

    public RspUpgradeEntity() {
    }

    public RspUpgradeEntity(JSONObject jsonData, int retcode) {
        super(jsonData, retcode);
    }

    @Override
    public void parseData(JSONObject jsonData, JSONArray array, boolean fromLocal) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonData.toString(), PUpgradeEntity.class);
    }

    /**
     * Assigned only by this class's parseData, from the full JSON object, and replaced on each
     * call.
     */
    public PUpgradeEntity mEntity;
}
