/*
 * Holds the integer ids that tag listener events. Business requests and results use 200 to 257, UI
 * click events use 601 to 603, and the values 600, 700 and 701 sit around them. They are plain
 * constants with nothing checking them, so nothing stops two names from getting the same number.
 */
package com.galnotor.android.common;

/**
 * 监听事件id管理
 * 
 */
@SuppressWarnings("all")
public class EventCommon {

	/* 业务相关 */
	public final static int EVENT_ID_QUERY_COURSE_LIST = 200;
	/**
	 * Ids are not declared in numeric order, so a new id must be checked against the whole class
	 * before a number is picked.
	 */
	public final static int EVENT_ID_COURSE_DETAILS = 203;
	public final static int EVENT_ID_MYINFO = 202;
	public final static int EVENT_ID_FILTER = 201;
	public final static int EVENT_ID_LOGIN = 206;
	/**
	 * This has the same value, 207, as EVENT_RESETPWD below, so a handler comparing ids cannot
	 * tell these two events apart.
	 */
	public final static int EVENT_ID_TEL_VERIFY = 207;
	/**
	 * This shares 208 with EVENT_MY_LOAN, so both names cannot be case labels of one switch,
	 * because Java rejects duplicate case constants.
	 */
	public final static int EVENT_ID_MY_HOME = 208;
	public final static int EVENT_MYFOCUS_SCHOOL = 209;
	public final static int EVENT_MYFOCUS_COURSE = 210;
	public final static int EVENT_FIND = 241;
	public final static int EVENT_ID_SYSMSG = 248;
	public final static int EVENT_DEL_MYQA = 250;
	public final static int EVENT_ID_DEL_SYSMSG=251;
	public static final int EVENT_MODIFY_TEL = 257;

	
	/* 回答命名 */
	public final static int EVENT_PUBLISH_QUESTION = 238;
	public final static int EVENT_QUESTION_DETAIL = 237;
	public final static int EVENT_QUESTION_REPLY = 239;
	public final static int EVENT_REPLY_UP = 246;
	public final static int EVENT_QUESTION_COLLECT = 247;
	public final static int EVENT_SEARCH_QA = 242; //发起搜索问答请求
	public final static int EVENT_SEARCH_QA_RES =243;  //搜索问答结果
	public final static int EVENT_QUESTION_LIST =244;
	public final static int EVENT_QUESTION_AD = 245;
	public final static int EVENT_MY_QA = 249;
	public final static int EVENT_REPLY_COMMENT=252;  //回复评论
	/* 登录注册相关 */
	public final static int EVENT_GET_CODE = 204; // 获取验证码
	public final static int EVENT_REGISTER = 205; // 注册
	/**
	 * This equals EVENT_ID_TEL_VERIFY (207), so a receiver of 207 cannot tell from the id alone
	 * which of the two it got.
	 */
	public final static int EVENT_RESETPWD = 207; // 重置密码

	public final static int EVENT_WX_LOGIN=255;  //微信登录
	public final static int EVENT_WX_BOUND=256;   //微信绑定账号

	
	public final static int EVENT_MY_ENOLL = 211; // 获取报名列表
	public final static int EVENT_DO_ENROLL = 219; // 申请报名成功

	public final static int EVENT_ID_REPORT = 240; // 提交个人信息

	public final static int EVENT_ID_SCHOOL_LIST = 214; // 获取学校列表
	public final static int EVENT_ID_CAT_COURSE_LIST = 215; // 获取类目课程列表
	public final static int EVENT_DO_FOCUS = 216; // 点击关注
	public final static int EVENT_ID_LOAN_PREINFO = 217; // 学生贷预填信息
	public final static int EVENT_UPLOAD_ICON = 218;
	public final static int EVENT_LOAN_COMMIT = 220; // 学生贷提交审核

	public final static int EVENT_HOT_WORDS = 221; // 热词

	public final static int EVENT_ID_FAV_QA = 253; // 收藏问答

	public final static int EVENT_FILTER_COURSELIST = 222; // 课程列表刷新
	public final static int EVENT_ID_UPGRADE = 223; // App升级
	public final static int EVENT_ID_CITYLIST = 224; // 开通城市列表
	public final static int EVENT_ID_ADVICE = 225; // 建议反馈
	public final static int EVENT_GET_RED = 226; // 开关灯
	public final static int EVENT_ID_LOAN_CHECK = 227; // 贷款检测流程
	public final static int EVENT_ID_COMMENT_DEL = 232; // 我的评论删除
	public final static int EVENT_COMMENT_USER = 228; // 评论用户
	public final static int EVENT_COMMENT_OBJ = 230; // 评论对象（qa、company）
	public final static int EVENT_UP_AND_DWON = 229; // 点赞与取消赞操作
	public final static int EVENT_ID_PUBLISH_MSG = 231;
	public final static int EVENT_MY_LISTEN = 233;
	public final static int EVENT_ID_CANCLE_LISTEN = 234;
	public final static int EVENT_SCHOOL_DETAIL = 213;
	public final static int EVENT_ID_UPLOAD_CONTACT = 235;
	public final static int EVENT_ID_NEWSINFO = 236;
	/**
	 * This is the same number as EVENT_ID_MY_HOME (208).
	 */
	public final static int EVENT_MY_LOAN = 208;
	public final static int EVENT_MODIFY = 212;
	public final static int EVENT_SYSMSG_RED=254;

	/* 其他 */
	public final static int EVENT_ID_DATA_END = 600;
	/**
	 * UI ids count up from 601, directly after 600 and below 700.
	 */
	public final static int EVENT_ID_UI_BTN_CLICK = 601;
	public final static int EVENT_ICON_MORE_CLICK = 602; // icon查看更多
	/**
	 * This equals EVENT_ICON_MORE_CLICK (602), so a listener getting 602 must use its own context
	 * to know which click happened.
	 */
	public final static int EVENT_QA_ITEM_CLICK = 602; // qa
	public final static int EVENT_HOME_JUMP = 603; // home部分event点击跳转

	public final static int EVENT_ID_UI_END = 700;
	/**
	 * 701 is the only id above 700.
	 */
	public final static int EVENT_ID_ERROR = 701;

}
