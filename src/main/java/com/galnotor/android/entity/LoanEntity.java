package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 贷款中心
 */
public class LoanEntity implements Serializable {

	public String status;// 状态
	public String status_img_2x;// 状态图片 2X

	public String status_img_3x;// 状态图片 3X

	public String status_desp;// 状态描述

	public String repay_date;// 最近一期还款日期 yyyy-MM-dd （还款状态待审核和待放款无该字段)

	public String repay_money;// 最近一期还款金额（ 还款状态待审核和待放款无该字段)

	/**
	 * "1" and "0" are strings, so compare with equals, not as numbers.
	 */
	public String is_overdue;// 是否逾期 1：是 0：否（还款状态待审核和待放款无该字段)

	public String school_name;// 学校名称

	public String school_id;// 学校ID

	public String remark;// 描述

	public List<ButtonsEntity> buttons;// 按钮文案
	
}
