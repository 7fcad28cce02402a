/*
 * Fills mEntity with a LoanPUserCfgEntity from one of two payload shapes. An object payload is
 * mapped directly by Gson. An array payload is first read as LoanBankItemEntity2 records and kept
 * raw in bankList, then copied field by field into a new LoanPUserCfgEntity whose bank_list holds
 * LoanBankItemEntity objects. Callers can read mEntity the same way in both cases.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnotor.android.entity.LoanBankItemEntity;
import com.galnotor.android.entity.LoanBankItemEntity2;
import com.galnotor.android.entity.LoanPUserCfgEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspUserCfgEntity extends RspBaseEntity {
    public LoanPUserCfgEntity mEntity;
    public ArrayList<LoanBankItemEntity2> bankList;

    public LoanRspUserCfgEntity(){

    }

    public LoanRspUserCfgEntity(JSONObject object, int src){
        super(object, src);
    }

    public LoanRspUserCfgEntity(JSONObject object, int src, boolean isNewVersion){
        super(object, src);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {
        Gson gson = new Gson();

        // isArray selects the source: when false, data is read and bankList is left untouched;
        // when true, dataArray is read instead.
        if(!isArray){
            mEntity = gson.fromJson(data.toString(),LoanPUserCfgEntity.class);
        }else {
            Type type = new TypeToken<List<LoanBankItemEntity2>>(){}.getType();
            bankList = gson.fromJson(dataArray.toString(),type);
            // For a null or empty array, mEntity keeps its earlier value. Otherwise a new entity
            // with a fresh bank_list replaces it.
            if (bankList != null && bankList.size() > 0){
                LoanBankItemEntity mEntity1;
                mEntity = new LoanPUserCfgEntity();
                mEntity.bank_list = new ArrayList<LoanBankItemEntity>();
                for (int i = 0; i < bankList.size(); i++) {
                    LoanBankItemEntity2 mEntity2 = bankList.get(i);
                    mEntity1 = new LoanBankItemEntity();
                    // The two bank types name their fields differently: aprBankCode maps to
                    // bank_code, aprBankName to bankname, and logo to logo. Copying in index order
                    // keeps element i of bankList aligned with element i of bank_list.
                    mEntity1.bank_code = mEntity2.aprBankCode;
                    mEntity1.bankname = mEntity2.aprBankName;
                    mEntity1.logo = mEntity2.logo;
                    mEntity.bank_list.add(mEntity1);
                }
            }
        }


    }
}
