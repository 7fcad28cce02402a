/*
 * One work state choice, holding only the name shown in the picker.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 工作状态选项
 */
public class LoanPWorkStateEntity implements Serializable {
    public String name;// 显示名称
}
