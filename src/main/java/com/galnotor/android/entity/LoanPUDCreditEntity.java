package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 有盾认证的返回，只在 LoanController 中缓存并随界面状态保存。
 */
public class LoanPUDCreditEntity implements Serializable {
}
