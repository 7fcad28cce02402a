/*
 * A response type with no declared constructor whose parseData reads nothing, leaving only
 * inherited state.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspSetPwdEntity extends RspBaseEntity {

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
    }
}
