/*
 * Parses a question's detail data object into a PQuestionDetailEntity with Gson and stores it in
 * mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PQuestionDetailEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 问题详情
 */
public class RspQuestionDetailEntity extends RspBaseEntity {

    public RspQuestionDetailEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    public PQuestionDetailEntity mEntity;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        // data must be non-null. Gson skips JSON keys without a matching field, and absent keys
        // keep their defaults.
        mEntity = new Gson().fromJson(data.toString(),PQuestionDetailEntity.class);
    }
}
