/*
 * Parses the data object into a LoanPSchSchEntity with Gson. Every item in its schools list is
 * then set to type 2 with vIsShowArrow false, so these items differ from area items, which are
 * marked 3.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPSchProItemEntity;
import com.galnotor.android.entity.LoanPSchSchEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspSchSchEntity extends RspBaseEntity {
    public LoanPSchSchEntity mEntity;

    public LoanRspSchSchEntity(){

    }

    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(data.toString(),LoanPSchSchEntity.class);
        if(mEntity!=null){
            // Both the entity and its schools list are null-checked, so a payload without schools
            // is kept as parsed with nothing marked.
            if(mEntity.schools != null){
                for (int i = 0; i < mEntity.schools.size(); i++) {
                    LoanPSchProItemEntity mItemEntity = mEntity.schools.get(i);
                    // Items are not null-checked here. A null element inside schools would throw
                    // at this assignment.
                    mItemEntity.mType = 2;
                    mItemEntity.vIsShowArrow = false;
                }
            }

        }
    }

}
