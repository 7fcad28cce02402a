package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoanPLoanPreInfoEntity implements Serializable {

	/**
	 * This value is fixed. Changing it makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -3734891131935234651L;
	/**
	 * 运营商 - 收集级别 1：一般 2：需要 3：强制
	 */
	public static final int CARRIER_LEVEL_NORMAL = 1;
	/**
	 * These constants match the 1, 2 and 3 values of carrier_level.
	 */
	public static final int CARRIER_LEVEL_NEED = 2;
	public static final int CARRIER_LEVEL_FORCE = 3;

	public String cid;//课程id
	public ArrayList<LoanPBankEntity> banks;//银行卡的信息
	public ArrayList<LoanPLoanTypeEntity> loanTypes;//贷款方式的信息
	public LoanPUserEntity user;//用户基本信息
	public List<String> reviewTime;//放款时间
	/**
	 * The value is a string, such as "1", "3", "6" or "24", not an int.
	 */
	public String course_period_type;//课程期限的分期信息：老版本为：1 3 6 24  1表示一次性支付   3或6表示多少期 24表示最大期限
	public int carrier_level;//运营商 收集等级: 1：一般 2：需要 3：强制
	public boolean need_auth;//是否需要钉钉认证
	/**
	 * Only one of card and train is expected to be true, so check both when branching.
	 */
	public boolean card;//貸款接口上的两者只有一个为true
	public boolean train; //貸款接口上的两者只有一个为true
	public int isReApply;//是否只能极速贷款
	public String courseOpenDefaultTime;//开课时间默认值

	public long tuition;//支付首付默认值
	public long sid;//学校ID
	public boolean statement_pic;//是否有对比图
	public ArrayList<String> marriage_status;//婚姻状况
	public ArrayList<String> house_status;// 居住情况
	public ArrayList<String> degree;//学历
	public ArrayList<String> relation;//紧急联系人关系
	public ArrayList<String>  relation1;//紧急联系人关系
	public ArrayList<String> workDesc;//更多职位
	public List<String> position;//职位
}
