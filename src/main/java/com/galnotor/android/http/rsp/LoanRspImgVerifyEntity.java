/*
 * Image verification response. Gson maps data into LoanPImgVerifyEntity, and then the Base64 text
 * in its image field is decoded into raw bytes stored in imgStream.
 */
package com.galnotor.android.http.rsp;

import android.util.Base64;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPImgVerifyEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspImgVerifyEntity extends RspBaseEntity implements Serializable{
	//响应实体
	public LoanPImgVerifyEntity mEntity;
	@Override
	public void parseData(JSONObject data, JSONArray result,boolean isKeyValueExist) {
		// The image field must hold valid Base64 text, or the decode that follows throws
		// IllegalArgumentException.
		mEntity = new Gson().fromJson(data.toString(), LoanPImgVerifyEntity.class);
		//对获取的流数据进行base64解码
		byte[] stream = Base64.decode(mEntity.image, Base64.DEFAULT);

		mEntity.imgStream = stream;
	}
}
