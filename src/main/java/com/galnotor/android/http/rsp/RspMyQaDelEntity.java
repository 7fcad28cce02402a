/*
 * A response type whose parseData ignores all three arguments, so after parsing it carries only
 * state inherited from RspBaseEntity.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspMyQaDelEntity extends RspBaseEntity {

    public RspMyQaDelEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
    }
}
