// Stand-in for the com.sd.lib.http HTTP client library, which no registry serves: only the members the app calls.
package com.sd.lib.http;

import com.sd.lib.http.callback.RequestCallback;

import java.util.Map;

/**
 * One request: its address, parameters and headers, run with {@link #execute(RequestCallback)}.
 */
public interface IRequest
{
    /**
     * Parameters sent in the body. A null value is not sent.
     */
    Map<String, Object> getParams();

    /**
     * Headers sent with the request (the request interceptor adds its own here). A null value is
     * not sent.
     */
    Map<String, String> getHeaders();

    /**
     * The full address the request is sent to.
     */
    void setBaseUrl(String url);

    /**
     * Sends the request on a worker thread. The callback's methods run on the main thread:
     * onStart first, then onSuccess, or onError for a failed transport or a non-2xx status.
     */
    void execute(RequestCallback callback);
}
