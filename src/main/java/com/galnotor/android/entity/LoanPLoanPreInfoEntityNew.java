package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoanPLoanPreInfoEntityNew implements Serializable {

    /**
     * These level constants share the 1, 2 and 3 values of carrier_level.
     */
    public static final int LEVEL_NORMAL = 1;
    public static final int LEVEL_MIDDLE = 2;
    public static final int LEVEL_HIGH = 3;


    /**
     * course is a single object here, but a list in LoanPLoanPreInfoEntityV2.
     */
    public LoanPLoanPreInfoCourseEntity course;
    public ArrayList<LoanPLoanTypeEntity> loanTypes;//贷款方式的信息
    public LoanPLoanPreInfoUserEntity user;//用户基本信息
    public List<String> reviewTime;//放款时间
    public String course_period_type;//课程期限的分期信息：老版本为：1 3 6 24  1表示一次性支付   3或6表示多少期 24表示最大期限
    public int carrier_level;//运营商 收集等级: 1：一般 2：需要 3：强制
    /**
     * This plays the same role as isReApply in LoanPLoanPreInfoEntity, but as a boolean.
     */
    public boolean simple;//是否只能极速贷款
    public String courseOpenDefaultTime;//开课时间默认值
    public boolean statement_pic;//是否有对比图
    public boolean train; //貸款接口上的两者只有一个为true


}
