/*
 * Collects constants for the HTTP layer: network type indexes, error codes, request paths, and a
 * table that pairs each response path with its entity class. A static block fills the table once,
 * when the class loads. Two paths are absolute because they are built from Common.TEST_URL; the
 * rest carry no host. getContractUrl joins the base that HttpEngine gives for interface type 0
 * with a path such as URL_LOAN_CONTRACT plus an id.
 */
package com.galnotor.common.common;

import com.galnotor.android.common.Common;
import com.galnotor.android.entity.RspModifyEntity;
import com.galnotor.android.http.rsp.LoanRspApplySubEntity;
import com.galnotor.android.http.rsp.LoanRspBankCardManagerEntity;
import com.galnotor.android.http.rsp.LoanRspCalculateEntity;
import com.galnotor.android.http.rsp.LoanRspChangeBankCardMainEntity;
import com.galnotor.android.http.rsp.LoanRspContact;
import com.galnotor.android.http.rsp.LoanRspDegree;
import com.galnotor.android.http.rsp.LoanRspIDCardEntity;
import com.galnotor.android.http.rsp.LoanRspLocation;
import com.galnotor.android.http.rsp.LoanRspPreInfoEntity;
import com.galnotor.android.http.rsp.LoanRspRopBankEntity;
import com.galnotor.android.http.rsp.LoanRspSelectAddressAreaEntity;
import com.galnotor.android.http.rsp.LoanRspSelectAddressCityEntity;
import com.galnotor.android.http.rsp.LoanRspSelectAddressProvinceEntity;
import com.galnotor.android.http.rsp.LoanRspSignSmsEntity;
import com.galnotor.android.http.rsp.LoanRspUploadContactEntity;
import com.galnotor.android.http.rsp.LoanRspUserCfgEntity;
import com.galnotor.android.http.rsp.LoanRspUserInfoEntity;
import com.galnotor.android.http.rsp.LoanRspUserSupplyEntity;
import com.galnotor.android.http.rsp.RspBarCodeEntity;
import com.galnotor.android.http.rsp.RspGetCode;
import com.galnotor.android.http.rsp.RspIdentifyEntity;
import com.galnotor.android.http.rsp.RspLoanListEntity;
import com.galnotor.android.http.rsp.RspLoginEntity;
import com.galnotor.android.http.rsp.RspLogoutEntity;
import com.galnotor.android.http.rsp.RspOrderDetailEntity;
import com.galnotor.android.http.rsp.RspOrderListEntity;
import com.galnotor.android.http.rsp.RspOrganizationCity;
import com.galnotor.common.http.HttpEngine;

import java.util.HashMap;

public class NetCommon {
	/**
	 * Indexes 0 to 3 pick the official or development network type, each with a TEA variant.
	 */
	public static final int NET_TYPE_INDEX_OFFICAL = 0;

	public static final int NET_TYPE_INDEX_DEV = 1;
	
	public static final int NET_TYPE_INDEX_OFFICAL_TEA = 2;

	public static final int NET_TYPE_INDEX_DEV_TEA = 3;	

	public static final String KEY_DOMAIN = ".loanapp.example";
	
	/*当前接口标志*/
	public static final int NET_INTERFACE_TYPE_DASHENG = 0;
	
	/**
	 * Error codes run from 102 to 113 and are compared by value, so two constants with the same
	 * value match together.
	 */
	public static final int ERROR_HTTP_RESPONSE_NULL = 111;

	public static final int ERROR_HTTP_RESPONSE_HTTP_CODE = 112;

	public static final int ERROR_HTTP_RESPONSE_HTTP_CODE_500 = 113;

	/**
	 * Has the same value, 113, as ERROR_HTTP_RESPONSE_HTTP_CODE_500, so a code of 113 equals both
	 * constants, and a switch cannot list both as case labels.
	 */
	public static final int ERROR_HTTP_RESPONSE_EXCEPTION = 113;

	public static final int  ERROR_HTTP_CONNECT_TIMEOUT = 102;		// 连接超时
	
	public static final int ERROR_HTTP_SO_TIMEOUT = 103;			// 读数据超时

	public static final int ERROR_HTTP_IO_EXCEPTION = 104;			// 读数据IO异常

	public static final int ERROR_HTTP_CLENT_PROTOCOL_EXCEPTION = 105;	// HTTP协议异常

	public static final int ERROR_HTTP_EXCEPTION = 106;			// 其它异常

	public static final String URL_IMG_VERIFY = "/app/appsafe/getvcode";							// 获取图形验证码

	/**
	 * Ends with the query key lid=, so the loan id is appended directly: URL_LOAN_CONTRACT + 42
	 * gives /app/txt/jcfc?lid=42, which getContractUrl can then prefix.
	 */
	public static final String URL_LOAN_CONTRACT = "/app/txt/jcfc?lid=";								// 获取借款合同

	public static final String URL_ORDER_DETAIL = "/app/v1/loan/info";							// 查询订单详情
	
	/**
	 * Concatenated with Common.TEST_URL when this class initializes, so it keeps whatever value
	 * TEST_URL had at that moment.
	 */
	public static final String URL_ORDER_DETAIL_NEW = Common.TEST_URL + "/front/orders/";							// 查询订单详情NEW

	public static final String URL_SETPWD = "/app/appuser/updatepass";							// 重置密码
	
	public static final String URL_BAR_CODE = "/course/sign/appscan";							// 二维码扫描
	
	public static final String URL_SIGNIN2 = "/course/sign/scansign2";

	public static final String URL_DANAMIC_LOGIN = "/app/appuser/createuser";							// 动态创建用户
	
	/**
	 * Same string as the loan config key in mMap, so a lookup with this constant yields
	 * LoanRspPreInfoEntity.
	 */
	public static final String URL_LOAN_PRE_INFO_NEW = "/app/v1/loan/config";					// 申请前预览信息	
	
	public static final String URL_LOAN_PRE_INFO_NEW2 = Common.TEST_URL + "/front/loans/submit/queryClass";					// 申请前预览信息NEW2	

	// 接口路径与返回实体类的对应关系
	public static final HashMap<String, Class<?>> mMap = new HashMap<String, Class<?>>();
	static {
		// Keys must match the request path exactly; HashMap.get on a path that is not listed
		// returns null, and putting the same key twice keeps only the later class.
		mMap.put("/app/v1/login/verifycode", RspGetCode.class);
		mMap.put("/app/v1/login/login", RspLoginEntity.class);
		mMap.put("/app/v1/logout", RspLogoutEntity.class);
		// Uses the constant, so the key always equals URL_BAR_CODE.
		mMap.put(URL_BAR_CODE, RspBarCodeEntity.class);
		mMap.put("/app/v1/user/uconfig", LoanRspUserCfgEntity.class);
		mMap.put("/app/v1/user/idcardpic", LoanRspIDCardEntity.class);
		// LoanRspUserSupplyEntity serves three save paths (userreal, userwork and usercontact),
		// while the matching get paths each have their own class.
		mMap.put("/app/v1/user/userreal", LoanRspUserSupplyEntity.class);
		mMap.put("/app/v1/user/getuserrealinfo", LoanRspUserInfoEntity.class);
		mMap.put("/app/v1/bank/banks", LoanRspBankCardManagerEntity.class);
		mMap.put("/app/v1/bank/change", LoanRspChangeBankCardMainEntity.class);
		mMap.put("/app/v1/bank/sms", LoanRspSignSmsEntity.class);
		mMap.put("/app/v1/bank/bind", LoanRspRopBankEntity.class);
		mMap.put("/app/v1/user/userlocation", LoanRspLocation.class);
		mMap.put("/app/v1/user/userwork", LoanRspUserSupplyEntity.class);
		mMap.put("/app/v1/user/getuserwork", LoanRspDegree.class);
		mMap.put("/app/v1/area/province", LoanRspSelectAddressProvinceEntity.class);
		mMap.put("/app/v1/area/city", LoanRspSelectAddressCityEntity.class);
		mMap.put("/app/v1/area/area", LoanRspSelectAddressAreaEntity.class);
		mMap.put("/app/v1/user/usercontact", LoanRspUserSupplyEntity.class);
		mMap.put("/app/v1/user/getusercontact", LoanRspContact.class);
		mMap.put("/app/v1/user/phonebook", LoanRspUploadContactEntity.class);
		mMap.put("/app/v1/loan/config", LoanRspPreInfoEntity.class);
		mMap.put("/app/v1/loan/submit", LoanRspApplySubEntity.class);
		// Equal to URL_ORDER_DETAIL, so that constant looks up RspOrderDetailEntity;
		// URL_ORDER_DETAIL_NEW is absolute and has no entry.
		mMap.put("/app/v1/loan/info", RspOrderDetailEntity.class);
		mMap.put("/app/v1/loan/list", RspOrderListEntity.class);
		mMap.put("/app/v1/loan/loanbill", RspLoanListEntity.class);
		mMap.put("/app/v1/login/setpassword", RspModifyEntity.class);
		// The key comes from Common, so it matches only when requests use that same string.
		mMap.put(Common.URL_SEARCH_SCHOOL, RspOrganizationCity.class);
		mMap.put("/app/v1/user/userstatus", RspIdentifyEntity.class);
		mMap.put("/app/v1/loan/calc", LoanRspCalculateEntity.class);
	}

	/**
	 * 获取合同链接
	 *
	 * @param data 合同路径
	 * @return
	 */
	public static final String getContractUrl(String data) {
		// With data "/app/txt/jcfc?lid=42", the result is the HttpEngine base for type 0 followed
		// by that path; a null data appends the text "null".
		return HttpEngine.getInstance().getRefer(NetCommon.NET_INTERFACE_TYPE_DASHENG) + data;
	}
}
