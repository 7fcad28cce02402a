/*
 * Parses the school list data object into a PRspSchoolListEntity with Gson and stores it in
 * mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PRspSchoolListEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 学院列表
 */
public class RspSchoolListEntity extends RspBaseEntity {

    public PRspSchoolListEntity mEntity;

    public RspSchoolListEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        // data must be non-null, and only the data object is read, while dataList and hb are
        // ignored.
        mEntity = new Gson().fromJson(data.toString(),PRspSchoolListEntity.class);
    }
}
