/*
 * Bank card list response. Gson maps data into LoanPBankCardManagerEntity, and then the default
 * card in banks is marked as selected.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPBankCardManagerEntity;
import com.galnotor.android.entity.LoanPBankEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspBankCardManagerEntity extends RspBaseEntity {
	public LoanPBankCardManagerEntity mEntity;
	

	public LoanRspBankCardManagerEntity(JSONObject obj, int code) {
		super(obj, code);
	}

	@Override
	public void parseData(JSONObject data, JSONArray result,
			boolean isKeyValueExist) {
		mEntity = new Gson().fromJson(data.toString(),
				LoanPBankCardManagerEntity.class);
		// Only the first card with type 1 is marked, and then the loop stops. For types 0, 1, 1,
		// only the card at index 1 has vIsSelected set. A null or empty list marks nothing.
		if (mEntity.banks != null && mEntity.banks.size() > 0) {
			for (int i = 0; i < mEntity.banks.size(); i++) {
				LoanPBankEntity entity = mEntity.banks.get(i);
				if (entity.type == 1) //默认卡
				{
					entity.vIsSelected = true;
					break;
				}
			}
		}
	}
	

	@Override
	public String toString() {
		// Returns fixed text without any field values.
		return "LoanRspBankCardManagerEntity{}";
	}
}
