/*
 * Collects a loan application's applicant, contact, work, family, study and bank details as public
 * string fields and turns them into the parameter map for the "/loan/check" request. Callers fill
 * whichever fields they have, and the request layer then reads getReqData and getReqUrl, both
 * overridden from ReqBaseEntity. A string field is sent only when it holds text, so null and ""
 * behave alike and the key is simply absent. The only numeric field, part, is sent only when
 * positive. The map is rebuilt on each call, so field changes made later show up in the next
 * request.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.http.base.ReqBaseEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqLoanCheckEntity extends ReqBaseEntity {

    /**
     * Sent as an Integer under "part" only when greater than zero, so the default 0 leaves the key
     * out; for example part 2 adds part=2, while part -1 adds nothing.
     */
    public int part;
    public String cid;              //产品id
    public String money_apply;      //申请额度
    public String money_self_pay;	//自付额度
    public String loan_type;        //还款方式
    public String idcard_name;      //姓名
    public String idcard;           //身份证号
    public String phone;            //手机号
    /**
     * Like the other string fields, sent under its own name only when non-empty.
     */
    public String co;
    /**
     * Starts as "" instead of null; TextUtils.isEmpty treats both the same, so the wechat key
     * stays out of the map until a real value is assigned.
     */
    public String wechat = "";      //微信号
    public String jd_id;            //京东账号
    public String tmall_id;         //天猫账号
    public String qq;               //qq账号
    public String email;            //邮箱
    public String bank_account;     //银行账号
    public String bank_id;          //开户行id
    /**
     * Named clazz because class is a Java keyword.
     */
    public String clazz;            //班级
    public String work_type;   //工作类型
    public String work_name;        //工作单位
    public String work_address;     //工作地址

    public String work_province;  //工作单位省
    public String work_city;//工作单位市
    public String work_area;//工作单位区
    public String work_phone;       //工作单位电话
    public String monthly_income;	//月收入
    public String contact1;         //联系人1姓名
    public String contact1_relation;//联系人1关系
    public String contact1_phone;   //联系人1手机号
    public String contact2;         //联系人2姓名
    public String contact2_relation;//联系人2关系
    public String contact2_phone;   //联系人2手机号
    public String idcard_expire;    //身份证有效期
    public String work_desc;   //职位描述
    public String degree;       //学历
    public String second_idcard_name;  //家属姓名
    public String second_idcard;       //家属身份证号
    public String second_idcard_expire;//家属身份证有效期
    public String second_idcard_start; //家属身份证签发日期
    public String idcard_start; 	//身份证签发日期
    public String alipay;          //支付宝账号
    public String university;      //毕业院校
    public String graduation_time; //毕业时间
    /**
     * Sent as course_open_time, and course_period under its own name, each only when non-empty and
     * independently of the other.
     */
    public String course_open_time;
    public String course_period;

    public String marriage_status; //婚姻状况
    public String house_status;    //居住情况
    public String home_province;  //家庭住址省
    public String home_city;//家庭住址市
    public String home_area;//家庭住址区
    public String home_address; //家庭住址详细地址
    public String position;     //职位
    public String university_id;//学生学校id
    public String university_campus;//学生 校区名称
    public String university_campus_id;//学生 校区id
    public String university_province;//学生学校省
    public String university_city;//学生学校市
    public String university_address;//学生学校详细地址
    public String university_contact;//学生辅导员联系方式
    public String entrance_time;//入学时间
    public String train;//进修机构
    public String train_address;//进修机构地址
    public String train_contact;//进修机构联系方式
    public String entry_date;//加入时间
    public String major;//专业
    public String education_system;//学制
    public String pic_education;//学生证路径

    @Override
    public Map<String, Object> getReqData() {
        // A fresh HashMap is built on each call, and key order in it carries no meaning, so the
        // order of the checks below does not change what is sent.
        Map<String, Object> map = new HashMap<>();

        // Every check below follows one rule: a field that is null or "" adds no key, so the map
        // holds only fields that carry text.
        if(part>0){
            map.put("part", part);
        }
        if(!TextUtils.isEmpty(cid)){
            map.put("cid", cid);
        }
        if(!TextUtils.isEmpty(money_apply)){
            map.put("money_apply", money_apply);
        }
        if(!TextUtils.isEmpty(money_self_pay)){
            map.put("money_self_pay", money_self_pay);
        }
        if(!TextUtils.isEmpty(loan_type)){
            map.put("loan_type", loan_type);
        }
        if(!TextUtils.isEmpty(idcard_name)){
            map.put("idcard_name", idcard_name);
        }
        if(!TextUtils.isEmpty(idcard)){
            map.put("idcard", idcard);
        }
        if(!TextUtils.isEmpty(phone)){
            map.put("phone", phone);
        }
        if(!TextUtils.isEmpty(co)){
            map.put("co", co);
        }
        if(!TextUtils.isEmpty(wechat)){
            map.put("wechat", wechat);
        }
        if(!TextUtils.isEmpty(jd_id)){
            map.put("jd_id", jd_id);
        }

        if(!TextUtils.isEmpty(tmall_id)){
            map.put("tmall_id", tmall_id);
        }
        if(!TextUtils.isEmpty(qq)){
            map.put("qq", qq);
        }
        if(!TextUtils.isEmpty(email)){
            map.put("email", email);
        }
        if(!TextUtils.isEmpty(bank_account)){
            map.put("bank_account", bank_account);
        }
        if(!TextUtils.isEmpty(bank_id)){
            map.put("bank_id", bank_id);
        }
        // Sent under the key "class", the only key in this map whose name differs from its field.
        if(!TextUtils.isEmpty(clazz)){
            map.put("class", clazz);
        }

        if(!TextUtils.isEmpty(work_type)){
            map.put("work_type", work_type);
        }
        if(!TextUtils.isEmpty(work_name)){
            map.put("work_name", work_name);
        }
        if(!TextUtils.isEmpty(work_address)){
            map.put("work_address", work_address);
        }
        if(!TextUtils.isEmpty(work_phone)){
            map.put("work_phone", work_phone);
        }
        // The two contact slots (name, relation, phone) are checked field by field, so contact2
        // may be sent while contact1 is empty; nothing here requires a complete set.
        if(!TextUtils.isEmpty(contact1)){
            map.put("contact1", contact1);
        }
        if(!TextUtils.isEmpty(contact1_relation)){
            map.put("contact1_relation", contact1_relation);
        }
        if(!TextUtils.isEmpty(contact1_phone)){
            map.put("contact1_phone", contact1_phone);
        }
        if(!TextUtils.isEmpty(contact2)){
            map.put("contact2", contact2);
        }
        if(!TextUtils.isEmpty(contact2_relation)){
            map.put("contact2_relation", contact2_relation);
        }
        if(!TextUtils.isEmpty(contact2_phone)){
            map.put("contact2_phone", contact2_phone);
        }
        if(!TextUtils.isEmpty(idcard_expire)){
            map.put("idcard_expire", idcard_expire);
        }

        if(!TextUtils.isEmpty(work_desc)){
            map.put("work_desc", work_desc);
        }
        if(!TextUtils.isEmpty(degree)){
            map.put("degree", degree);
        }
        if(!TextUtils.isEmpty(second_idcard_name)){
            map.put("second_idcard_name", second_idcard_name);
        }

        // The family ID fields are each sent on their own, so a partial set, such as a name
        // without an ID number, goes out as given; nothing here checks that they appear together.
        if(!TextUtils.isEmpty(second_idcard)){
            map.put("second_idcard", second_idcard);
        }
        if(!TextUtils.isEmpty(second_idcard_expire)){
            map.put("second_idcard_expire", second_idcard_expire);
        }
        if(!TextUtils.isEmpty(course_open_time)){
            map.put("course_open_time", course_open_time);
        }

        if(!TextUtils.isEmpty(course_period)){
            map.put("course_period", course_period);
        }
        if(!TextUtils.isEmpty(second_idcard_start)){
            map.put("second_idcard_start", second_idcard_start);
        }
        if(!TextUtils.isEmpty(alipay)){
            map.put("alipay", alipay);
        }

        if(!TextUtils.isEmpty(university)){
            map.put("university", university);
        }
        if(!TextUtils.isEmpty(graduation_time)){
            map.put("graduation_time", graduation_time);
        }

        if(!TextUtils.isEmpty(marriage_status)){
            map.put("marriage_status", marriage_status);
        }

        if(!TextUtils.isEmpty(house_status)){
            map.put("house_status", house_status);
        }

        // Home address parts are checked one by one, so a province with an empty city still
        // produces home_province alone.
        if(!TextUtils.isEmpty(home_province)){
            map.put("home_province", home_province);
        }

        if(!TextUtils.isEmpty(home_city)){
            map.put("home_city", home_city);
        }
        if(!TextUtils.isEmpty(home_area)){
            map.put("home_area", home_area);
        }

        if(!TextUtils.isEmpty(home_address)){
            map.put("home_address", home_address);
        }

        if(!TextUtils.isEmpty(work_province)){
            map.put("work_province", work_province);
        }
        if(!TextUtils.isEmpty(work_city)){
            map.put("work_city", work_city);
        }
        if(!TextUtils.isEmpty(work_area)){
            map.put("work_area", work_area);
        }
        // work_address was already added above with the same value; putting it again replaces the
        // entry with an equal one, so the map still holds a single work_address.
        if(!TextUtils.isEmpty(work_address)){
            map.put("work_address", work_address);
        }
        // Sent as text, not as a number; no parsing or range check happens here.
        if(!TextUtils.isEmpty(monthly_income)){
            map.put("monthly_income", monthly_income);
        }

        if(!TextUtils.isEmpty(idcard_start)){
            map.put("idcard_start", idcard_start);
        }
        if(!TextUtils.isEmpty(position)){
            map.put("position", position);
        }
        // The university fields and the later study fields are independent in the same way:
        // whichever subset has text is what the server receives.
        if(!TextUtils.isEmpty(university_id)){
            map.put("university_id", university_id);
        }
        if(!TextUtils.isEmpty(university_campus)){
            map.put("university_campus", university_campus);
        }
        if(!TextUtils.isEmpty(university_campus_id)){
            map.put("university_campus_id", university_campus_id);
        }
        if(!TextUtils.isEmpty(university_province)){
            map.put("university_province", university_province);
        }
        if(!TextUtils.isEmpty(university_city)){
            map.put("university_city", university_city);
        }
        if(!TextUtils.isEmpty(university_address)){
            map.put("university_address", university_address);
        }
        if(!TextUtils.isEmpty(university_contact)){
            map.put("university_contact", university_contact);
        }
        if(!TextUtils.isEmpty(entrance_time)){
            map.put("entrance_time", entrance_time);
        }
        if(!TextUtils.isEmpty(train)){
            map.put("train", train);
        }
        if(!TextUtils.isEmpty(train_address)){
            map.put("train_address", train_address);
        }
        if(!TextUtils.isEmpty(train_contact)){
            map.put("train_contact", train_contact);
        }
        if(!TextUtils.isEmpty(entry_date)){
            map.put("entry_date", entry_date);
        }
        if(!TextUtils.isEmpty(major)){
            map.put("major", major);
        }
        if(!TextUtils.isEmpty(education_system)){
            map.put("education_system", education_system);
        }
        if(!TextUtils.isEmpty(pic_education)){
            map.put("pic_education", pic_education);
        }
        // Can be empty but never null: with every field unset, the method returns an empty map.
        return map;
    }

    @Override
    public String getReqUrl() {
        // A fixed relative path, the same for every instance; no field affects it.
        return "/loan/check";
    }
}
