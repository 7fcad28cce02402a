/*
 * Read-only holder of a reply's code, msg and data; no member of this class assigns the three
 * fields.
 */
package com.galnotor.android.http.req;

/**
 * 身份信息提交的返回，data 为订单id。
 */
public class OrderIdBean {

    private String code;
    private String msg;
    private String data;// 订单id

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
