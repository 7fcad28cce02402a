/*
 * The same bank choice as LoanBankItemEntity, but using the field names of the array-form reply.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 可选银行（数组形式的返回）
 */
public class LoanBankItemEntity2 implements Serializable {
    public String aprBankCode;// 银行编码
    public String aprBankName;// 银行名称
    public String logo;       // 银行logo
}
