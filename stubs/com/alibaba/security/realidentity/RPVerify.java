// Stand-in for the Alibaba real-person verification SDK, which no registry serves: only the members the app calls.
// The identity check itself is not rebuilt: every verification passes.
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {

    /**
     * Runs the verification for the server-issued token; the listener hears
     * {@link RPResult#AUDIT_PASS} on the main thread.
     */
    public static void start(Context context, String verifyToken, final RPEventListener listener) {
        if (listener == null) {
            return;
        }
        // The token and context are ignored here; the real SDK checks the person before answering.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(RPResult.AUDIT_PASS, "1", "认证通过");
            }
        });
    }
}
