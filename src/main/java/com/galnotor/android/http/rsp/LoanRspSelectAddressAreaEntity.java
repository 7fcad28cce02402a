/*
 * Reads the JSON array passed as dataArray, not the data object, into a list of
 * LoanPSelectAddressItemEntity. Each item is flagged with isArea true, which separates these items
 * from the city list, whose items get isCity instead.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotor.android.entity.LoanPSelectAddressItemEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspSelectAddressAreaEntity extends RspBaseEntity{
    public ArrayList<LoanPSelectAddressItemEntity> list;
    public LoanRspSelectAddressAreaEntity(){

    }

    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<LoanPSelectAddressItemEntity>>(){}.getType();
        // The anonymous TypeToken keeps the element type, which Gson needs at runtime. Gson builds
        // an ArrayList for a List type, and that is what allows the result to be stored in this
        // ArrayList field.
        list = gson.fromJson(dataArray.toString(),type);
        // A null or empty list is left untouched. Every element is assumed non-null when the flag
        // is set.
        if(list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                LoanPSelectAddressItemEntity mLoanPSelectAddressItemEntity = list.get(i);
                mLoanPSelectAddressItemEntity.isArea = true;
            }
        }
    }

}
