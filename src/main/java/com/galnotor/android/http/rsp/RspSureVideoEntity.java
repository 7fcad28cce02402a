/*
 * Response wrapper that passes the JSON and return code to RspBaseEntity and does not parse any
 * body.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspSureVideoEntity extends RspBaseEntity{

    public RspSureVideoEntity(JSONObject jsonData,int retcode)
    {
        super(jsonData,retcode);
    }

    @Override
    public void parseData(JSONObject jsonData, JSONArray array, boolean fromLocal) {

    }
}
