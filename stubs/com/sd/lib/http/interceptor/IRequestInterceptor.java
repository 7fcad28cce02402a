// Stand-in for the com.sd.lib.http HTTP client library, which no registry serves: only the members the app calls.
package com.sd.lib.http.interceptor;

import com.sd.lib.http.IRequest;
import com.sd.lib.http.IResponse;

import java.io.IOException;

/**
 * Registered through RequestManager.setRequestInterceptor; sees every request.
 */
public interface IRequestInterceptor
{
    /**
     * Called on the thread that calls execute, before the request is built, so headers and
     * parameters added here are sent. A non-null return is used as the response and nothing is
     * sent.
     */
    IResponse beforeExecute(IRequest request);

    /**
     * Called on the worker thread with every received response, whatever its status. A non-null
     * return replaces the response.
     */
    IResponse afterExecute(IRequest request, IResponse response) throws IOException;

    /**
     * Called on the worker thread when a request fails (transport error or non-2xx status).
     */
    void onError(Exception e);
}
