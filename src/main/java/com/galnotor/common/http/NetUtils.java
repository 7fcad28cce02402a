/*
 * Supplies a TLS SSLContext for the HTTP code. Each call builds and initialises a new context.
 */
package com.galnotor.common.http;

import com.galnotor.android.util.MyLog;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

public class NetUtils {

    private static final String TAG = "NetUtils";

    /**
     * A TLS context with the platform's own key and trust managers, so server certificates are
     * checked against the system trust store. Null when TLS is not available.
     */
    public static SSLContext getSLLContext() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null for all three arguments, the random source included, selects the provider's
            // defaults.
            sc.init(null, null, null);
            return sc;
        } catch (GeneralSecurityException e) {
            MyLog.error(TAG, e);
            return null;
        }
    }
}
