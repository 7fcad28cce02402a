package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * id is the order number as a String, unlike the int oid in OrderDetailEntity.
 */
public class OrderEntity implements Serializable {
    public String id;             // 订单编号		（String）
    public String org_name;		// 机构名称		（String）
    public String borrow_money;	// 申请金额		（String）
    public String status;			// 订单状态		（String）
    public String status_desp;		// 状态描述		（String）
    public String money; // 申请金额，此接口不用，数据与“borrow_money	申请金额”一样。
    public String url; // 跳转url
    public String orgHead; //负责人
    public String statusDesc; //授信用户新状态描述

}
