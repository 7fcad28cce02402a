/*
 * Constructed via the base constructor from a JSON object and source code. parseData converts the
 * data object with Gson into a BankPicEntity held in mEntity. The class is also marked
 * Serializable.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.BankPicEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspBankPicEntity extends RspBaseEntity implements Serializable{

	public BankPicEntity mEntity;
	
	public RspBankPicEntity(JSONObject object, int src){
		super(object,src);
	}
	@Override
	public void parseData(JSONObject data, JSONArray dataArray,
			boolean isArray) {
		Gson gson = new Gson();
		mEntity = gson.fromJson(data.toString(),BankPicEntity.class);
	}

}
