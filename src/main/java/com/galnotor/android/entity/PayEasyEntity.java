package com.galnotor.android.entity;

import java.io.Serializable;

/**
 * Each flag defaults to false when unset. There is no serialVersionUID, so changing fields changes
 * the default one.
 */
public class PayEasyEntity implements Serializable {
	
	/**
	 * 基本信息(姓名、性别、年龄、出生年月日、身份证号码)	必填
	 */
	public boolean need_user_real;
	/**
	 * 个人工作信息	必填
	 */
	public boolean need_user_work;
	/**
	 * 银行卡(银行卡照片、银行、银行预留电话) 必填
	 */
	public boolean need_user_bank;
	/**
	 * 联系人(姓名、电话) 必填
	 */
	public boolean need_user_contact;
	/**
	 * 地址信息 地址3选1
	 */
	public boolean need_user_location;
	/**
	 * 通讯录
	 */
	public boolean need_user_phonebook;
}
