/*
 * Parses the data object into a LoanPSchAreaEntity with Gson. It then walks that entity's
 * schoolAreas list and marks each item as type 3 before the entity is kept in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPSchAreaEntity;
import com.galnotor.android.entity.LoanPSchProItemEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspSchAreaEntity extends RspBaseEntity {
    public LoanPSchAreaEntity mEntity;

    public LoanRspSchAreaEntity(){

    }

    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(data.toString(),LoanPSchAreaEntity.class);
        // The loop runs only when Gson produced an entity. schoolAreas is read without a null
        // check, so the payload must contain that list.
        if(mEntity!=null){
            for (int i = 0; i < mEntity.schoolAreas.size(); i++) {
                LoanPSchProItemEntity mItemEntity = mEntity.schoolAreas.get(i);
                if(mItemEntity!=null){
                    // Null entries are skipped. Area items get type 3, whereas the school list
                    // response marks its items with 2.
                    mItemEntity.mType = 3;
                }
            }
        }
    }

}
