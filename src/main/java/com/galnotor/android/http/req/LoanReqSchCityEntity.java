/*
 * Asks "/app/v1/area/city" for the cities of one province. The province key is always present,
 * with a null value if the field is unset.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqSchCityEntity extends ReqBaseEntity {

    public String province;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();

        map.put("province", province);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/area/city";
    }
}
