/*
 * Reads the area array from the data object and maps it with Gson into a list of PCityEntity in
 * mList. JSON errors are logged rather than thrown. The list size, or a null notice, is logged at
 * the end.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotor.android.entity.PCityEntity;
import com.galnotor.android.http.base.RspBaseEntity;
import com.galnotor.android.util.MyLog;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RspCityEntity extends RspBaseEntity {
	public List<PCityEntity> mList;
	
	public RspCityEntity(JSONObject object, int src){
		super(object, src);
	}

	@Override
	public void parseData(JSONObject data, JSONArray dataArray,
			boolean isArray) {
		try {
			// 解析第一个数据，所有的城市
			JSONArray areaArray = data.getJSONArray("area");
			Gson gson = new Gson();
			Type type = new TypeToken<List<PCityEntity>>(){}.getType(); 
			
			mList  = gson.fromJson(areaArray.toString(), type);
			
			// 解析第二个数据，最近的城市，暂时不用
			JSONObject userArea = data.getJSONObject("user_area");
			// getJSONObject still throws when user_area is missing. Because mList was assigned
			// before this line, the catch only logs the error and the parsed list is kept.
			gson = new Gson();
			type = new TypeToken<List<PCityEntity>>(){}.getType(); 
		} catch (JSONException e) {
			MyLog.error("TAG 服务器返回：", e);
		}
		
		// mList is null here when area was missing or not an array, since the exception skipped
		// the assignment.
		if(mList != null){
			MyLog.debug("TAG 服务器返回：", "[parseData]mList.size:" + mList.size());
		}else{
			MyLog.debug("TAG 服务器返回：", "[parseData]mList null...");
		}
	}
}
