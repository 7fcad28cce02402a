/*
 * Constants and helpers for reaching the loan and education servers. Most paths are relative and
 * must be joined to a host; getH5LoanDetail and getUploadPicUrl join theirs to
 * HttpEngine.getRefer(0), while the absolute URLs are used as they stand. The new-interface
 * constants are built by joining TEST_URL with a path when the class is initialized. The class
 * also holds a request sequence counter, result codes, and mutable flags shared through static
 * fields.
 */
package com.galnotor.android.common;

import com.galnotor.android.controller.LoginController;
import com.galnotor.common.http.HttpEngine;

public class Common {

    /**
     * Plain numeric limits, kept with the URLs so screens share one value.
     */
    public static final int MAX_SIZE_PIC_ABLUEM_SIZE = 5;
    public static final int MAX_SIZE_INPUT_EDITTXT = 1000;

    /**
     * Not final, but each constant built from it below copies its value once, when Common is
     * initialized; assigning a new value later changes none of them and only affects code that
     * reads TEST_URL itself.
     */
    public static String TEST_URL = "https://svc.app.loanapp.example";

    /*****     h5 url target  ******/
    public static final String H5URL_LOAN_DETAIL = "/app/apploan/getdetail?lid=";
    /**
     * H5 page paths end in a query key, so the id is appended straight after the equals sign.
     */
    public static final String H5URL_CHOURSE_DETAIL = "/app/apiv20/getdesp?cid=";
    public static final String H5URL_SCHOOL_DETAIL = "/app/apiv20/getdesp?sid=";
    public static final String H5URL_SHARE_SCHOOL_DETAIL = "/baseschool/detail?id=";
    /****   end  *****/

    /*****     接口类  *****/
    //登录
    public static final String URL_LOGIN = "/app/v1/login/login";
    /**
     * Relative API paths with no host; a caller prefixes a base address, as getUploadPicUrl does
     * with getRefer(0).
     */
    public static final String URL_UNREGISTER = "/app/v1/unregister";
    public static final String URL_GET_CODE = "/app/v1/login/verifycode";
    public static final String URL_RESETPWD = "/app/v1/login/setpassword";
    public static final String URL_MODIFY_TEL = "/app/appuser/update";
    public static final String URL_HOME = "/app/v1/index/index";
    public static final String URL_AUDIT = "/app/audit";
    public static final String URL_MSG_LIST = "/app/v1/msg/list";
    public static final String URL_MSG_READED = "/app/v1/msg/read";
    public static final String URL_SYSMSG_RED = "/app/apiv20/msgnum";
    public static final String URL_MSG_DEL = "/app/apiv20/msgdel";
    public static final String URL_UPGRADE = "/app/update";
    public static final String URL_LOGOUT = "/app/v1/logout";
    public static final String URL_UPLOAD_PIC = "/app/v1/pic/upload";
    public static final String URL_UPLOAD_ICON = "/profile/Uploadicon";
    //补全个人信息
    public static final String URL_USER_DEGREE = "/app/v1/user/getuserwork";
    public static final String URL_SUPPLY_DEGREE = "/app/v1/user/userwork";
    public static final String URL_UPLOAD_CONTACT = "/app/v1/user/phonebook";
    //点赞问答，搜索
    public static final String URL_MY_INFO = "/app/appuser/register";//当前登录用户信息
    /**
     * Absolute URLs, unlike the paths around them, used as given with no host prefix.
     */
    public static final String URL_NORMAL_QA = "http://www.loanapp.example/web/app/question.html";
    public static final String URL_QUESTION_LIST = "http://api2.eduportal.example/app/apiv20/question";
    public static final String URL_QUESTION_lDETAIL = "http://api2.eduportal.example/app/apiv20/questiondetail";
    public static final String URL_QUESTION_REPLY = "http://api2.eduportal.example/app/apiv20/questionreply";
    public static final String URL_REPORT = "http://api2.eduportal.example/app/apiv20/questionreport";//举报
    public static final String URL_REPLY_UP = "http://api2.eduportal.example/app/apiv20/replyup";//点赞
    public static final String URL_MY_QA = "http://api2.eduportal.example/app/apiv20/myquestion";
    public static final String URL_PUBLISH_QUESTION = "http://api2.eduportal.example/app/apiv20/makequestion";
    public static final String URL_SEARCH_WORDS = "/app/apiv20/searchword";
    //银行卡相关接口
    public static final String URL_SIGN_SMS = "/app/v1/bank/sms";//签约协议，获取短信验证码
    public static final String URL_BANK_CARD_INFO = "/app/v1/bank/info";
    public static final String URL_BANKCARD_OCR = "/app/v1/bank/ocr";//银行卡拍照识别
    public static final String URL_BANKCARDMANAGER_LIST = "/app/v1/bank/banks";
    public static final String URL_ROP_BANK = "/app/v1/bank/bind";
    public static final String URL_CHANGE_BANKCARD_MAIN = "/app/v1/bank/change";
    //地址相关接口
    public static final String URL_SELECT_ADDRESS_PROVINCE = "/app/v1/area/province";
    public static final String URL_SELECT_ADDRESS_CITY = "/app/v1/area/city";
    public static final String URL_SELECT_ADDRESS_AREA = "/app/v1/area/area";
    //政策相关
    public static final String URL_OLD_CATLIST = "http://api2.eduportal.example/app/apiv20/CateList";
    //签约提供消息推送功能
    public static final String URL_SEND_PUSH_ID = "/app/v1/login/pushid";
    /**
     * Two relative paths outside the versioned /app/v1 tree, still needing a host.
     */
    public static final String URL_UDCREDIT = "/udcredit";
    public static final String URL_GET_ALY_TOKEN = "/app/v1/user/alitoken";

    /*****   end   *******/

    /*****    信贷相关  ****/
    public static final String URL_APPUSER_UINFO = "/app/v1/user/getuserrealinfo";
    /**
     * Loan paths are relative too, and a few sit outside /app/v1, such as /loan/simpleCheck and
     * /common/loanstate.
     */
    public static final String URL_SUPPLY_CONTACT = "/app/v1/user/usercontact";
    public static final String URL_CONTACT = "/app/v1/user/getusercontact";//联系人
    public static final String URL_APPUSER_CFG = "/app/v1/user/uconfig";
    public static final String URL_APPUSER_SUPPLY = "/app/v1/user/userreal";
    public static final String URL_IDCARD_PIC = "/app/v1/user/idcardpic";
    public static final String URL_LOAN_IDENTIFY = "/app/v1/user/userstatus";//获取审核状态
    public static final String URL_LOAN_CAL = "/app/v1/loan/calc";//申请额度评估
    public static final String URL_LOCATE_CITY = "/app/v1/user/userlocation";
    public static final String URL_VIDEO_CONFIG = "/app/v1/loan/videoconfig";
    public static final String URL_PAY_CALC = "/app/v1/repay/calc";//获取还款信息（因用户选择还款日变化，需要重新获取还款信息）
    public static final String URL_APPLY_CHECK = "/loan/simpleCheck";
    public static final String URL_ROP_PAY = "/app/v1/repay/repay";//还款
    public static final String URL_APPLY_SUBMIT = "/app/v1/loan/submit";//提交申请 提交审核资料
    public static final String URL_LOAN_CHECK = "/loan/check";//快速提交申请 需要申请人和担保人个人信息的url接口
    public static final String URL_LOAN_STATEMENT = "/common/loanstate";//账单
    public static final String URL_LOAN_BILL = "/app/v1/loan/loanbill";//改版后账单
    public static final String URL_ORDER_LIST = "/app/v1/loan/list";
    public static final String URL_SURE_UPLOAD_VIDEO = "/app/v1/loan/videosure";
    public static final String URL_CONTRACT = "/app/v1/loan/surecontract";//上传签名
    public static final String URL_PAY_EASY = "/app/v1/loan/uc";//查询还款页面，第三方一键支付
    //天气接口
    public static final String URL_WEATHER = "https://app.loanapp.example/app/weather";
    /*****  end *****/

    public static final String URL_EPAY_REPORT = "/app/apploan/repayres";


    //我们的服务器协议
    public static final String URL_LOAN_PROTOCOL = "http://www.loanapp.example/web/contract/sign.html";
    //关于我们
    public static final String URL_ABOUT_US = "http://www.loanapp.example/web/app/about.html";
    //电子授权协议
    public static final String URL_DIGIT_PROTOCOL = "http://www.loanapp.example/web/contract/empower.html";

    /**
     * Public and mutable, so any class can change these shared values.
     */
    public static int PHONE_MAX = 20;
    /**
     * Starting value for getSeqNo; since it is incremented before being returned, the first call
     * gives 201 unless the field is reassigned.
     */
    public static int seqNo = 200;


    /**
     * Fixed image URLs on a resource host, needing no base prefix.
     */
    public static final String dasheng_logo = "http://res2.eduportal.example/images/app/icon_share.png";
    public static final String dasheng_cat_default = "http://res1.eduportal.example/images/cate/small/all.png";
    public static final String URL_DEL_MYQA = "http://api2.eduportal.example/app/apiv20/questiondel";

    /***************************************************************************************/
    /************************************* 新接口 **********************************************/
    /**
     * 登录密码登录
     */
    public static final String URL_LOGIN_NEW = TEST_URL + "/front/login/password";

    /**
     * 根据userId获取用户信息
     */
    public static final String URL_USER_INFO = TEST_URL + "/front/login/info";

    /**
     * 登录验证码接口
     */
    public static final String URL_GET_CODE_NEW = TEST_URL + "/front/login/get/verifycode";
    /**
     * 验证码登录
     */
    public static final String URL_LOGIN_CODE = TEST_URL + "/front/login/verifycode";
    //重设登录密码
    public static final String URL_RESETPWD_NEW = TEST_URL + "/front/login/setpassword";
    //获取订单列表数据
    public static final String URL_ORDER_LIST_NEW = TEST_URL + "/front/orders/list";
    //App版本升级
    public static final String URL_UPGRADE_NEW = TEST_URL + "/front/app/update";
    //获取首页信息
    public static final String URL_HOME_NEW = TEST_URL + "/front/app/index";
    //获取用户学生认证
    public static final String URL_LOAN_IDENTIFY_NEW = TEST_URL + "/front/user/userstatus";
    //获取额度分期方案
    public static final String URL_LOAN_BILL_NEW = TEST_URL + "/front/orders/plans";
    //根据名称获取学校
    public static final String URL_SEARCH_SCHOOL = TEST_URL + "/app/v1/search/school";
    /**
     * Like the other new-interface constants, these hold TEST_URL as it was at class
     * initialization, followed by the path.
     */
    public static final String URL_SEARCH_SCHOOL_NEW = TEST_URL + "/front/orgs/list/byName";
    public static final String URL_USER_DEGREE_NEW = TEST_URL + "/front/loans/query/userPosition";
    public static final String URL_SUPPLY_DEGREE_NEW = TEST_URL + "/front/loans/submit/position/form";
    //提交用户通讯录
    public static final String URL_UPLOAD_CONTACT_NEW = TEST_URL + "/front/loans/submitUserPhoneBook";
    //获取银行卡列表
    public static final String URL_BANKCARDMANAGER_LIST_NEW = TEST_URL + "/front/signContracts/getSignBank";
    //设置默认银行卡
    public static final String URL_CHANGE_BANKCARD_MAIN_NEW = TEST_URL + "/front/signContracts/setDefault";
    //退出登录
    public static final String URL_LOGOUT_NEW = TEST_URL + "/front/login/clear/";
    //获取消息列表
    public static final String URL_MSG_LIST_NEW = TEST_URL + "/msg/list";
    //消息标记已读
    public static final String URL_MSG_READED_NEW = TEST_URL + "/msg/read/";
    //文件上传
    public static final String URL_UPLOAD_PIC_NEW = TEST_URL + "/image/uploadToOSS";
    /**
     * Two endpoints on different paths, one under /front/banks and one under /front/faceIdentify.
     */
    public static final String URL_APPUSER_CFG_NEW = TEST_URL + "/front/banks";
    public static final String URL_APPUSER_CFG_UCONFIG = TEST_URL + "/front/faceIdentify/uConfig";
    //根据userNoId获取实名信息
    public static final String URL_USER_REAL_INFO = TEST_URL + "/front/faceIdentify/getUserRealInfo";
    //申请签约短信验证码
    public static final String URL_SIGN_SMS_NEW = TEST_URL + "/front/signContracts/sms";
    //获取用户填写过的个人信息
    public static final String URL_APPUSER_UINFO_NEW = TEST_URL + "/front/loans/query/userInfo";
    //银行签约申请协议
    public static final String URL_ROP_BANK_NEW = TEST_URL + "/front/signContracts/apply";
    //确认签约协议
    public static final String URL_ROP_BANK_NEW2 = TEST_URL + "/front/signContracts/confirm";
    //修改银行卡信息
    public static final String URL_ROP_UPDATA_BANK_NEW = TEST_URL + "/front/signContracts/updateSignBank";
    //还款申请
    public static final String URL_ROP_PAY_NEW = TEST_URL + "/front/payBackMoney/v2";

    //提交个人信息
    public static final String URL_APPUSER_SUPPLY_YX = TEST_URL + "/front/loans/submit/user/form";
    //查询订单信息
    public static final String URL_APPUSER_QUERY_ORDER = TEST_URL + "/front/loans/query/order";
    //获取用户联系人信息
    public static final String URL_CONTACT_NEW = TEST_URL + "/front/loans/query/userLink";
    //提交联系人信息
    public static final String URL_SUPPLY_CONTACT_NEW = TEST_URL + "/front/loans/submit/userLink/form";
    //提交申请
    public static final String URL_APPLY_SUBMIT_NEW = TEST_URL + "/front/loans/submit/order/from";
    //获取还款信息
    public static final String URL_LOAN_CAL_NEW = TEST_URL + "/front/loans/calc/no";
    //重新提交支付宝认证
    public static final String URL_APPUSER_RESUBMIT = TEST_URL + "/front/orders/reSubmit";
    //审核失败提示
    public static final String URL_AUDIT_NEW = TEST_URL + "/front/app/audit/type";

    /***************************************************************************************/

    public static volatile boolean isPageStop = true;

    /**
     * Result codes: 0 and 1 mark success, and the negative values each name a kind of failure.
     */
    public static final int ERROR_CODE_SUCC = 0;
    public static final int ERROR_CODE_SUCC_SAAS = 1;
    public static final int ERROR_CODE_PROTOCAL = -100;
    public static final int ERROR_CODE_NET_ERROR = -101;
    public static final int ERROR_CODE_EXCEPTION = -102;
    public static final int ERROR_CODE_UNSUPPORT_ENCODING = -103;
    public static final int ERROR_CODE_TIME_OUT = -105;
    private static final String TAG = "Common";

    /**
     * Pre-increment gives each call the next value, so calls return 201, 202, 203 and so on.
     */
    public static final int getSeqNo() {
        return ++seqNo;
    }

    public static final String getInformationUrl(){
        // The articles URL is chosen by whether HttpEngine reports the official environment,
        // picking between two fixed hosts.
        if (HttpEngine.isOffical()) {
            return "http://api2.eduportal.example/app/apiv20/articles";
        } else {
            return "http://dev.eduportal.example/app/apiv20/articles";
        }
    }

    /**
     * A public, non-final channel name that any class can read or reassign.
     */
    public static String CHANNELTYPE_YX = "YU_XIN";

    public static final String getH5LoanDetail(String lid) {
        // The host comes from getRefer(0) and lid follows "lid=" with no encoding, so lid 15 gives
        // base + "/app/apploan/getdetail?lid=15".
        String url = HttpEngine.getInstance().getRefer(0) + H5URL_LOAN_DETAIL +
                lid;
        // The H5 cookie from LoginController is added as one more query part, so the result is
        // base + path + lid + "&" + cookie.
        url += "&" + LoginController.getInstance().getH5Cookie();
        return url;
    }


    public static final String getUploadPicUrl() {
        // Joins the base from getRefer(0) with the relative upload path, giving base +
        // "/app/v1/pic/upload".
        String url = HttpEngine.getInstance().getRefer(0) + URL_UPLOAD_PIC;
        return url;
    }

    public static final String getH5ShareSchoolDetail(String id) {
        // String.replace puts id in place of the "{id}" token, so id 42 gives the detail-42.html
        // page; id must be non-null, as replace throws on a null replacement.
        String url = "http://m.eduportal.example/baseschool/detail-{id}.html".replace("{id}", id);
        return url;
    }

    public static final String getH5ShareCourseDetail(String id) {
        // Built the same way as the school link, with the course path and the "{id}" token
        // replaced by id.
        String url = "http://m.eduportal.example/course/detail-{id}.html".replace("{id}", id);
        return url;
    }

}
