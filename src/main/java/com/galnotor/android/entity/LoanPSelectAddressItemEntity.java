/*
 * One province, city or area entry; parentid links it to the entry one level up, and the two flags
 * give its level.
 */
package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * 省/市/区 的一项
 */
public class LoanPSelectAddressItemEntity implements Serializable {
    public String areaid;  // 地区id
    public String name;    // 名称
    public String parentid;// 上级id
    public String joinname;// 全称
    public boolean isCity; // 是否为市
    public boolean isArea; // 是否为区县
}
