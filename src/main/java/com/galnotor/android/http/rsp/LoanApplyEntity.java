/*
 * Reply wrapper exposing only data; no member here assigns it.
 */
package com.galnotor.android.http.rsp;

/**
 * 查询订单（用于修改订单）的返回，data 为订单的申请信息。
 */
public class LoanApplyEntity {

    private LoanApplyModle data;

    public LoanApplyModle getData() {
        return data;
    }
}
