/*
 * Listener contract that receives JSON responses, exposes a request object and can be recycled. It
 * also declares three distinct int constants, 100 to 102.
 */
package com.galnotor.android.http.listener;

import org.json.JSONObject;

public interface ITaskListener {
    public static final int TYPE_SRC_NET = 100;
    public static final int TYPE_SRC_CACHE = 101;
    public static final int TYPE_SRC_MEM = 102;

    void getResponse(JSONObject json, boolean isCache, int isCookie, int errorCode, int messageStatus);

    Object getReq();

    void recyle();
}
