/*
 * Holds every field of a multi-section user profile form and sends only the section chosen by part
 * to Common.URL_SUPPLY_CONTACT. getReqData switches on part to one fill method per section
 * (identity, residence and verification, bank card, contacts, work or study, contact status), then
 * adds part and, when present, monthly_income. Most optional text fields are added only when
 * non-empty; the others each section uses are put even when null. The fill methods write only into
 * the map they are given and read the public fields, so field values must be set before getReqData
 * is called.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class LoanReqUserSupplyEntity extends BaseRequestEntity
{
    
    /**
     * Values of part that getReqData dispatches on, one per section.
     */
    public static final int PART_FIRST = 1;
    public static final int PART_SECOND = 2;
    public static final int PART_THIRD = 3;
    public static final int PART_FORTH = 4;
    public static final int PART_FIFTH = 5;
    public static final int PART_SIXTH = 6;
    
    
    /**
     * Named values for contact_status, which fillPartSixth sends as an int; the field is not
     * checked against them.
     */
    public static final int CONTACT_STATUS_SUCC = 0;
    public static final int CONTACT_STATUS_REFUSE = 1;
    public static final int CONTACT_STATUS_SHUTDOWN = 2;
    public static final int CONTACT_STATUS_NOTFOUND = 3;
    
    /**
     * Named values for work_type, which fillPartFifth sends; fillPartFifth does not branch on it,
     * so work and student fields are sent together whenever both are filled.
     */
    public static final int WORK_TYPE_JOB = 1;
    public static final int WORK_TYPE_STU = 2;
    public static final int WORK_TYPE_UNEMPLOY = 3;
    
    public int part;
    
    /**个人信息***/
    /**
     * 证件号码
     */
    public String idcard;
    
    /**证件开始日期**/
    public String idcard_start;
    /**证件到期日期**/
    public String idcard_expire;
    
    /**
     * 姓名
     */
    public String idcard_name;

    /**
     * 出生日期
     */
    public String birthday;
    /**
     * 证件地址
     */
    public String address;
    /**
     * 借款人证件照正面
     */
    public String idcard_pic;
    /**
     * 借款人证件照反面
     */
    public String idcard_pic_back;
    
    /**统计订单号**/
    public String udcredit_order;

    
    /**居住信息**/
    public String home_province;
    public String home_city;
    public String home_area;
    public String home_address;
    
    /**验证信息**/
    public String phone;
    public String vcode;
    public String email;
    public String qq;
    public String wechat;
    public String jd_id;
    public String tmall_id;
    
    public String education_system;//学制
    public String entrance_time;//入学时间
    public String university_contact;//学校预留电话
    public String university_address;//学校地址
    public String university_city;
    public String university_province;
    public String university_campus;//所在校区
    public String university_id;//大学id
    public String university_campus_id;//所在校区id
    
    /**紧急联系人信息***/
    public String contact1;
    public String contact1_relation;
    public String contact1_phone;
    
    public String contact2;
    public String contact2_relation;
    public String contact2_phone;
    
    /**工作信息***/
    public String work_province;
    public String work_city;
    public String work_area;
    public String work_address;
    public String work_phone;
    
    /**
     * 房子
     */
    public String house_status;
    /**
     * 婚况
     */
    public int marriage_status;
    /**
     * 职业
     */
    public String degree;
    /**
     * 工作类型
     */
    public int work_type;
    /**
     * 入职时间
     */
    public String work_entrytime;
    /**
     * 职位
     */
    public String position;
    /**
     * 学校名称
     */
    public String university;
    /**
     * 专业
     */
    public String major;
    /**
     * 收入
     */
    public String monthly_income;
    /**
     * 储蓄卡银行id
     */
    public String bank_id;
    /**
     * 储蓄卡账号
     */
    public String bank_account;
    /**
     * 银行卡照片
     */
    public String bank_pic;
    /**
     * 公司名字
     */
    public String work_name;
    /**
     * 公司描述
     */
    public String work_desc;
    /**
     * 学生证照片路径
     */
    public String pic_education;
    
    /**
     * 培训联系方式
     */
    public String train_contact;
    
    /**
     * Defaults to 0, the same value as CONTACT_STATUS_SUCC, if a part 6 request is sent without
     * setting it.
     */
    public int contact_status;

    @Override
    public String getReqUrl() {
        return Common.URL_SUPPLY_CONTACT;
    }
    
    @Override
    public Map<String, Object> getReqData()
    {
        Map<String,Object> map = new HashMap<String,Object>();
        
        // A part that matches no case, such as 0 when the field was never set, yields a map with
        // only part and possibly monthly_income.
        switch (part) {
        case PART_FIRST:
            fillPartFirst(map);
            break;
        case PART_SECOND:
            fillPartSecond(map);
            break;
        case PART_THIRD:
            fillPartThird(map);
            break;
        case PART_FORTH:
            fillPartForth(map);
            break;
        case PART_FIFTH:
            fillPartFifth(map);
            break;
        case PART_SIXTH:
            fillPartSixth(map);
            break;
        default:
            break;
        }
        
        // part is added after the section fill; no fill method writes this key, so it never
        // collides with section data.
        map.put("part", part);

        // monthly_income is appended for every part when non-empty, not only for the work section.
        if(!TextUtils.isEmpty(monthly_income)){
            map.put("monthly_income", monthly_income);
        }
        return map;
    }
    
    
    /**
     * Section 6 sends the int contact_status and nothing else.
     */
    private void fillPartSixth(Map<String,Object> map){
        map.put("contact_status", contact_status);
    }
    
    /**
     * Identity section: every field is optional and skipped when null or empty, so a call with
     * nothing set sends no identity keys.
     */
    private void fillPartFirst(Map<String,Object> map){
        if(!TextUtils.isEmpty(idcard_name)){
            map.put("idcard_name", idcard_name);
        }
        if(!TextUtils.isEmpty(idcard)){
            map.put("idcard", idcard);
        }
        if(!TextUtils.isEmpty(idcard_start)){
            map.put("idcard_start", idcard_start);
        }
        if(!TextUtils.isEmpty(idcard_expire)){
            map.put("idcard_expire", idcard_expire);
        }
        if(!TextUtils.isEmpty(birthday)){
            map.put("birthday", birthday);
        }
        if(!TextUtils.isEmpty(address)){
            map.put("address", address);
        }
        if(!TextUtils.isEmpty(idcard_pic)){
            map.put("idcard_pic", idcard_pic);
        }
        if(!TextUtils.isEmpty(idcard_pic_back)){
            map.put("idcard_pic_back", idcard_pic_back);
        }
        if(!TextUtils.isEmpty(udcredit_order)){
            map.put("udcredit_order", udcredit_order);
        }
        
    }
    
    /**
     * Residence and verification section: house, home address, phone, vcode and email are always
     * put, possibly as null, while the four account IDs are added only when non-empty.
     */
    private void fillPartSecond(Map<String, Object> map) {
        
        map.put("house_status",house_status);
        map.put("home_province", home_province);
        map.put("home_city", home_city);
        map.put("home_area", home_area);
        map.put("home_address", home_address);
        
        map.put("phone", phone);
        map.put("vcode", vcode);
        map.put("email", email);
        if(!TextUtils.isEmpty(qq)){
            map.put("qq", qq);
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
        
    }

    /**
     * Bank card section: all three keys are always put, even when null.
     */
    private void fillPartThird(Map<String, Object> map)
    {
        map.put("bank_id",bank_id);
        map.put("bank_account",bank_account);
        map.put("bank_pic",bank_pic);
    }
    
    /**
     * Contacts section: marriage_status and the first contact are always sent; each field of the
     * second contact is added on its own when non-empty, so a partly filled second contact sends
     * only the filled keys.
     */
    private void fillPartForth(Map<String, Object> map)
    {
        map.put("marriage_status",marriage_status);
        map.put("contact1", contact1);
        map.put("contact1_phone", contact1_phone);
        map.put("contact1_relation", contact1_relation);
        
        if(!TextUtils.isEmpty(contact2)){
            map.put("contact2", contact2);
        }
        if(!TextUtils.isEmpty(contact2_relation)){
            map.put("contact2_relation", contact2_relation);
        }
        if(!TextUtils.isEmpty(contact2_phone)){
            map.put("contact2_phone", contact2_phone);
        }
    }

    /**
     * Work or study section: degree and work_type are always sent, and every other field only when
     * non-empty, whatever work_type holds.
     */
    private void fillPartFifth(Map<String, Object> map)
    {
        map.put("degree", degree);
        map.put("work_type",work_type);
        if(!TextUtils.isEmpty(work_desc)){
            map.put("work_desc",work_desc);
        }
        if(!TextUtils.isEmpty(work_name)){
            map.put("work_name",work_name);
        }
        
        
        if(!TextUtils.isEmpty(work_province)){
            map.put("work_province",work_province);
        }
        if(!TextUtils.isEmpty(work_city)){
            map.put("work_city",work_city);
        }
        
        
        if(!TextUtils.isEmpty(work_area)){
            map.put("work_area",work_area);
        }
        
        
        if(!TextUtils.isEmpty(work_address)){
            map.put("work_address",work_address);
        }
        
        // The key differs from the field name: work_entrytime goes out as entry_date.
        if(!TextUtils.isEmpty(work_entrytime)){
            map.put("entry_date",work_entrytime);
        }
        if(!TextUtils.isEmpty(position)){
            map.put("position",position);
        }
        if(!TextUtils.isEmpty(work_phone)){
            map.put("work_phone",work_phone);
        }
        
        if(!TextUtils.isEmpty(university)){
            map.put("university",university);
        }
        
        if(!TextUtils.isEmpty(university_id)){
            map.put("university_id",university_id);
        }
        if(!TextUtils.isEmpty(university_campus)){
            map.put("university_campus",university_campus);
        }
        if(!TextUtils.isEmpty(university_campus_id)){
            map.put("university_campus_id",university_campus_id);
        }
        if(!TextUtils.isEmpty(university_province)){
            map.put("university_province",university_province);
        }
        if(!TextUtils.isEmpty(university_city)){
            map.put("university_city",university_city);
        }
        if(!TextUtils.isEmpty(university_address)){
            map.put("university_address",university_address);
        }
        if(!TextUtils.isEmpty(university_contact)){
            map.put("university_contact",university_contact);
        }
        
        
        
        
        if(!TextUtils.isEmpty(entrance_time)){
            map.put("entrance_time",entrance_time);
        }
        if(!TextUtils.isEmpty(major)){
            map.put("major",major);
        }
        
        if(!TextUtils.isEmpty(education_system)){
            map.put("education_system",education_system);
        }
        
        if(!TextUtils.isEmpty(train_contact)){
            map.put("train_contact",train_contact);
        }
        
        // pic_education goes out under the key edu_pic.
        if(!TextUtils.isEmpty(pic_education)){
            map.put("edu_pic",pic_education);
        }
        
        
    }
}
