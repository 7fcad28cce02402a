/*
 * Converts the data object handed to parseData into a LoanPSchProEntity through Gson and stores it
 * in mEntity. No item in the result is marked or adjusted afterward.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPSchProEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspSchProvinceEntity extends RspBaseEntity {
    public LoanPSchProEntity mEntity;

    public LoanRspSchProvinceEntity(){

    }

    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(data.toString(),LoanPSchProEntity.class);
    }

}
