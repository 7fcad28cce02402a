/*
 * Base for request objects: each subclass supplies the URL path and the parameter map to send.
 */
package com.galnotor.android.http.netcommon;

import java.util.Map;

public abstract class BaseRequestEntity {

    public abstract String getReqUrl();

    public abstract Map<String, Object> getReqData();
}
