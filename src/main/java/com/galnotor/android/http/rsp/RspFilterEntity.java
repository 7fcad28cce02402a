/*
 * parseData maps the data object with Gson into the nested RspFilterCourseList, held in mEntity.
 * That class groups a list of area items, a single user area and a user category, and it is
 * Serializable.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.PAreaItem;
import com.galnotor.android.entity.PCatEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspFilterEntity extends RspBaseEntity {
	
	public RspFilterCourseList mEntity;
	
	public RspFilterEntity(JSONObject object, int src){
		super(object, src);
	}

	@Override
	public void parseData(JSONObject data, JSONArray dataArray,
			boolean isArray) {
		Gson gson = new Gson();
		mEntity = gson.fromJson(data.toString(), RspFilterCourseList.class);
	}
	
	/**
	 * Gson fills these public fields by name, so the JSON keys must be area, user_area and
	 * user_cate. A missing key leaves its field null.
	 */
	public static class RspFilterCourseList implements  Serializable{
		private static final long serialVersionUID = 1L;
		
		
		public ArrayList<PAreaItem> area;
		public PAreaItem user_area;
		public PCatEntity user_cate;
	}

}
