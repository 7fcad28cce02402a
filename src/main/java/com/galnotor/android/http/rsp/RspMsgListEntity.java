/*
 * Parses the message list data object into a MsgListEntity with Gson and keeps it in mEntity. The
 * class is Serializable with a fixed version id and has an empty constructor next to the JSON one.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.MsgListEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspMsgListEntity extends RspBaseEntity implements Serializable {

    /**
     * A fixed id keeps serialized instances compatible across builds that leave the fields
     * unchanged.
     */
    private static final long serialVersionUID = 4703872929228185674L;

    public MsgListEntity mEntity;

    public RspMsgListEntity() {

    }

    public RspMsgListEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(data.toString(), MsgListEntity.class);
    }

}
