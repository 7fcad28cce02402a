/*
 * Carries a borrower's education and work profile as strings: degree, school and major,
 * employment, income, entry dates, and work and school addresses split into province/city/area
 * codes with matching names. The class also keeps three static code-to-label tables. These start
 * empty and are populated only by intiMap, so a lookup before that call returns null.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LoanDegreeEntity implements Serializable {

	public String uid;
	public String highest_education;// 最高学历
	public String edu_pic;// 学信网图片
	public String work_address;// 工作地址
	public String school_address;// 学校地址
	public String working_status;// 就业状况
	public String school_contact;// 在校联系人
	public String school_major;// 专业名称
	public String monthly_income;// 月收入
	public String profession;// 职业
	public String work_entry_time;// 入职时间
	public String education_system;// 学制
	public String education_xl;// 学历
	public String school_name;// 学校名称
	public String entrance_time;// 入校时间
	public String edu_pic_url;

	public String work_province;// 工作地址省份
	public String work_city;// 工作地址工作城市
	public String work_area;// 工作地址区

	public String work_province_name;// 工作地址省份Name
	public String work_city_name;// 工作地址工作城市Name
	public String work_area_name;// 工作地址区Name

	public String school_province;// 学校地址省份
	public String school_city;// 学校地址城市
	public String school_area;// 学校地址区

	public String school_province_name;// 学校地址省份Name
	public String school_city_name;// 学校地址城市Name
	public String school_area_name;// 学校地址区Name

	public String work_profession;// 上班职业
	public String profession_xl;// 在校专业
	public String work_name;// 工作单位名称
	public String work_contact;// 工作单位联系人
	public String train_contact;// 培训机构联系人

	public String schoolAddressStrs;
	public String workAddressStrs;

	/**
	 * Populates xuli, zhiye and zaidu; running it again just overwrites identical entries. Key
	 * widths match across tables, but the ranges differ: xuli runs from "00" to "40", while zaidu
	 * runs from "01" to "04".
	 */
	public static void intiMap() {
		xuli.put("00", "硕士及以上");
		xuli.put("10", "本科");
		xuli.put("20", "大专");
		xuli.put("30", "高中");
		xuli.put("40", "初中及以下");

		zhiye.put("10", "受薪人士");
		zhiye.put("20", "自雇人士");
		zhiye.put("40", "学生");
		zhiye.put("50", "其他");

		zaidu.put("01", "专科");
		zaidu.put("02", "本科");
		zaidu.put("03", "硕士研究生");
		zaidu.put("04", "博士研究生");

	}

	/**
	 * Created at class initialization, so the maps already exist whenever intiMap runs.
	 */
	public static Map<String, String> xuli = new HashMap<String, String>();
	public static Map<String, String> zhiye = new HashMap<String, String>();
	public static Map<String, String> zaidu = new HashMap<String, String>();

}
