/*
 * Holds a borrower's contact details as strings, such as marital and housing status, the home
 * address and its province/city/area codes and names, the emergency contact, and the ID card type
 * and number. The class also keeps five static lookup tables that map two-character codes to
 * display labels. The tables start empty and are filled only by initMap, so any lookup made before
 * that call returns null.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LoanContactEntity implements Serializable {

	public String uid;

	public String marital_status;// 婚姻状况
	public String housing_situation;// 居住情况

	public String home_address;// 家庭住址

	public String home_province;// 家庭住址省份
	public String home_city;// 家庭住址城市
	public String home_area;// 家庭住址地区

	public String home_province_name;// 家庭住址省份Name
	public String home_city_name;// 家庭住址城市Name
	public String home_area_name;// 家庭住址地区Name
	public String wechat; // 微信号码

	public String qq;// qq号码

	public String email;// email

	public String wif_home_address;// 配偶家庭住址

	public String work_name;// 工作单位名称

	public String work_tel;// 工作单位电话
	public String contact_person;// 紧急联系人姓名
	public String contact_person_relation;// 紧急联系人关系
	public String contact_person_phone;// 紧急联系人手机号
	public String card_type;// 证件类型
	public String card_id;// 证件号码

	public String hk_situation;// 户口情况

	public String userAddresStrs;
	public String wifeAddresStrs;

	public OrderUserLinkSpouse orderUserLinkSpouse;

	/**
	 * Fills all five maps with put calls; calling it again only overwrites the same keys with the
	 * same labels, so repeated calls leave the content unchanged.
	 */
	public static void initMap() {
		mapHk.put("10", "本地城镇");
		mapHk.put("20", "本地农村");
		mapHk.put("30", "外地城镇");
		mapHk.put("40", "外地农村");
		mapHk.put("00", "未知");

		mapZf.put("10", "自购现无贷款");
		mapZf.put("20", "自购现有贷款");
		mapZf.put("30", "与父母同住");
		mapZf.put("40", "宅基地房");
		mapZf.put("50", "租房");
		mapZf.put("99", "其他");

		mapHy.put("10", "未婚");
		mapHy.put("20", "已婚");
		mapHy.put("40", "离异");
		mapHy.put("50", "丧偶");
		mapHy.put("90", "其他");

		mapRal.put("01", "父母");
		mapRal.put("02", "子女及兄弟姐妹");
		mapRal.put("03", "同事");
		mapRal.put("04", "同学");
		mapRal.put("05", "朋友");
		mapRal.put("99", "其他");

		mapCard.put("20", "身份证");
		mapCard.put("22", "护照");
		mapCard.put("25", "军官证");
		mapCard.put("26", "士兵证");
		// Keys are strings, not numbers: "2X" is a valid key here, so converting codes to integers
		// before lookup would lose this entry.
		mapCard.put("2X", "其他证件");
	}

	/**
	 * Static fields are created when the class initializes, before initMap can be invoked, so its
	 * puts always land in these maps even though they are declared after it.
	 */
	public static Map<String, String> mapHk = new HashMap<String, String>();
	public static Map<String, String> mapZf = new HashMap<String, String>();
	public static Map<String, String> mapHy = new HashMap<String, String>();
	public static Map<String, String> mapRal = new HashMap<String, String>();
	public static Map<String, String> mapCard = new HashMap<String, String>();

}
