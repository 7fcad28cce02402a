/*
 * Turns the data object given to parseData into a LoanPStateEntity through Gson, stored in
 * mEntity. It has only a no-arg constructor.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPStateEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspStateEntity extends RspBaseEntity {
    public LoanPStateEntity mEntity;

    public LoanRspStateEntity(){

    }

    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {

        Gson gson = new Gson();
        mEntity = gson.fromJson(data.toString(),LoanPStateEntity.class);
    }

}
