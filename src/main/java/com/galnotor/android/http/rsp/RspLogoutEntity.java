/*
 * A response type whose parseData reads nothing, so callers get only the state inherited from
 * RspBaseEntity.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspLogoutEntity extends RspBaseEntity {

    public RspLogoutEntity() {

    }

    public RspLogoutEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
    }
}
