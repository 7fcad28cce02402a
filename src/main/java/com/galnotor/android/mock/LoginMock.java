/*
 * Holds a fixed login response as a JSON string: code 0, a success message, a data object with one
 * string field, isLogin true and a time.
 */
package com.galnotor.android.mock;

public class LoginMock {
    public final static String jsonString = "{\"code\": 0,\n" +
            "    \"msg\": \"操作成功\",\n" +
            "    \"data\": {\n" +
            "        \"dw8zh_powerfulfin_user\": \"xxxx\"\n" +
            "    },\n" +
            "    \"isLogin\": true,\n" +
            "    \"time\": \"2018-12-20 14:20:54\"}";
}
