/*
 * Forwards the JSON object and source code to the base constructor. Its parseData is empty, so no
 * payload is extracted here.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspUserSupplyEntity extends RspBaseEntity {
    public LoanRspUserSupplyEntity(JSONObject object, int src){
        super(object, src);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {

    }
}
