/*
 * Parses the reply data object into a PQuestionAnswerEntity with Gson and stores it in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PQuestionAnswerEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 回复问题
 */
public class RspQuestionReplyEntity extends RspBaseEntity {

    public RspQuestionReplyEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    public PQuestionAnswerEntity mEntity;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        // data must be non-null, and each call builds a fresh Gson and replaces any earlier
        // mEntity.
        mEntity = new Gson().fromJson(data.toString(),PQuestionAnswerEntity.class);
    }
}
