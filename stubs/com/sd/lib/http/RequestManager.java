// Stand-in for the com.sd.lib.http HTTP client library, which no registry serves: only the members the app calls.
package com.sd.lib.http;

import com.sd.lib.http.interceptor.IRequestInterceptor;

/**
 * Holds the request interceptor that every request runs through once it is registered.
 */
public class RequestManager
{
    private static RequestManager sInstance;

    private IRequestInterceptor mRequestInterceptor;

    private RequestManager()
    {
    }

    public static synchronized RequestManager getInstance()
    {
        if (sInstance == null)
            sInstance = new RequestManager();
        return sInstance;
    }

    public synchronized void setRequestInterceptor(IRequestInterceptor requestInterceptor)
    {
        mRequestInterceptor = requestInterceptor;
    }

    public synchronized IRequestInterceptor getRequestInterceptor()
    {
        return mRequestInterceptor;
    }
}
