// Stand-in for the Alibaba real-person verification SDK, which no registry serves: only the members the app calls.
package com.alibaba.security.realidentity;

/**
 * Told the outcome of RPVerify.start on the main thread.
 */
public interface RPEventListener {

    void onFinish(RPResult auditResult, String code, String msg);
}
