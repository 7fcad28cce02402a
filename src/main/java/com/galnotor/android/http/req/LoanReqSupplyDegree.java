/*
 * Builds the parameter map for submitting education and occupation details to
 * Common.URL_SUPPLY_DEGREE_NEW. Callers fill the public fields, and the request layer reads
 * getReqUrl and getReqData. getReqData turns the chosen education and profession labels into codes
 * through getHighestEdu and getProfession, then adds a block of fields chosen by working_status.
 * The work and student blocks end by storing a string-valued copy of the whole map under a nested
 * key, so the same values go out both flat and nested. The uid is read from LoginController's
 * current login info each time getReqData runs.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoanReqSupplyDegree extends BaseRequestEntity
{
    /***学历认证***/
    public int part;
    //最高学历：硕士及以上、本科、大专、高中、其他
    public String highest_education;
    //职业 10:受薪人士，20:自雇人士，40:学生，50:其他
    public String profession;
    //就业状态 1:工作信息,2:学生信息,3:培训信息
    public int working_status;
    //月收入
    public String monthly_income;

    //学生证照片路径
    public String edu_pic;
    /***学历认证end***/
    /** 工作信息 **/
    //公司地址省
    public String work_province;
    //公司地址市
    public String work_city;
    //公司地址区县
    public String work_area;
    //公司地址
    public String work_address;
    //公司地址添加旧格式
    public String workAddressStrs;
    //入职时间
    public String work_entry_time;
    //职位
    public String work_profession;
    //公司电话
    public String work_contact;
    //公司名字
    public String work_name;

    /** 学生信息 **/
    //院校名字
    public String school_name;
    //院校地址省
    public String school_province;
    //院校地址市
    public String school_city;
    //院校地址区县
    public String school_area;
    //院校地址
    public String school_address;
    //院校地址旧格式
    public String schoolAddressStrs;
    //院校电话
    public String school_contact;
    //入学时间
    public String entrance_time;
    //学历类型
    public String studyingDeg;
    //专业
    public String school_major;
    //学制
    public String education_system;

    /** 培训信息 **/
    public String train_contact;
    public String orderId;
    public String cid;//渠道信息ID
    /**
     * 渠道
     */
    public String channelType;
    public boolean isYx;

    @Override
    public String getReqUrl()
    {
        return Common.URL_SUPPLY_DEGREE_NEW;
    }

    @Override
    public Map<String, Object> getReqData()
    {
        // Keys here are the server's names, not the field names: for example highest_education is
        // sent as indivEdu and monthly_income as indivMthInc.
        Map<String, Object> infoMap = new HashMap<>();
        // uid goes in as a string, while part stays an int in the map.
        infoMap.put("uid", String.valueOf(LoginController.getInstance().getLoginInfo().uid));
        infoMap.put("part", part);
        // getHighestEdu and getProfession call equals on their argument, so highest_education and
        // profession must be non-null here or this throws NullPointerException; for example "本科"
        // gives "10", and any unlisted label falls through to "40".
        infoMap.put("indivEdu", getHighestEdu(highest_education));
        infoMap.put("positionOpt", getProfession(profession));
        infoMap.put("working_status", String.valueOf(working_status));
        infoMap.put("indivMthInc", monthly_income);
        infoMap.put("eduPic", edu_pic);

        // orderMap repeats the two codes so they also appear nested under orderUserPosition; both
        // lookups are simply run again with the same inputs.
        Map<String, Object> orderMap = new HashMap<>();
        orderMap.put("indivEdu", getHighestEdu(highest_education));
        orderMap.put("positionOpt", getProfession(profession));

        infoMap.put("orderUserPosition", orderMap);

        // orderId, cid and channelType are optional: each key is added only when its field is
        // non-empty, and cid goes out under the key orgId.
        if(!TextUtils.isEmpty(orderId)){
            infoMap.put("orderId", "" + orderId);
        }
        if(!TextUtils.isEmpty(cid)){
            infoMap.put("orgId", cid);
        }
        if(!TextUtils.isEmpty(channelType)){
            infoMap.put("channelType", channelType);
        }

        // Any working_status other than 1, 2 or 3 adds no block fields, leaving only the common
        // keys above.
        int working_type = working_status;

        if (working_type == 1) // 工作信息提交
        {
            // The work fields are put even when null; only the old-format workAddressStrs is
            // skipped when empty.
            infoMap.put("indivEmpProvince",work_province);
            infoMap.put("indivEmpCity",work_city);
            infoMap.put("indivEmpArea",work_area);
            infoMap.put("indivEmpAddr",work_address);
            infoMap.put("indivEmpYrs", work_entry_time);
            infoMap.put("indivBranch", work_profession);
            infoMap.put("indivEmpTel",work_contact);
            infoMap.put("indivEmpName", work_name);

            if(!TextUtils.isEmpty(workAddressStrs)){
                infoMap.put("workAddressStrs",workAddressStrs);
            }

            // Takes a snapshot of every entry so far, with each non-null value turned into a string. For
            // example, part 1 becomes "1", and the nested orderUserPosition map becomes its
            // toString text. The snapshot is taken before orderUserPositionIndiv is added, so the
            // copy never holds itself.
            Map<String, Object> migarMap = new HashMap<>();
            Iterator iter = infoMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                Object val = entry.getValue();
                migarMap.put(key, val == null ? null : val.toString());
            }

            infoMap.put("orderUserPositionIndiv", migarMap);
        }
        else if (working_type == 2) // 学生信息提交
        {
            infoMap.put("schoolName", school_name);
            infoMap.put("school_province",school_province);
            infoMap.put("school_city",school_city);
            infoMap.put("school_area",school_area);
            infoMap.put("school_address",school_address);
            infoMap.put("school_contact", school_contact);
            infoMap.put("studyMajor", school_major);
            infoMap.put("entrance_time",entrance_time);
            infoMap.put("schoolLeng", education_system);

            // studyingDeg must be non-null as well; "本科" becomes "02" here and an unlisted label
            // becomes "04".
            infoMap.put("studyingDeg", getStudyingDeg(studyingDeg));

            if(!TextUtils.isEmpty(schoolAddressStrs)){
                infoMap.put("schoolAddressStrs",schoolAddressStrs);
            }

            // Same string snapshot as in the work block, but taken after the student keys and the
            // studyingDeg code are added, and stored under orderUserPositionStudy.
            Map<String, Object> migarMap = new HashMap<>();
            Iterator iter = infoMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                Object val = entry.getValue();
                migarMap.put(key, val == null ? null : val.toString());
            }

            infoMap.put("orderUserPositionStudy", migarMap);
        }
        else if(working_type == 3) // 培训信息提交
        {
            // Training info is sent only nested, under the same orderUserPositionIndiv key the
            // work block uses, and holds just train_contact with no snapshot of the other keys.
            Map<String,Object> trainMap = new HashMap<>();
            trainMap.put("train_contact",train_contact);
            infoMap.put("orderUserPositionIndiv", trainMap);
        }

        return infoMap;
    }



    /**
     * 学历 (00:硕士及以上，10:本科，20:大专，30:高中，40:其他)
     *
     * @param degree
     * @return
     */
    private String getHighestEdu(String degree) {
        // Labels are matched exactly and in order; anything else, including a label with extra
        // spaces, maps to "40".
        if (degree.equals("硕士及以上")) {
            return "00";
        } else if (degree.equals("本科")) {
            return "10";
        } else if (degree.equals("大专")) {
            return "20";
        } else if (degree.equals("高中")) {
            return "30";
        }
        return "40";
    }

    //职业 10:受薪人士，20:自雇人士，40:学生，50:其他
    private String getProfession(String job) {
        // Exact-match lookup like getHighestEdu; any label not listed becomes "50".
        if (job.equals("受薪人士")) {
            return "10";
        } else if (job.equals("自雇人士")) {
            return "20";
        } else if (job.equals("学生")) {
            return "40";
        }
        return "50";
    }

    /**
     * Called only from the student block of getReqData; its table differs from getHighestEdu, so
     * the same label "本科" yields "02" here but "10" there.
     */
    private String getStudyingDeg(String studyingDeg){
        if(studyingDeg.equals("专科")){
            return "01";
        } else if(studyingDeg.equals("本科")){
            return "02";
        } else if(studyingDeg.equals("硕士研究生")) {
            return "03";
        }
        return "04";
    }
}
