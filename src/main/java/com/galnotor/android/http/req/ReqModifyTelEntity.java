/*
 * Requests a change of the account phone number, carrying the new number and the verification
 * codes for the new and old numbers.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqModifyTelEntity extends ReqBaseEntity {
    public String newtel;
    public String newcode;
    public String oldcode;

    @Override
    public String getReqUrl() {
        return "/app/appuser/update";
    }

    @Override
    public Map<String, Object> getReqData() {

        Map<String, Object> map = new HashMap<String, Object>();
        // Field names differ from keys: newtel becomes new_tel, newcode becomes new_code and
        // oldcode becomes old_code, and each is sent only when non-empty.
        if (!TextUtils.isEmpty(newtel)) {
            map.put("new_tel", newtel);
        }
        if (!TextUtils.isEmpty(newcode)) {
            map.put("new_code", newcode);
        }
        if (!TextUtils.isEmpty(oldcode)) {
            map.put("old_code", oldcode);
        }
        return map;

    }
}
