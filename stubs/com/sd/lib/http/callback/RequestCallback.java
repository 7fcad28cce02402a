// Stand-in for the com.sd.lib.http HTTP client library, which no registry serves: only the members the app calls.
package com.sd.lib.http.callback;

/**
 * Receives the outcome of one request. onStart, onSuccess and onError run on the main thread.
 */
public abstract class RequestCallback
{
    private volatile String mResult;

    /**
     * Called by the request on its worker thread with the body of a successful response, before
     * onSuccess is posted. An exception thrown here is reported through onError instead.
     */
    public void onSuccessBackground(String result) throws Exception
    {
        mResult = result;
    }

    public void onStart()
    {
    }

    public abstract void onSuccess();

    public void onError(Exception e)
    {
    }

    /**
     * The body of the successful response, as text.
     */
    public String getResult()
    {
        return mResult;
    }
}
