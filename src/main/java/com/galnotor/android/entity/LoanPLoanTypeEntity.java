package com.galnotor.android.entity;

import java.io.Serializable;

public class LoanPLoanTypeEntity implements Serializable {

	private static final long serialVersionUID = 4474825355498544452L;

	public int loan_type;//贷款方式：1:自主支付 2:最速贷款
	public int rate_time;//费率：月息或日息
	public int loan_channel;//金融渠道：1:其他 2:易分期
	public String name;//名称： 自主支付 最速贷款
	public String desp;//介绍
	public String rate_x;//费率：月息 10.00,,0.25% (不用输入)
	public String rate_y;//费率：日息
	public int rate_time_x;//费率：月息 10.00,,0.25% (不用输入) 具体值
	public int rate_time_y;//费率：日息

	public String loan_product;
	public String loanProductName;//贷款的文本
	public String resource_company;
	public String resource;


	public boolean vIsSelect;//是否被选中

	/**
	 * True for every loan_type except 1, including an unset 0.
	 */
	public boolean isDiscount(){
		return loan_type != 1;
	}


}
