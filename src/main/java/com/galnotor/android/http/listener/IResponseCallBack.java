/*
 * Callback with one method for a parsed JSON response and one for an error code with a message.
 */
package com.galnotor.android.http.listener;

import org.json.JSONObject;

public interface IResponseCallBack {
    void getResponse(int isCookie, JSONObject json);

    void getException(int errorCode, String exceptionMsg);
}
