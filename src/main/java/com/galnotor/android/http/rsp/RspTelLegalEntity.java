/*
 * Response for a phone number check; parseData maps the whole JSON object into a PData held in
 * mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PData;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspTelLegalEntity extends RspBaseEntity {

    /**
     * Named result code values for callers to compare against; nothing in this class reads them.
     */
    public static final int RESULT_CODE_SUCC = 0;
    public static final int RESULT_CODE_SAME = 1;
    public static final int RESULT_CODE_STYLE_WRONG = 2;
    public static final int RESULT_CODE_NOT_REG = -1;
    public RspTelLegalEntity(JSONObject jsonData, int retcode) {
        super(jsonData, retcode);
    }

    public PData mEntity;
    @Override
    public void parseData(JSONObject jsonData, JSONArray array, boolean fromLocal) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonData.toString(), PData.class);
    }
}
