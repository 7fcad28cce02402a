package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 第三方校验接口的返回，客户端不读取其中的字段。
 */
public class LoanPThirdCheckEntity implements Serializable {
}
