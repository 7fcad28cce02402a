package com.galnotor.android.entity;

import java.io.Serializable;

public class MyLoanEntity implements Serializable {
    public String uid;                //用户id
    public String lid;                //贷款id
    /**
     * status is an int code from the list here; status_desp carries the display text.
     */
    public int status;                //贷款订单状态 1:待机构确认订单;2:机构审核中;3:审核未通过;4:审核通过;5:已支付到机构;6:贷款冻结中;7:已退款;8:待还款(未逾期,分期情况未分);9:已逾期;10:已还款
    public String status_desp;        //状态描述
    /**
     * Only 1 and 2 are listed; any other value matches neither source.
     */
    public int resource;              //贷款资源 1代表分期吧贷款 2代表好贷
    public int repay_button;          //已申请贷款详情页操作按钮(待还款\已逾期状态下) 1显示页面  2不显示页面
    public String repay_way;          //还款方式
    public String repay_bank_name;    //还款银行名称
    public String repay_bank_account; //还款银行卡尾号
    public String repay_need;         //待还款金额合计
    public String repay_date;         //当月应还款日期
    public String repaid;             //已还款金额
    public String installment;        //分期信息 12期(2分4分) 或 1期
    public int bill_id;               //账单ID
    public String should_repay_date;  //账单应还款日期
    public boolean isShowBtn;         //展示还款提醒按钮
}
