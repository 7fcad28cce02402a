/*
 * Built via the base constructor. parseData fills mList with PCatCourseEntity items that Gson
 * parses from the array argument.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotor.android.entity.PCatCourseEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspCourseCatEntity extends RspBaseEntity {
	
	public List<PCatCourseEntity> mList;

	public RspCourseCatEntity(JSONObject object, int src){
		super(object,src);
	}
	
	@Override
	public void parseData(JSONObject data, JSONArray dataArray,
			boolean isArray) {
		// When isArray is false, mList stays null, because an object-shaped payload is ignored.
		// Only the array branch touches dataArray.
		if(isArray){
			Gson gson = new Gson();
			Type type = new TypeToken<List<PCatCourseEntity>>(){}.getType(); 
			mList  = gson.fromJson(dataArray.toString(), type);
		}
	}

}
