// Stand-in for com.listener.ResponseCallBack, an outside callback type that no registry serves: written from its callers
// (HttpRequest and HttpRequestManager).
package com.listener;

import org.json.JSONObject;

import java.util.List;

/**
 * Receives the outcome of one HttpRequest call on the UI thread.
 */
public interface ResponseCallBack {

    /**
     * The request failed; err is the text to report.
     */
    void setException(String err);

    /**
     * The response body, parsed as a JSON object.
     */
    void setResponseData(JSONObject jsObj);

    /**
     * The values of the response's Set-Cookie headers (empty when there are none).
     */
    void setCookieData(List<String> cookieStr);
}
