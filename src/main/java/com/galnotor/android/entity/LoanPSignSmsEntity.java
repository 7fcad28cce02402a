package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 签约短信接口的返回，只随界面状态保存。
 */
public class LoanPSignSmsEntity implements Serializable {
}
