/*
 * Result of checking the apply form: it carries the course, amount, learner and photo fields
 * gathered from the form, and only msg matters when the check fails.
 */
package com.galnotor.android.entity;

import java.util.ArrayList;

/**
 * 申请页面表单校验的结果。isSucc 为 false 时 msg 是要提示的内容。
 */
public class LoanBCheckApplyEntity {
    public String cid;             // 课程id
    public int oid;                // 机构id
    public String course_name;     // 课程名称
    public String borrow_money;    // 借款金额
    public String loan_product;    // 贷款产品
    public String child_name;      // 学员姓名（k12）
    public String child_idcard;    // 学员身份证（k12）
    public String child_phone;     // 学员电话
    public String class_start_date;// 开课时间
    /**
     * Each photo list holds several addresses for one photo kind, so a kind may have zero, one or
     * many entries.
     */
    public ArrayList<String> scene_pic;          // 场景照
    public ArrayList<String> train_statement_pic;// 声明照
    public ArrayList<String> train_contract_pic; // 培训协议
    public ArrayList<String> relation_pic;       // 关系证明
    public ArrayList<String> person_pic;         // 手持身份证照
    public String msg;             // 校验失败的提示
    public boolean isSucc;         // 是否校验通过
}
