// Stand-in for the Alibaba real-person verification SDK, which no registry serves: only the members the app calls.
package com.alibaba.security.realidentity;

/**
 * The outcome of one verification.
 */
public enum RPResult {
    /** The person passed the check. */
    AUDIT_PASS,
    /** The person failed the check. */
    AUDIT_FAIL,
    /** No check was made (the user left it). */
    AUDIT_NOT
}
