/*
 * Parses the JSON array argument into a list of LoanPSelectAddressItemEntity for the province
 * level. Unlike the area and city responses, it sets no marker flag on the items, so each item
 * keeps whatever values Gson produced.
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

public class LoanRspSelectAddressProvinceEntity extends RspBaseEntity{
    public ArrayList<LoanPSelectAddressItemEntity> list;
    public LoanRspSelectAddressProvinceEntity(){

    }


    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<LoanPSelectAddressItemEntity>>(){}.getType();
        // The list is returned as parsed. A null or empty result is stored as is.
        list = gson.fromJson(dataArray.toString(),type);
    }

}
