/*
 * Initialized from a JSON object and source code via the base constructor. parseData converts the
 * data object with Gson into a LoanPUserInfoEntity stored in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPUserInfoEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspUserInfoEntity extends RspBaseEntity {
    public LoanPUserInfoEntity mEntity;

    public LoanRspUserInfoEntity(JSONObject object, int src){
        super(object, src);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(data.toString(),LoanPUserInfoEntity.class);
    }
}
