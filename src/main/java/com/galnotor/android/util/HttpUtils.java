/*
 * Maps the codes -100, -101 and -103 to Chinese message strings; any other value, including -102,
 * gets the unknown-error text.
 */
package com.galnotor.android.util;

public class HttpUtils {
    public static final String getStringByHttpCode(final int code) {
        String result = "";
        switch (code) {
            case -100:
                result = "服务器内部异常";
                break;
            case -101:
                result = "网络异常";
                break;
            case -103:
                result = "协议不支持此编码";
                break;
            default:
                result = "未知错误";
                break;
        }
        return result;
    }
}
