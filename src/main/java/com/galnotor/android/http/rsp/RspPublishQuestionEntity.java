/*
 * A response type that parses no payload: parseData ignores its arguments, so callers rely only on
 * inherited RspBaseEntity state.
 */
package com.galnotor.android.http.rsp;

import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspPublishQuestionEntity extends RspBaseEntity {

    public RspPublishQuestionEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
    }
}
