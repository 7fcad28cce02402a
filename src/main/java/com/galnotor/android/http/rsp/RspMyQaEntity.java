/*
 * Parses the question-answer list into PMyQaEntity, then tags each item with a display type
 * derived from its otype. parseData runs Gson first and setType second, so setType sees the
 * freshly parsed list.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PMyQaEntity;
import com.galnotor.android.entity.PMyQaItemEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description: 我的问答列表
 */
public class RspMyQaEntity extends RspBaseEntity {

    public PMyQaEntity mEntity;

    public RspMyQaEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {

        mEntity = new Gson().fromJson(data.toString(), PMyQaEntity.class);

        // A list absent from the JSON leaves mEntity.list null, which setType tolerates.
        setType(mEntity.list);

    }

    /**
     * 设置各种类型
     */
    public void setType(ArrayList<PMyQaItemEntity> list) {
        // otype 0 maps to mType 1, and otype 1 or 2 maps to mType 2. Any other otype, such as 5,
        // keeps its existing mType, and a null or empty list changes nothing.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).otype == 0) {
                    list.get(i).mType = 1;
                } else if (list.get(i).otype == 1 || list.get(i).otype == 2) {
                    list.get(i).mType = 2;
                }
            }
        }
    }
}
