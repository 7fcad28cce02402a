package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 申请流程第一步的缓存标记。LoanController 只用它是否存在来判断第一步是否完成。
 */
public class LoanCLoanFirstEntity implements Serializable {
}
