/*
 * Builds the supplementary contact request. getReqData turns the user's Chinese option labels into
 * numeric codes through the private lookup helpers, adds home, contact and optional spouse
 * details, and then attaches a string-only copy of the map to the map itself. The marriage label
 * steers the spouse branch: when it contains 已婚, the spouse ID, phone, name and employer are
 * added, and the copy is also sent as orderUserLinkSpouseParams. The uid comes from
 * LoginController, so login info must exist before the map is built.
 */
package com.galnotor.android.http.req;

import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.http.netcommon.BaseRequestEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanReqSupplyContact extends BaseRequestEntity {

	public String channelType;
	public String cid;
	public String orderId;
	/**
	 * Always sent, even when it is 0.
	 */
	public int part;

	public boolean isYx;

	public String email;                    //邮箱
	public String wechat; 	        //微信号
	/**
	 * Must be non-null: getReqData calls contains and equals on it, and a null value throws before
	 * any map is returned.
	 */
	public String marriage_status;  //婚姻状况
	public String qq;               //qq
	public String userPhone;        //个人手机号
	/**
	 * Must be non-null, because getHouseStatus calls equals on it.
	 */
	public String house_status;     //房屋情况
	//家庭住址地址
	public String home_province;  //家庭住址省
	public String home_city;//家庭住址市
	public String home_area;//家庭住址区
	public String home_address; //家庭住址详细地址

	//地区三级联动地址字符串
	public String userAddresStrs;
	/**
	 * Sent only when spouseEmpProvince is non-null, together with the spouse employer's province,
	 * city and area.
	 */
	public String wifeAddresStrs;

	public String contact_person;   //联系人姓名
	/**
	 * Must be non-null, because getRal calls equals on it.
	 */
	public String contact_person_relation;//关系
	public String contact_person_phone;//联系人电话
	/**
	 * Must be non-null for getHkCode; for example, 外地城镇 becomes "30".
	 */
	public String hkStatus;//户口性质

	//已婚才有的参数  配偶信息
	public String cardId;//身份证号
	/**
	 * Read only in the married branch, so it may stay null otherwise; in that branch getCardType
	 * needs a non-null label.
	 */
	public String cardType; //客户证件类型
	//整合配偶地址信息
	public String spouseEmp;//配偶单位
	public String spouseEmpTel;//配偶电话
	public String spouseEmpTelSub;//配偶电话分机号
	public String spouseEmpAddr;//配偶单位详细地址
	public String spouseEmpProvince;
	public String spouseEmpCity;
	public String spouseEmpArea;
	public String spouseEmpZone;

	@Override
	public String getReqUrl() {
		return Common.URL_SUPPLY_CONTACT_NEW;
	}

	@Override
	public Map<String, Object> getReqData() {
		HashMap<String, Object> map = new HashMap<>();

		map.put("email",email);
		map.put("wechat",wechat);
		map.put("part",part);
		map.put("qq",qq);
		map.put("indivMobile",userPhone);
		map.put("liveInfo",getHouseStatus(house_status));

		// All three region keys depend on home_province alone, so a province with a null city
		// still sends regCity as null.
		if(!TextUtils.isEmpty(home_province)){
			map.put("regArea", home_area); // 家庭住址区
			map.put("regCity",home_city); // 家庭住址市
			map.put("regProvince", home_province);// 家庭住址省
		}
		map.put("regAddr",home_address);    // 家庭住址详细地址
		map.put("userAddresStrs", userAddresStrs); // 家庭住址所有地址 = 省 + 市 + 区

		// getMarital needs an exact match, while the married checks below use contains, so a label
		// that holds 已婚 among other text gets code "90" yet still adds the spouse fields.
		map.put("indivMarital",getMarital(marriage_status));
		map.put("relName",contact_person);
		map.put("relRelation",getRal(contact_person_relation));
		map.put("relMobile",contact_person_phone);
		map.put("localResid",getHkCode(hkStatus));
		// Throws a NullPointerException when no login info is available, so no map is returned.
		map.put("uid",String.valueOf(LoginController.getInstance().getLoginInfo().uid));

		if(!TextUtils.isEmpty(orderId)){
			map.put("orderId",orderId);
		}

		if(!TextUtils.isEmpty(cid)){
			map.put("orgId",cid);
		}
		if(!TextUtils.isEmpty(channelType)){
			map.put("channelType",channelType);
		}

		//已结婚的时候需要的字段
		if(marriage_status.contains("已婚")){
			map.put("spouseIdNo",cardId);
			map.put("spouseIdTyp",getCardType(cardType));
			map.put("spouseMobile",contact_person_phone);
			map.put("spouseName",contact_person);

			map.put("spouseEmp",spouseEmp);
			map.put("spouseEmpTel",spouseEmpTel);
			map.put("spouseEmpAddr",spouseEmpAddr);
		}

		//配偶公司信息地址

		if(spouseEmpProvince!=null){
			map.put("spouseEmpProvince",spouseEmpProvince);
			map.put("spouseEmpArea",spouseEmpArea);
			map.put("spouseEmpCity",spouseEmpCity);
			map.put("wifeAddresStrs",wifeAddresStrs);
		}

		// 所有参数值转为字符串后的副本
		Map<String,Object> orderUserLinkParams  = new HashMap<>();
		// Null values are copied as null. Numbers become strings,
		// e.g. part 2 becomes "2".
		for (Map.Entry entry : map.entrySet()) {
			String key = (String)entry.getKey();
			String value = entry.getValue() == null ? null : entry.getValue().toString();
			orderUserLinkParams.put(key,value);
		}

		// The list entry, orderUserLinkParams and orderUserLinkSpouseParams all refer to the same
		// copy, so a change through one is seen by the others.
		List<Map<String,Object>> orderUserLinkRels = new ArrayList<>();
		orderUserLinkRels.add(orderUserLinkParams);
		map.put("orderUserLinkRels",orderUserLinkRels);
		map.put("orderUserLinkParams",orderUserLinkParams);
		if(marriage_status.contains("已婚")){
			map.put("orderUserLinkSpouseParams",orderUserLinkParams);
		}

		return map;
	}

	/**
	 * 证件类型：
	 身份证：20
	 护照：22
	 军官证：25
	 士兵证：26
	 其它：2X
	 */
	private String getCardType(String type){
		// Compares the whole label exactly, with no trimming; "" or any unlisted label falls
		// through to "2X", and null throws.
		if(type.equals("身份证")){
			return "20";
		}
		if(type.equals("护照")){
			return "22";
		}
		if(type.equals("军官证")){
			return "25";
		}
		if(type.equals("士兵证")){
			return "26";
		}
		return "2X";
	}

	/**
	 * Maps the household-registration label to "10" through "40" by exact match; anything else,
	 * including "", gives "00", and null throws.
	 */
	private String getHkCode(String hkStatus){
		if(hkStatus.equals("本地城镇")){
			return "10";
		}
		if(hkStatus.equals("本地农村")){
			return "20";
		}
		if(hkStatus.equals("外地城镇")){
			return "30";
		}
		if(hkStatus.equals("外地农村")){
			return "40";
		}
		return "00";
	}

	//	居住信息：
	//	自购现无贷款：10
	//	自购现有贷款:20
	//	与父母同住:30
	//	宅基地房:40
	//	租房:50
	//	其它:99
	private String getHouseStatus(String status){
		// Exact match: for example, 租房 gives "50", an unlisted label gives "99", and null throws.
		if(status.equals("自购现无贷款")){
			return "10";
		}
		if(status.equals("自购现有贷款")){
			return "20";
		}
		if(status.equals("与父母同住")){
			return "30";
		}
		if(status.equals("宅基地房")){
			return "40";
		}
		if(status.equals("租房")){
			return "50";
		}
		return "99";
	}

	//	关系人与配偶：
	//	父母:01
	//	子女及兄弟姐妹:02
	//	同事:03
	//	同学:04
	//	朋友:05
	//	其他:99
	private String getRal(String relation){
		// Uses the same exact-match scheme; the two-digit codes are strings that keep their
		// leading zero, so 父母 gives "01".
		if(relation.equals("父母")){
			return "01";
		}
		if(relation.equals("子女及兄弟姐妹")){
			return "02";
		}
		if(relation.equals("同事")){
			return "03";
		}
		if(relation.equals("同学")){
			return "04";
		}
		if(relation.equals("朋友")){
			return "05";
		}
		return "99";
	}

	//	婚姻状况：
	//	未婚:10
	//	已婚:20
	//	离异:40
	//	丧偶:50
	//	其他:90
	private String getMarital(String relation){
		// The parameter holds the marriage label, not a relation; 已婚 gives "20", and any unlisted
		// label gives "90".
		if(relation.equals("未婚")){
			return "10";
		}
		if(relation.equals("已婚")){
			return "20";
		}
		if(relation.equals("离异")){
			return "40";
		}
		if(relation.equals("丧偶")){
			return "50";
		}
		return "90";
	}

}
