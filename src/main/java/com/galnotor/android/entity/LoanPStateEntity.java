package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 贷款状态接口的返回，客户端不读取其中的字段。
 */
public class LoanPStateEntity implements Serializable {
}
