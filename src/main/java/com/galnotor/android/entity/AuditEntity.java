package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 提审状态。audit 为 "0" 表示没有提审（显示正常首页），其它值表示提审中。
 */
public class AuditEntity implements Serializable {
    /**
     * Serializable holder of a single audit state string.
     */
    public String audit;// 提审状态 "0"：未提审
}
