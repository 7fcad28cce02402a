/*
 * Response from the configuration server; parseData maps the whole JSON object onto a
 * VideoConfigEntity kept in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.VideoConfigEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspVideoConfigEntity extends RspBaseEntity {

    public RspVideoConfigEntity(JSONObject jsonData, int retcode) {
        super(jsonData, retcode);
    }
    @Override
    public void parseData(JSONObject jsonData, JSONArray array, boolean fromLocal) {
        Gson gson = new Gson();
        // A fresh Gson is made per call; fields absent from the JSON keep VideoConfigEntity's
        // defaults.
        mEntity = gson.fromJson(jsonData.toString(), VideoConfigEntity.class);
    }
    public VideoConfigEntity mEntity; //配置服务器请求得到的信息
}
