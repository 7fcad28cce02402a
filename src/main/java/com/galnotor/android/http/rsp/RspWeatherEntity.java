/*
 * Weather response; the constructor hands the raw JSON and return code to RspBaseEntity, and
 * parseData maps the whole JSON object onto a WeatherEntity stored in mEntity.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.WeatherEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspWeatherEntity extends RspBaseEntity {

    @Override
    public void parseData(JSONObject jsonData, JSONArray array, boolean fromLocal) {
        Gson gson = new Gson();
        mEntity = gson.fromJson(jsonData.toString(), WeatherEntity.class);
    }

    public RspWeatherEntity(JSONObject jsonData,int retcode) {
        super(jsonData,retcode);
    }

    public WeatherEntity mEntity;

}
