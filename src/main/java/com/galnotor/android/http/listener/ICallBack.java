/*
 * Callback that receives a typed result along with cache, cookie, error and status values.
 */
package com.galnotor.android.http.listener;

public interface ICallBack<T> {
    void getResponse(T obj, boolean isCache, int isCookie, int errorCode, int messageStatus);
}
