/*
 * Request posting one field, city, to a fixed path; as a ReqBaseEntity that path is joined to
 * whichever base URL interfaceType selects, and each getReqData call builds a new map.
 */
package com.galnotor.android.http.req;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the areas of one city for address selection; city is sent even when null.
 */
public class LoanReqSelectAddressAreaEntity extends ReqBaseEntity {
    public String city;

    @Override
    public Map<String, Object> getReqData() {
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);
        return map;
    }

    @Override
    public String getReqUrl() {
        return "/app/v1/area/area";
    }
}
