/*
 * Holds a loan pre-info response. parseData logs the raw data object, then lets Gson map its JSON
 * text onto a LoanPLoanPreInfoEntityV2, which it stores in mEntityNew. Six int loan-type codes (1
 * to 6) are declared here for callers to compare against, and toString prints the parsed entity
 * together with the inherited response fields.
 */
package com.galnotor.android.http.rsp;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanPLoanPreInfoEntityV2;
import com.galnotor.android.http.base.RspBaseEntity;
import com.galnotor.android.util.Logger;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRspPreInfoEntity extends RspBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int LOAN_TYPE_ELASTIC = 1;

    public static final int LOAN_TYPE_DISCOUNT = 2;

    public static final int LOAN_TYPE_EQUAL = 3;

    public static final int LOAN_TYPE_DISCOUNT_KZCard = 4;

    public static final int LOAN_TYPE_EQUAL_KZCard = 5;

    public static final int LOAN_TYPE_MIXED = 6;


    /**
     * Stays null until parseData runs, and is replaced on each call.
     */
    public LoanPLoanPreInfoEntityV2 mEntityNew;


    public LoanRspPreInfoEntity(){

    }

    public LoanRspPreInfoEntity(JSONObject object, int src){
        super(object, src);
    }

    @Override
    public void parseData(JSONObject data, JSONArray dataArray,
                             boolean isArray) {
        // The payload is logged before parsing, so the text is recorded even if Gson then rejects
        // it. A null data object fails here with a NullPointerException.
        Logger.d("数据来了："+data.toString(),"TAG");
        Gson gson = new Gson();
        mEntityNew =gson.fromJson(data.toString(),LoanPLoanPreInfoEntityV2.class);
    }

    @Override
    public String toString() {
        // The TAG part is a fixed literal, not a field. The other values come from mEntityNew and
        // the inherited code, msg, data, isSucc, seqNo, time, isLogin and src fields.
        return "LoanRspPreInfoEntity{" +
                "mEntityNew=" + mEntityNew +
                ", TAG='TAG 服务器返回：'" +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", isSucc=" + isSucc +
                ", seqNo=" + seqNo +
                ", time=" + time +
                ", isLogin=" + isLogin +
                ", src=" + src +
                '}';
    }
}
