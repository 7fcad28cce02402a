/*
 * Parses the response array into OrderEntity items, then copies them into a new OrderListEntity
 * wrapper. Callers can read either the raw ArrayList in data or the wrapper in mList.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotor.android.entity.OrderEntity;
import com.galnotor.android.entity.OrderListEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspOrderListEntity extends RspBaseEntity {

    public RspOrderListEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    public OrderListEntity mList;

    public ArrayList<OrderEntity> data;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        Gson gson = new Gson();
        // The parameter named data shadows the field, hence this.data. Assigning to an ArrayList
        // works because Gson builds an ArrayList for a List type.
        this.data = gson.fromJson(dataList.toString(), new TypeToken<List<OrderEntity>>() {}.getType());
        // An empty array leaves mList null rather than creating an empty wrapper. For example, []
        // gives an empty data list and a null mList.
        if (this.data != null && this.data.size() > 0) {
            mList = new OrderListEntity();
            mList.list = new ArrayList<>();
            mList.list.addAll(this.data);
        }
    }
}
