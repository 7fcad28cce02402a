/*
 * Parses a response's data object with Gson into a one-field result holder, stored in mEntity. The
 * array and flag arguments are not used.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspGetCode extends RspBaseEntity {

    public RspGetCode() {

    }

    public RspGetCode(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    /**
     * This is the Gson target for the result field. Only the integer result is read, and it stays
     * 0 when the key is absent from the JSON.
     */
    public static class RspGetCodeEntity implements Serializable {
        private static final long serialVersionUID = 1L;
        public int result;

    }

    public RspGetCodeEntity mEntity;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        Gson gson = new Gson();
        // Each call replaces mEntity with a fresh object, and data must be non-null.
        mEntity = gson.fromJson(data.toString(), RspGetCodeEntity.class);
    }
}
