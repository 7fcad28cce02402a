/*
 * Parses the question list data object into a PQuestionHomeListEntity with Gson and stores it in
 * mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PQuestionHomeListEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 问答列表
 */
public class RspQuestionListEntity extends RspBaseEntity {

    public RspQuestionListEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    public PQuestionHomeListEntity mEntity;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        // Only the data object is read and the array and flag are ignored, so a list sent as a
        // top-level array would not reach mEntity.
        mEntity = new Gson().fromJson(data.toString(),PQuestionHomeListEntity.class);
    }
}
