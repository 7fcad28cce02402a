/*
 * Maps the data object passed to parseData onto a LoanPUDCreditEntity with Gson and holds it in
 * mEntity. mEntity stays null before that call.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPUDCreditEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspUDCreditEntity extends RspBaseEntity {
    public LoanPUDCreditEntity mEntity;

    public LoanRspUDCreditEntity(){

    }

    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {

        Gson gson = new Gson();
        mEntity = gson.fromJson(data.toString(),LoanPUDCreditEntity.class);
    }

}
