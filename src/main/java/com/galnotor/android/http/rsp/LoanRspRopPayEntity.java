/*
 * Maps the data object passed to parseData into a LoanPRopPayEntity with Gson and keeps it in
 * mEntity. There is only a no-arg constructor, and mEntity stays null until parseData is called.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPRopPayEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspRopPayEntity extends RspBaseEntity {
    public LoanPRopPayEntity mEntity;

    public LoanRspRopPayEntity(){

    }

    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(data.toString(),LoanPRopPayEntity.class);
    }
}
