/*
 * Holds numeric error codes returned by the server.
 */
package com.galnotor.android.common;

/**
 * 服务器端错误码
 */
public class KzErrorCode {

    public static final int IMG_VERIFY_FAILURE = 10; //图码短信验证发送错误码
}
