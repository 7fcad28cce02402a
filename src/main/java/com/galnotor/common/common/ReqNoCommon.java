package com.galnotor.common.common;

/**
 * 用于区分不同的网络请求返回 处理
 */
public class ReqNoCommon {

	/**
	 * 首页
	 */
	public static int HOME_REQ_NO = 1;

	/**
	 * 短信网络请求
	 */
	public static int SMS_REQ_NO = 2;

	/**
	 * 使用短信验证码登录
	 */
	public static int LOGIN_WITH_SMS_REQ_NO = 3;

	/**
	 * 使用密码登录
	 */
	public static int LOGIN_WITH_PWD_REQ_NO = 4;

	/**
	 * 上传身份证正反面信息
	 */
	public static int ID_CARD_INFORMATION_REQ_NO = 5;

	/**
	 * 上传身份证民族信息
	 */
	public static int ID_CARD_NATION_REQ_NO = 6;

	/**
	 * 上传学历信息
	 */
	public static int DEGREE_REQ_NO = 7;

	/**
	 * 上传借款合同
	 */
	public static int PROTOCOL_PHOTO_REQ_NO = 8;

	/**
	 * 上传住人场景图片信息
	 */
	public static int SCENE_PHOTO_REQ_NO = 9;

	/**
	 * 上传固定财产图片信息
	 */
	public static int STATE_PHOTO_REQ_NO = 10;

	/**
	 * 上传本人手持身份证照片
	 */
	public static int HOLD_PERSON_PHOTO_REQ_NO = 11;

	/**
	 * These ids tell responses apart, so each value must be unique across the class. The fields
	 * are not final, so any code can reassign them, and they cannot be used as switch case labels.
	 */
	public static int UPGRADE_REQ_NO = 12;

	/**
	 * 我的-审核
	 */
	public static int AUDIT_REQ_NO = 13;

	/**
	 * 我的-消息列表
	 */
	public static int ARTICLE_REQ_NO = 14;

	/**
	 * 天气
	 */
	public static final int WEATHER_REQ_NO = 15;

	/**
	 * 合同列表
	 */
	public static int CONTRACT_REQ_NO = 16;

	/**
	 * 查看消息详情
	 */
	public static int MSG_LIST_REQ_NO = 17;

	/**
	 * 消息列表设为已读
	 */
	public static int MSG_LIST_READED_REQ_NO = 18;

	/**
	 * 发送信鸽推送id
	 */
	public static int SEND_PUSH_ID_REQ_NO = 19;

	/**
	 * 新版问答
	 */
	public static int QA_REQ_NO = 20;
	/**
	 * 删除我的问答
	 */
	public static int DEL_MY_QA_REQ_NO = 21;

	/**
	 * 问答详情
	 */
	public static int QA_DETAIL_REQ_NO = 22;
	/**
	 * 问答ask
	 */
	public static int QA_ASK_REQ_NO = 23;
	/**
	 * 问答reply
	 */
	public static int QA_REPLY_REQ_NO = 24;
	/**
	 * 问答列表
	 */
	public static int QA_LIST_REQ_NO = 25;

	/**
	 * 老问答列表
	 */
	public static int OLD_QA_LIST_REQ_NO = 26;
	/**
	 * 计算费用
	 */
	public static int PAY_CALC_REQ_NO = 27;

	/**
	 * 正常还款
	 */
	public static int PAY_REQ_NO = 28;

	/**
	 * 上传银行卡照片
	 */
	public static int BANKCARD_PIC_REQ_NO = 29;

	/**
	 * 平安畅捷还款
	 */
	public static int PAY_EASY_REQ_NO = 30;

	/**
	 * 视频认证上传录像
	 */
	public static int UPLOAD_VIDEO_REQ_NO = 31;

	/**
	 * 视频配置
	 */
	public static int VIDEO_REQ_NO = 32;

	/**
	 * 视频确认
	 */
	public static int VIDEO_SURE_REQ_NO = 33;

	/**
	 * 订单列表
	 */
	public static int ORDER_LIST_REQ_NO = 34;

	/**
	 * 退出登录
	 */
	public static int LOGOUT_REQ_NO = 35;

	/**
	 * 上传联系人信息
	 */
	public static int UPLOAD_CONTACT_REQ_NO = 36;

	/**
	 * 订单详情
	 */
	public static int ORDER_DETAIL_REQ_NO = 37;

	/**
	 * 修改密码
	 */
	public static int MODIFY_PWD_REQ_NO = 38;

	/**
	 * 设置密码
	 */
	public static int SET_PWD_REQ_NO = 39;

	/**
	 * 查询账单list
	 */
	public static int LOAN_BILL_REQ_NO = 40;

	/**
	 * 二维码内容
	 */
	public static int BAR_CODE_REQ_NO = 41;

	/**
	 * 搜索页面
	 */
	public static int SEARCH_REQ_NO = 42;
	/**
	 * 申请
	 */
	public static int APPLY_REQ_NO = 43;
	/**
	 * 计算金额
	 */
	public static int CALCUTE_REQ_NO = 44;

	/**
	 * 申请前预览信息
	 */
	public static int PRE_INFO_REQ_NO = 45;
	/**
	 * 上传联系人
	 */
	public static int CONTACT_REQ_NO = 46;
	
	/**
	 * 用户配置info
	 */
	public static int USER_CFG_REQ_NO = 47;
	/**
	 * 补填联系人保存
	 */
	public static int SUPPLY_CONTACT_REQ_NO = 48;
	/**
	 * 补填联系人签约短信
	 */
	public static int SIGN_SMS_REQ_NO = 49;
	
	/**
	 * 查询绑定成功银行卡
	 */
	public static int ADD_BANK_REQ_NO = 50;
	

	//	用户基本信息获取
	public static int USER_INFO_REQ_NO = 51;

	//	修补 身份证信息
	public static int ID_PIC_REQ_NO = 52;
	
	//	保存 身份证补传 （信息完善）
	public static int ID_SUPPLY_REQ_NO = 53;

	//	查询绑定成功银行卡
	public static int BANK_CARD_LIST_REQ_NO = 54;

	//	/app/v1/bank/change	用户修改换卡信息
	public static int CHANGE_BANK_CARD_REQ_NO = 55;
	
	//	申请定位保存信息
	public static int SUPPLY_CONTACT_LIST_REQ_NO = 56;

	//	保存当前位置坐标
	public static int LOCATION_REQ_NO = 57;
	
	//	查询用户认证状态
	public static int IDENTIFY_REQ_NO = 58;
	
	//	/app/v1/user/getuserwork	补充 学历信息
	public static int DEGREE_INFO_REQ_NO = 59;

	//	/app/v1/user/userwork	保存 学历信息
	public static int SUPPLY_DEGREE_REQ_NO = 60;

	/**
	 * No field here uses 61. Numbering jumps from 60 to 62.
	 */
	public static int EPAY_REQ_NO = 62;
	
	/**
	 * Declared before 63, so declaration order does not follow numeric order. Scan every value
	 * before choosing a new one.
	 */
	public static int STATE_RELATION_REQ_NO = 64;
	
	//	/app/v1/bank/banks	查询所有绑卡记录
	public static int BANK_CARD_INFO_REQ_NO = 65;

	/**
	 * 问答点赞
	 */
	public static int QA_UP_REQ_NO = 66;

	/**
	 * Declared last but numbered 63. The highest value in use is 66, so the next unused number
	 * above it is 67.
	 */
	public static int UNREGISTER_REQ_NO = 63;
}
