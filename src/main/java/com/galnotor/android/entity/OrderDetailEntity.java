package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * status is a String here, unlike the int status in MyLoanEntity.
 */
public class OrderDetailEntity implements Serializable {
    public int oid;             // 订单id		（int）
    public String org_name;		// 机构名称		（String）
    public String borrow_money;	// 申请金额		（String）
    public String status;			// 订单状态		（String）
    public String status_desp;		// 状态描述		（String）
    public String audit_opinion;	// 审批意见	（String）
    public ArrayList<String> repay_desp; //提额建议   (Array)
    public String create_time;		// 申请时间（String）
    public String phone; //手机号(String)
    public String lid; //审核单号,查询审核结果时需要data(String)
    public String loan_product; //贷款类型
    public String bank_account; //还款银行卡
    public String bank_name;      // 银行名称
    public int resource;          //订单来源  1:iLoan 2:机构APP
    public String resource_company;   //申请机构
    public String installment;    //分期信息 1期才有此字段
    public String full_name;      //真实姓名
    public String id;             //身份证号

    public String repay_need; // 待还款金额合计
    public String repay_now; // 当月应还款金额

    public String contract; // 合同
    /**
     * contract_op and contract_button are String codes; compare them as text, e.g. "1".
     */
    public String contract_op; //0:不显示按钮; 1: 显示按钮
    public String contract_button; //1:查看 or 签署合同; 2:查看(不签署合同按钮)
    //==========用户端补充的订单信息===========
    private String indivMobile; //申请客户手机号码
    private String custName; //申请客户姓名
    private String applyTnr; //课程名称
    private String createTime; //授信时间
    private String orgHead; //机构负责人
    private String org; //机构名称
    private String waitPayTnr; //待支付课程名称

    private String payInterestType; //还款方式:1-按期等本等息 2-按月等额本息 3-先息后本 4-等额本金
    public String applSeq;

    public String channelType;//机构流程  yuXinOrgCode：信源类；App:APP类
}
