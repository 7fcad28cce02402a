/*
 * Parses a loan bill list into a LoanBillEntity, then marks which bill shows the repay button. The
 * JSON text is rewritten before Gson sees it, and the marking pass runs only when mEntity and a
 * non-empty loan_bill list exist.
 */
package com.galnotor.android.http.rsp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galnotor.android.entity.LoanBillEntity;
import com.galnotor.android.entity.MyLoanEntity;
import com.galnotor.android.http.base.RspBaseEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RspLoanListEntity extends RspBaseEntity {

    public RspLoanListEntity(JSONObject jsonObject, int resultCode) {
        super(jsonObject, resultCode);
    }

    public LoanBillEntity mEntity;

    @Override
    public void parseData(JSONObject data, JSONArray dataList, boolean hb) {
        Gson gson = new Gson();
        String json;
        // Every occurrence of the literal text YU_XIN anywhere in the serialized JSON, keys and
        // values alike, is replaced with 121 before Gson parses it.
        if (data.toString().contains("YU_XIN")) {
            json = data.toString().replaceAll("YU_XIN","121");
        } else {
            json = data.toString();
        }
        if(!TextUtils.isEmpty(json)){
            mEntity = gson.fromJson(json, LoanBillEntity.class);
        }
        // 为第一笔未结清的贷款展示还款按钮
        if (mEntity != null && mEntity.loan_bill != null && mEntity.loan_bill.size() > 0) {
            // -1 means no matching bill has been found yet, and checking it keeps only the first
            // match. For example, unsettled bills at indexes 1 and 3 mark only index 1, though the
            // loop still walks the rest.
            int needShowRepayIndex = -1;
            for (int j = 0; j < mEntity.loan_bill.size(); j++) {
                MyLoanEntity status = mEntity.loan_bill.get(j);
                if (!TextUtils.isEmpty(status.status_desp) && status.status_desp.equals("未结清") && needShowRepayIndex == -1) {
                    needShowRepayIndex = j;
                }
            }
            // When no bill has the unsettled status, nothing is set and each isShowBtn stays as
            // parsed.
            if (needShowRepayIndex != -1) {
                mEntity.loan_bill.get(needShowRepayIndex).isShowBtn = true;
            }
        }
    }
}
