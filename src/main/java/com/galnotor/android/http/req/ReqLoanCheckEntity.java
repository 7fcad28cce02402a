/*
 * Collects a loan application's applicant, work, contact, second-applicant and course details in
 * public fields and posts them to the loan check endpoint. getReqData copies each field into the
 * map only when it holds text. Null and empty fields are both left out rather than sent blank.
 * Callers set just the fields they have.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class ReqLoanCheckEntity extends ReqBaseEntity {
    /**
     * Sent only when positive; the default 0 and negative values are dropped.
     */
    public int part;
    public String cid;
    public String loan_type;
    public String idcard;
    public String idcard_name;
    public String jd_id;
    public String tmall_id;
    public String wechat;
    public String phone;
    public String co;
    public String qq;
    public String email;
    public String bank_account;
    public String bank_id;
    /**
     * Sent under the key "class", because class is a reserved word in Java and cannot be a field
     * name.
     */
    public String clazz;
    public String money_apply;
    public String work_type;
    public String work_name;
    public String work_address;
    public String work_phone;

    /**
     * Contact fields are checked one by one, so a contact can go out with only some of its name,
     * relation and phone.
     */
    public String contact1;
    public String contact1_relation;
    public String contact1_phone;

    public String contact2;
    public String contact2_relation;
    public String contact2_phone;
    /**
     * Expiry of the first applicant's ID card, sent as idcard_expire when set.
     */
    public String idcard_expire;
    public String work_desc;
    public String degree;
    /**
     * Second-applicant fields mirror the first applicant's name, number and expiry, each sent only
     * when set.
     */
    public String second_idcard_name;
    public String second_idcard;
    public String second_idcard_expire;

    /**
     * Course fields are independent of each other; either may be sent without the other.
     */
    public String course_period;  //课程周期
    public String course_open_time; //课程开课时间

    /**
     * wechat starts empty rather than null; getReqData treats both alike, so it is still omitted
     * unless a caller sets it.
     */
    public ReqLoanCheckEntity() {
        this.wechat = "";
    }

    @Override
    public String getReqUrl() {
        return "/loan/check";
    }

    @Override
    public Map<String, Object> getReqData() {
        // A fresh map on each call; fields changed after one call show up in the next.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // The integer part is the one field not tested for text: it is put only when greater than
        // zero, e.g. 2 is sent and 0 is not.
        if (part > 0) {
            paramsMap.put("part", part);
        }
        if (!TextUtils.isEmpty(cid)) {
            paramsMap.put("cid", cid);
        }
        if (!TextUtils.isEmpty(money_apply)) {
            paramsMap.put("money_apply", money_apply);
        }
        if (!TextUtils.isEmpty(loan_type)) {
            paramsMap.put("loan_type", loan_type);
        }
        if (!TextUtils.isEmpty(idcard_name)) {
            paramsMap.put("idcard_name", idcard_name);
        }
        if (!TextUtils.isEmpty(idcard)) {
            paramsMap.put("idcard", idcard);
        }
        if (!TextUtils.isEmpty(phone)) {
            paramsMap.put("phone", phone);
        }
        if (!TextUtils.isEmpty(co)) {
            paramsMap.put("co", co);
        }
        // Skipped when wechat is still the empty string set by the constructor.
        if (!TextUtils.isEmpty(wechat)) {
            paramsMap.put("wechat", wechat);
        }
        if (!TextUtils.isEmpty(jd_id)) {
            paramsMap.put("jd_id", jd_id);
        }
        if (!TextUtils.isEmpty(tmall_id)) {
            paramsMap.put("tmall_id", tmall_id);
        }
        if (!TextUtils.isEmpty(qq)) {
            paramsMap.put("qq", qq);
        }
        if (!TextUtils.isEmpty(email)) {
            paramsMap.put("email", email);
        }
        if (!TextUtils.isEmpty(bank_account)) {
            paramsMap.put("bank_account", bank_account);
        }
        if (!TextUtils.isEmpty(bank_id)) {
            paramsMap.put("bank_id", bank_id);
        }
        // Key and field name differ only here; every other key matches its field name.
        if (!TextUtils.isEmpty(clazz)) {
            paramsMap.put("class", clazz);
        }
        if (!TextUtils.isEmpty(work_type)) {
            paramsMap.put("work_type", work_type);
        }
        if (!TextUtils.isEmpty(work_name)) {
            paramsMap.put("work_name", work_name);
        }
        if (!TextUtils.isEmpty(work_address)) {
            paramsMap.put("work_address", work_address);
        }
        if (!TextUtils.isEmpty(work_phone)) {
            paramsMap.put("work_phone", work_phone);
        }

        if (!TextUtils.isEmpty(contact1)) {
            paramsMap.put("contact1", contact1);
        }
        if (!TextUtils.isEmpty(contact1_relation)) {
            paramsMap.put("contact1_relation", contact1_relation);
        }

        if (!TextUtils.isEmpty(contact1_phone)) {
            paramsMap.put("contact1_phone", contact1_phone);
        }


        if (!TextUtils.isEmpty(contact2)) {
            paramsMap.put("contact2", contact2);
        }
        if (!TextUtils.isEmpty(contact2_relation)) {
            paramsMap.put("contact2_relation", contact2_relation);
        }

        if (!TextUtils.isEmpty(contact2_phone)) {
            paramsMap.put("contact2_phone", contact2_phone);
        }

        //身份证有效期
        if (!TextUtils.isEmpty(idcard_expire)) {
            paramsMap.put("idcard_expire", idcard_expire);
        }
        //工作简介
        if (!TextUtils.isEmpty(work_desc)) {
            paramsMap.put("work_desc", work_desc);
        }
        //学位
        if (!TextUtils.isEmpty(degree)) {
            paramsMap.put("degree", degree);
        }
        //第二申请人姓名
        if (!TextUtils.isEmpty(second_idcard_name)) {
            paramsMap.put("second_idcard_name", second_idcard_name);
        }
        //第二申请人身份证号
        if (!TextUtils.isEmpty(second_idcard)) {
            paramsMap.put("second_idcard", second_idcard);
        }
        //第二申请人身份证有效期
        if (!TextUtils.isEmpty(second_idcard_expire)) {
            paramsMap.put("second_idcard_expire", second_idcard_expire);
        }
        // Course open time and period are added last; order does not matter because the map is a
        // HashMap.
        if (!TextUtils.isEmpty(course_open_time)) {
            paramsMap.put("course_open_time", course_open_time);
        }

        if (!TextUtils.isEmpty(course_period)) {
            paramsMap.put("course_period", course_period);
        }
        return paramsMap;
    }
}
