/*
 * Mirrors LoanReqSchProvinceEntity: it targets "/app/v1/area/province" and returns null from
 * getReqData instead of a parameter map.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.Map;

public class LoanReqSelectAddressProvinceEntity extends ReqBaseEntity {
    @Override
    public Map<String, Object> getReqData() {
        return null;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/area/province";
    }
}
