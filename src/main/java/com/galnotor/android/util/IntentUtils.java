/*
 * Builds and fires the Android intents that open the app's screens, system pickers and external
 * handlers, so callers pass plain values instead of assembling extras themselves. Each launcher
 * fills extras under the shared key constants declared below, and the receiving activities are
 * expected to read them back under the same keys. Launchers that get an Activity use
 * startActivityForResult; those that only get a Context add FLAG_ACTIVITY_NEW_TASK and expect no
 * result. Link handling runs through getIntentByUrl: http(s) links go to a web view or the
 * browser, and any other link is parsed into a page name plus query parameters and mapped to one
 * screen. startIntentAndLoanSDK and goToIntent build that intent and then decide how to launch it.
 */
package com.galnotor.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.galnotor.android.R;
import com.galnotor.android.activity.CameraActivity;
import com.galnotor.android.activity.CollectionActivity;
import com.galnotor.android.activity.LoanAddBankCardActivity;
import com.galnotor.android.activity.LoanApplyActivity;
import com.galnotor.android.activity.LoanApplyResultActivity;
import com.galnotor.android.activity.LoanBankCardManagerActivity;
import com.galnotor.android.activity.LoanContactWayActivity;
import com.galnotor.android.activity.LoanContractWebViewActivity;
import com.galnotor.android.activity.LoanDataCheckActivity;
import com.galnotor.android.activity.LoanDegreeActivity;
import com.galnotor.android.activity.LoanEPayRechargeActivity;
import com.galnotor.android.activity.LoanIDActivity;
import com.galnotor.android.activity.LoanLocationActivity;
import com.galnotor.android.activity.LoanPayResultActivity;
import com.galnotor.android.activity.LoanPlanActivity;
import com.galnotor.android.activity.LoanWebViewActivity;
import com.galnotor.android.activity.LoginActivity;
import com.galnotor.android.activity.LoginAndRegisterActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.ModifyPwdActivity;
import com.galnotor.android.activity.MsgActivity;
import com.galnotor.android.activity.OrderActivity;
import com.galnotor.android.activity.OrderDetailActivity;
import com.galnotor.android.activity.PhotoAlblumActivity;
import com.galnotor.android.activity.PicScanActivity;
import com.galnotor.android.activity.QAPublishActivity;
import com.galnotor.android.activity.QuestionDetailActivity;
import com.galnotor.android.activity.SearchCityActivity;
import com.galnotor.android.activity.SplashActivity;
import com.galnotor.android.activity.SupplyContactActivity;
import com.galnotor.android.activity.WebViewActivity;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.BPushInfoEntity;
import com.galnotor.android.entity.HomeBannerEntity;
import com.galnotor.android.entity.LoanEPayRechargeParaEntity;
import com.galnotor.android.entity.LoanPApplyCfgGetSureEntity;
import com.galnotor.android.entity.LoanPBankEntity;
import com.galnotor.android.entity.LoanPRopPayEntity;
import com.galnotor.android.entity.LoanPUserInfoEntity;
import com.galnotor.android.entity.LoanPicEntity;
import com.galnotor.android.entity.LoanVApplyResultEntity;
import com.galnotor.android.entity.LoanVPayResultEntity;
import com.galnotor.android.entity.PNewsItemEntity;
import com.galnotor.android.http.rsp.LoanRspUserInfoEntity;
import com.galnotor.android.zxing.activity.CaptureActivity;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * Holds no instance state; every member is a static constant or a static launcher, so calls may be
 * made from any screen in any order.
 */
public class IntentUtils {

    /**
     * Log tag passed to MyLog when a launch throws and the failure is swallowed.
     */
    private static final String TAG = "IntentUtils";

    /**
     * Tags intents built from parsed links with their page name; startIntentAndLoanSDK reads it
     * back to choose how to launch the intent.
     */
    public static final String PARA_KEY_PAGE = "key_pageinfo";
    public static final String PARA_KEY_PUBLICK = "key_public";
    /**
     * Many launchers also store the request code as an extra, so the opened screen can see which
     * code its caller expects in onActivityResult.
     */
    public static final String PARA_KEY_REQUEST = "key_request_code";
    public static final String PARA_KEY_ID = "id";

    public static final String PARA_KEY_LOAN_BANK = "key_bank";
    public static final String PARA_KEY_LOAN_BANK_ALTER = "key_loan_bank_alter";
    public static final String PARA_KEY_LOAN_CFG_RSP = "key_loan_cfg_rsp";
    public static final String PARA_KEY_EDITBANK = "key_editbank";
    public static final String PARA_KEY_RESULT_KEY_COMMON = "key_result_flag";

    public static final String PARA_KEY_LID = "key_lid";
    public static final String PARA_KEY_USER = "key_tel";
    public static final String PARA_KEY_COOKIE = "key_cookie";
    public static final String PARA_KEY_POS = "key_pos";
    public static final String PARA_KEY_LA = "key_la";
    public static final String PARA_KEY_LO = "key_lo";
    public static final String PARA_KEY_TYPE = "key_type";
    public static final String PARA_KEY_SIZE = "key_size";
    public static final String PARA_KEY_WEB_URL = "key_weburl";
    public static final String PARA_KEY_LOAN_TYPE = "key_loan_type";
    public static final String PARA_KEY_LIST = "key_list";
    public static final String PARA_KEY_JSINJECT = "key_js_inject";


    public static final String PARA_KEY_TITLE = "key_title";
    public static final String PARA_KEY_CONTENTS = "key_contents";
    public static final String PARA_KEY_PICURL = "key_picUrl";
    public static final String PARA_KEY_COLLECTED = "key_collected";
    public static final String PARA_KEY_FLAG = "key_flag";
    public static final String PARA_KEY_ISSHARE = "key_isShare";
    public static final String PARA_KEY_NOTITLE = "key_isTitle";
    public static final String PARA_KEY_BANKLIST = "key_banklist";

    public static final String PARA_KEY_DATA = "key_data";

    public static final String STATUS_TYPE = "status_type";
    public static final String NEWS_ID = "newsId";
    public static final String NOTIFICATION_SKIP_ADDBANK = "skip_addbank";


    /**
     * Used both as the extra key for WebViewActivity's address and as the query key that carries
     * the nested contract address in loanconfirm links.
     */
    public static final String KEY_WEB_URL = "url";
    public static final String BANK_ID = "bank_id";


    public static final String PARA_RESOURCE = "resource";
    public static final String PARA_ZHYU = "para_zhyu";
    public static final String LAT = "lat";
    public static final String LNG = "lng";


    /**
     * Page names compared in getIntentByUrl against the page name parsed from a custom-scheme
     * link; each one selects a single target screen.
     */
    public static final String PAGE_INFO_LOAN_EDITBANK = "editbank";
    public static final String PAGE_INFO_LOAN_VIDEO = "video_contract";
    public static final String PAGE_INFO_LOAN_BANKLIST = "banklist";

    public static final String PAGE_INFO_ORDER_DETAIL = "loandetail";
    public static final String PAGE_INFO_REPAYLIST = "repaylist";
    public static final String PAGE_INFO_REPAY = "repay";
    public static final String PAGE_INFO_MSGLIST = "msglist ";
    public static final String PAGE_INFO_QRAPPLYCFG = "qrapply";
    public static final String PAGE_INFO_APPLYCFG = "apply";
    public static final String PAGE_CONTRACT = "loanconfirm";


    /**
     * Serves both as the query key read from links and as the extra key
     * LoanContractWebViewActivity receives; other screens get the id under PARA_KEY_LID instead.
     */
    public static final String CONTRACT_KEY_LID = "lid";

    public static final String QUESTION_ID = "question_id";
    public static final String SNAME = "sname";

    public static final String PARA_KEY_SRC = "key_src";
    public static final String PARA_KEY_PUSHINFO = "key_push_info";


    /**
     * Extra key for the organisation code that the multi-argument apply, ID, contact, degree and
     * bank-card launchers forward.
     */
    public static final String YUXING_ORG_CODE = "yuxing_org_code";

    /**
     * Starts the splash screen with no extras or flags, so the context is expected to be an
     * Activity.
     */
    public static final void startSplashActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * Plain launch of the main screen with no flags, keeping whatever task and back stack the
     * caller already has.
     */
    public static final void startMainActivity(final Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }


    /**
     * With isFromSplash, CLEAR_TASK together with NEW_TASK (CLEAR_TASK has no effect without it)
     * empties the current task so MainActivity becomes its root and Back does not return to the
     * splash screen; otherwise the main screen is pushed normally.
     */
    public static final void startMainActivity(Context context, boolean isFromSplash) {
        Intent intent = new Intent(context, MainActivity.class);
        if (isFromSplash) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static final void startMainActivity(Context context, final BPushInfoEntity pushInfo) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // MainActivity receives the push payload under PARA_KEY_PUSHINFO and can route to the page
        // it names after starting.
        intent.putExtra(PARA_KEY_PUSHINFO, pushInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the repayment screen and waits for a result on requestCode; type, the parameter
     * entity, channelType and repayNeed are always sent.
     */
    public static final void startLoanEPayRechargeActivity(String channelType, String repayNeed, int type, LoanEPayRechargeParaEntity para, Activity activity, String la, String lo, int requestCode) {
        Intent intent = new Intent(activity, LoanEPayRechargeActivity.class);
        // Coordinates are added only as a pair: if either la or lo is empty, both are left out and
        // the screen must cope without a location.
        if (!TextUtils.isEmpty(la) && !TextUtils.isEmpty(lo)) {
            intent.putExtra(PARA_KEY_LA, la);
            intent.putExtra(PARA_KEY_LO, lo);
        }
        intent.putExtra(PARA_KEY_TYPE, type);
        intent.putExtra(PARA_KEY_DATA, para);
        intent.putExtra("channelType", channelType);
        intent.putExtra("repayNeed", repayNeed);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Context variant with only the parameter entity; NEW_TASK lets it start from a service or
     * receiver, and no result comes back.
     */
    public static final void startLoanEPayRechargeActivity(LoanEPayRechargeParaEntity para, Context context) {
        Intent intent = new Intent(context, LoanEPayRechargeActivity.class);
        intent.putExtra(PARA_KEY_DATA, para);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Refuses to launch without a login cookie by throwing a checked Exception before any intent
     * is built, so callers must catch it; startIntentAndLoanSDK relies on this and prints the
     * error instead of opening the screen.
     */
    public static final void startLoanIDActivity(Activity activity, LoanPUserInfoEntity userInfo, String lid, String type, String la, String lo, String cookie, int requestCode) throws Exception {
        if (TextUtils.isEmpty(cookie)) {
            throw new Exception("登录身份不能为空");
        }
        Intent intent = new Intent(activity, LoanIDActivity.class);
        intent.putExtra(PARA_KEY_PUBLICK, userInfo);
        intent.putExtra(PARA_KEY_LID, lid);
        intent.putExtra(PARA_KEY_TYPE, type);
        intent.putExtra(PARA_KEY_LA, la);
        intent.putExtra(PARA_KEY_LO, lo);
        intent.putExtra(PARA_KEY_COOKIE, cookie);
        // With a negative requestCode, such as the -1 passed by startIntentAndLoanSDK, Android
        // starts the screen without delivering a result.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Minimal variant carrying only the loan id and the echoed request code.
     */
    public static final void startLoanIDActivity(Activity activity, String lid, int requestCode) {
        Intent intent = new Intent(activity, LoanIDActivity.class);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        intent.putExtra(PARA_KEY_LID, lid);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds the flag and text extras under LoanIDActivity's own key constants, plus the shared
     * org-code key and channelType, on top of the id and request code.
     */
    public static final void startLoanIDActivity(Activity activity, String lid, boolean tAswitch, String yuxingExtra, String orgCode, String channelType, int requestCode) {
        Intent intent = new Intent(activity, LoanIDActivity.class);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        intent.putExtra(PARA_KEY_LID, lid);
        intent.putExtra(YUXING_ORG_CODE, orgCode);
        intent.putExtra(LoanIDActivity.YUXING_EXTAR2, yuxingExtra);
        intent.putExtra(LoanIDActivity.YUXING_EXTAR, tAswitch);
        intent.putExtra("channelType", channelType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Context variant used by startPushPage; NEW_TASK allows a non-Activity caller, and no result
     * is returned.
     */
    public static final void startLoanIDActivity(Context context, String lid) {
        Intent intent = new Intent(context, LoanIDActivity.class);
        intent.putExtra(PARA_KEY_LID, lid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the bank-card list for a loan; src and source travel under different keys
     * (PARA_KEY_SRC and PARA_RESOURCE), so both must be kept distinct on the receiving side.
     */
    public static final void startLoanBankCardManagerActivity(String lid, String source, Activity activity, String sName, int src, int requestCode) {
        Intent intent = new Intent(activity, LoanBankCardManagerActivity.class);
        intent.putExtra(PARA_KEY_LID, lid);
        intent.putExtra(SNAME, sName);
        intent.putExtra(PARA_KEY_SRC, src);
        intent.putExtra(PARA_RESOURCE, source);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the shorter overload, plus org code, order id, application sequence and channelType
     * for the flow that needs them.
     */
    public static final void startLoanBankCardManagerActivity(String orderId, String applSeq, String lid, String orgCode, String source, String channelType, Activity activity, String sName, int src, int requestCode) {
        Intent intent = new Intent(activity, LoanBankCardManagerActivity.class);
        intent.putExtra(PARA_KEY_LID, lid);
        intent.putExtra(SNAME, sName);
        intent.putExtra(PARA_KEY_SRC, src);
        intent.putExtra(YUXING_ORG_CODE, orgCode);
        intent.putExtra(PARA_RESOURCE, source);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        intent.putExtra("orderId", orderId);
        intent.putExtra("applSeq", applSeq);
        intent.putExtra("channelType", channelType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Context variant that never returns a result even though it takes a requestCode; the value is
     * only informational for the opened screen.
     */
    public static final void startLoanBankCardManagerActivity(Context context, int bankId, int requestCode) {
        Intent intent = new Intent(context, LoanBankCardManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two extras are written together only when at least one is non-zero; with bankId 0
        // and requestCode 0 the screen receives neither and falls back to its own defaults.
        if (bankId != 0 || requestCode != 0) {
            intent.putExtra(BANK_ID, bankId);
            intent.putExtra(PARA_KEY_REQUEST, requestCode);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the apply form; the raw para string goes under PARA_KEY_PUBLICK and the request code
     * is echoed as an extra.
     */
    public static final void startLoanApplyActivity(String para, String source, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoanApplyActivity.class);
        intent.putExtra(PARA_KEY_PUBLICK, para);
        intent.putExtra(PARA_RESOURCE, source);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Extends the basic apply launch with the switch flag and extra text under literal keys, plus
     * org code and channelType.
     */
    public static final void startLoanApplyActivity(String para, String source, Activity activity, boolean tAswitch, String applyExtra, String orgCode, String channelType, int requestCode) {
        Intent intent = new Intent(activity, LoanApplyActivity.class);
        intent.putExtra(PARA_KEY_PUBLICK, para);
        intent.putExtra(PARA_RESOURCE, source);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        intent.putExtra("tag_loan_apply", tAswitch);
        intent.putExtra(YUXING_ORG_CODE, orgCode);
        intent.putExtra("tag_loan_apply2", applyExtra);
        intent.putExtra("channelType", channelType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the payment result entity and waits for the screen to return on requestCode.
     */
    public static final void startLoanPayResultActivity(Activity activity, LoanVPayResultEntity data, int requestCode) {
        Intent intent = new Intent(activity, LoanPayResultActivity.class);
        intent.putExtra(PARA_KEY_PUBLICK, data);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the add-bank-card screen in edit mode, sending aid converted to a String under
     * PARA_KEY_EDITBANK (for example 12 becomes "12").
     */
    public static final void startLoanApplyTranferActivity(Context context, int aid, int isFree) {
        Intent intent = new Intent(context, LoanAddBankCardActivity.class);
        intent.putExtra(PARA_KEY_EDITBANK, String.valueOf(aid));
        // NEW_TASK is added only for non-Activity contexts; an Activity keeps the new screen in
        // its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens LoginAndRegisterActivity with para under PARA_KEY_PUBLICK, always in a new task and
     * without a result.
     */
    public static final void startCourseDetailActivity(Context context, String para) {
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        intent.putExtra(PARA_KEY_PUBLICK, para);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts login for a result; the caller's onActivityResult sees the outcome under the same
     * requestCode that is also echoed as an extra.
     */
    public static final void startLoginActivity(Activity act, int requestCode) {
        Intent intent = new Intent(act, LoginActivity.class);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the plain login launch but also passes the loan id, so the login screen can hand it
     * on after signing in.
     */
    public static final void startLoginActivity(Activity act, String lid, int requestCode) {
        Intent intent = new Intent(act, LoginActivity.class);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        intent.putExtra(PARA_KEY_LID, lid);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Context variant with the loan id only; runs in a new task and returns nothing.
     */
    public static final void startLoginActivityByLid(Context context, String lid) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(PARA_KEY_LID, lid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Activity variant of the order detail launch that waits for a result; the Context variant
     * below uses NEW_TASK and returns nothing.
     */
    public static final void startOrderDetailActivity(Activity act, String lid, int requestCode) {
        Intent intent = new Intent(act, OrderDetailActivity.class);
        intent.putExtra(PARA_KEY_LID, lid);
        act.startActivityForResult(intent, requestCode);
    }

    public static final void startOrderDetailActivity(Context context, String lid) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(PARA_KEY_LID, lid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Opens the order list with no extras, waiting for a result on requestCode.
     */
    public static final void startOrderListActivity(Activity act, int requestCode) {
        Intent intent = new Intent(act, OrderActivity.class);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Picks the launch style by the runtime type of context: an Activity gets
     * startActivityForResult, anything else gets NEW_TASK and a plain start, so the requestCode
     * only produces a result in the Activity case.
     */
    public static final void startLoginAndRegisterActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same dispatch as the two-argument login-and-register launcher, with the loan id added so the
     * flow can continue with that loan.
     */
    public static final void startLoginAndRegisterActivity(Context context, String lid, int requestCode) {
        Intent intent = new Intent(context, LoginAndRegisterActivity.class);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        intent.putExtra(PARA_KEY_LID, lid);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same Activity-or-new-task dispatch as the login launchers, applied to CollectionActivity.
     */
    public static final void startCollectionActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, CollectionActivity.class);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the in-app PhotoAlblumActivity, passing the size under PARA_KEY_SIZE and the current
     * path list under PARA_KEY_PUBLICK.
     */
    public static final void startSysGallery(Activity act, int requestCode, int size, ArrayList<String> list) {
        Intent intent = new Intent(act, PhotoAlblumActivity.class);
        intent.putExtra(PARA_KEY_SIZE, size);
        intent.putStringArrayListExtra(PARA_KEY_PUBLICK, list);
        act.startActivityForResult(intent, requestCode);
    }


    /**
     * Asks a camera app to write a photo to filePath; returns true once the request is sent and
     * false if building the Uri or starting the activity throws, for example when no app handles
     * image capture.
     */
    public static final boolean startMediaStore(Activity act, int requestCode, String filePath) {
        boolean ret = true;
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(act, act.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera save the full image at that Uri, so the caller reads
            // the picture from filePath rather than from the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
            // setFlags replaces any flags set earlier; NO_USER_ACTION keeps the caller from
            // receiving onUserLeaveHint when the camera comes to the front.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            act.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            MyLog.error(TAG, e);
            ret = false;
        }
        return ret;
    }

    /**
     * Alias that forwards to startMediaStore unchanged, including its true/false result.
     */
    public static final boolean startSysCammera(Activity act, int requestCode, String filePath) {
        return startMediaStore(act, requestCode, filePath);
    }

    /**
     * Entry to a chain of overloads: each one fills one default and calls the next, ending in the
     * eight-argument launcher.
     */
    public static final void startWebViewActivity(Context context, String url, String title) {
        startWebViewActivity(context, url, title, null);
    }


    /**
     * Skips the middle of the chain: contents and picUrl null, newId 0, title shown, with share
     * set by the caller.
     */
    public static final void startWebViewActivity(Context context, String url, String title, boolean isShare) {
        startWebViewActivity(context, url, title, null, null, 0, true, isShare);
    }

    /**
     * Trace of the defaults: contents null here, then picUrl null, then newId 0 and isShowTitle
     * true, and finally share true from the seven-argument overload.
     */
    public static final void startWebViewActivity(Context context, String url, String title, String contents) {
        startWebViewActivity(context, url, title, contents, null);
    }

    public static final void startWebViewActivity(Context context, String url, String title, String contents, String picUrl) {
        startWebViewActivity(context, url, title, contents, picUrl, true);
    }

    public static final void startWebViewActivity(Context context, String url, String title, String contents, String picUrl, boolean isShowTitle) {
        startWebViewActivity(context, url, title, contents, picUrl, 0, isShowTitle);
    }

    /**
     * News variant: forwards with isCollected false, so no collected marker or request code is
     * added.
     */
    public static final void startWebViewActivity(Context context, String url, PNewsItemEntity para, int pos) {
        startWebViewActivity(context, url, para, false, pos);
    }

    public static final void startWebViewActivity(Context context, String url, PNewsItemEntity para, boolean isCollected, int pos) {
        // An empty or null url opens nothing and the call returns silently.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(KEY_WEB_URL, url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // PARA_KEY_FLAG is always true for the news variant; the same key is set by the
            // eight-argument launcher only when picUrl is the "pic" marker.
            intent.putExtra(PARA_KEY_FLAG, true);
            intent.putExtra(PARA_KEY_DATA, para);
            if (isCollected) {
                // The request code 100 is stored only as an extra for collected items; the launch
                // itself is a plain startActivity, so no result reaches the caller.
                intent.putExtra(PARA_KEY_REQUEST, 100);
            }
            intent.putExtra(PARA_KEY_COLLECTED, isCollected);
            intent.putExtra(PARA_KEY_POS, pos);
            context.startActivity(intent);
        }
    }

    /**
     * Main web-view launcher: nothing happens for an empty url; otherwise the url, news id and
     * share flag are always sent, and title, contents and picture only when non-empty.
     */
    public static final void startWebViewActivity(Context context, String url, String title, String contents, String picUrl, long newId, boolean isShowTitle, boolean isShowChare) {
        boolean isNull = TextUtils.isEmpty(url);
        if (!isNull) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(KEY_WEB_URL, url);
            intent.putExtra(NEWS_ID, newId);
            intent.putExtra(PARA_KEY_ISSHARE, isShowChare);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra(PARA_KEY_TITLE, title);
            }
            if (!TextUtils.isEmpty(contents)) {
                intent.putExtra(PARA_KEY_CONTENTS, contents);
            }
            if (!TextUtils.isEmpty(picUrl)) {
                // The literal "pic" is a marker rather than an address: it sets PARA_KEY_FLAG true
                // and no picture URL is sent; any other non-empty value is sent under
                // PARA_KEY_PICURL.
                boolean isLocal = picUrl.equals("pic");
                if (isLocal) {
                    intent.putExtra(PARA_KEY_FLAG, true);
                } else {
                    intent.putExtra(PARA_KEY_PICURL, picUrl);
                }
            }
            // The boolean is stored under PARA_KEY_NOTITLE exactly as passed; the overloads above
            // default it to true.
            intent.putExtra(IntentUtils.PARA_KEY_NOTITLE, isShowTitle);
            context.startActivity(intent);
        }
    }

    /**
     * Fixes the share flag to true and forwards every other argument unchanged.
     */
    public static final void startWebViewActivity(Context context, String url, String title, String contents, String picUrl, long newId, boolean isNotShowTitle) {
        startWebViewActivity(context, url, title, contents, picUrl, newId, isNotShowTitle, true);
    }

    /**
     * Opens LoanWebViewActivity with a JavaScript-inject switch; a non-negative requestCode waits
     * for a result and needs an Activity context, since other contexts start nothing in that
     * branch, while a negative code starts it plainly.
     */
    public static final void startWebViewActivity(Context context, String url, String title, boolean js, int requestCode) {
        Intent intent = new Intent(context, LoanWebViewActivity.class);
        intent.putExtra(PARA_KEY_WEB_URL, url);
        intent.putExtra(PARA_KEY_TITLE, title);
        intent.putExtra(PARA_KEY_JSINJECT, js);
        if (requestCode >= 0) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Default overload: type -1, which is also sent as the request-code extra.
     */
    public static final void startSearchActivity(Context context, String para) {
        startSearchActivity(context, para, -1);
    }

    /**
     * The same type value is written under both PARA_KEY_TYPE and PARA_KEY_REQUEST; the launch
     * itself is a plain start with no result.
     */
    public static final void startSearchActivity(Context context, String para, int type) {
        Intent intent = new Intent(context, SearchCityActivity.class);
        intent.putExtra(PARA_KEY_PUBLICK, para);
        intent.putExtra(PARA_KEY_TYPE, type);
        intent.putExtra(PARA_KEY_REQUEST, type);
        context.startActivity(intent);
    }

    /**
     * Convenience form that resolves a link with no title, contents or picture overrides.
     */
    public static final Intent goToIntent(Activity context, String pageInfo) {
        Intent intent = goToIntent(context, pageInfo, null, null, null);
        return intent;
    }

    /**
     * Resolves pageInfo to an intent, starts it in a new task and returns it; the return is null
     * when pageInfo is empty or the link maps to no screen, and in that case nothing is started.
     */
    public static final Intent goToIntent(Context context, String pageInfo, String title, String contents, String picUrl) {
        Intent intent = null;
        if (!TextUtils.isEmpty(pageInfo)) {
            // isFromBrowser is false here, so http(s) links always open in the in-app
            // WebViewActivity rather than an external browser.
            intent = getIntentByUrl(context, pageInfo, title, contents, picUrl, false, false);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        return intent;
    }



    /**
     * Opens the contract page for loan lid; an Activity context waits for a result on requestCode,
     * any other context gets NEW_TASK and no result.
     */
    public static final void startContractWebViewActivity(Context context, String url, String title, String lid, int requestCode) {
        Intent intent = new Intent(context, LoanContractWebViewActivity.class);
        intent.putExtra(PARA_KEY_WEB_URL, url);
        intent.putExtra(PARA_KEY_TITLE, title);
        intent.putExtra(CONTRACT_KEY_LID, lid);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Resolves a link and launches it from an Activity, rerouting two pages: the apply page is
     * reopened through startLoanIDActivity with the stored login cookie and location, and the
     * contract page through startContractWebViewActivity. Every other resolved intent starts for a
     * result on requestCode; an unresolved link does nothing.
     */
    public static final void startIntentAndLoanSDK(Activity context, String urlInfo, boolean isFromJPush, int requestCode, boolean isFromBrowser) {
        Intent intentstart = getIntentByUrl(context, urlInfo, isFromJPush, isFromBrowser);

        // Cookie and coordinates are read from the controllers up front, although only the apply
        // branch uses them.
        String cookie = LoginController.getInstance().getLoanCookie();
        String la = LBSController.getInstance().getLa();
        String lo = LBSController.getInstance().getLo();
        if (null != intentstart) {
            String lid = intentstart.getStringExtra(PARA_KEY_LID);
            String pageInfo = intentstart.getStringExtra(PARA_KEY_PAGE);

            if (!TextUtils.isEmpty(pageInfo)) {
                // An order-detail intent whose lid is empty matches no branch here and falls
                // through to the final else, which starts it the same way.
                if (pageInfo.equals(PAGE_INFO_ORDER_DETAIL) && !TextUtils.isEmpty(lid)) {
                    context.startActivityForResult(intentstart, requestCode);
                } else if (pageInfo.equals(PAGE_INFO_APPLYCFG)) {
                    lid = intentstart.getStringExtra(PARA_KEY_LID);
                    try {
                        // Goes through the cookie check: with no login cookie the exception is
                        // caught and printed and no screen opens; requestCode -1 means no result
                        // is delivered.
                        IntentUtils.startLoanIDActivity(context, null, lid, "", la, lo, cookie, -1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (pageInfo.equals(PAGE_CONTRACT)) {
                    lid = intentstart.getStringExtra(PARA_KEY_LID);
                    try {
                        String webUrl = intentstart.getStringExtra(PARA_KEY_WEB_URL);
                        // The contract screen is rebuilt from the resolved intent's url and lid
                        // and started with the fixed request code 262 instead of the caller's
                        // requestCode.
                        IntentUtils.startContractWebViewActivity(context, webUrl, "合同确认页", lid, 262);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    context.startActivityForResult(intentstart, requestCode);
                }
            } else {
                context.startActivityForResult(intentstart, requestCode);
            }


        }
    }


    /**
     * Resolves a link for in-app display, keeping the JPush origin flag and never choosing the
     * external browser.
     */
    public static final Intent getIntentByUrl(Context context, String urlInfo, boolean isFromJPush) {
        Intent intent = getIntentByUrl(context, urlInfo, null, null, urlInfo, isFromJPush, false);
        return intent;
    }

    /**
     * Like the three-argument resolver but lets the caller send http(s) links to the system
     * browser; title, contents and picture are left to their defaults.
     */
    public static final Intent getIntentByUrl(Context context, String urlInfo, boolean isFromJPush, boolean isFromBrowser) {
        Intent intent = getIntentByUrl(context, urlInfo, null, null, null, isFromJPush, isFromBrowser);
        return intent;
    }


    /**
     * Central link resolver: returns null for an empty link or an unrecognised page, an external
     * VIEW intent or a WebViewActivity intent for http(s) links, and otherwise an intent for the
     * screen named by the link's page with its query values copied into extras.
     */
    public static final Intent getIntentByUrl(Context context, String urlInfo, String title, String contents, String picUrl, boolean isFromJPush, boolean isFromBrowser) {
        Intent intent = null;
        boolean isNull = TextUtils.isEmpty(urlInfo);
        if (!isNull) {
            String urlType = parseUrl(urlInfo);
            // Matching is by prefix of the text before the first colon, so both "http" and "https"
            // links count as web links, and every other scheme goes to page parsing.
            boolean isNormalUrl = urlType.startsWith("http");

            if (isNormalUrl) {
                if (isFromBrowser) {
                    // For browser links only the action and data are set; no title or share extras
                    // are added.
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(urlInfo);
                    intent.setData(content_url);
                } else {
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra(KEY_WEB_URL, urlInfo);


                    // Empty title and contents fall back to the app_name and loan_common_req
                    // string resources, so the web view always has share text.
                    String realTitle = TextUtils.isEmpty(title) ? context.getResources().getString(R.string.app_name) : title;
                    intent.putExtra(PARA_KEY_TITLE, realTitle);

                    String content = TextUtils.isEmpty(contents) ? context.getResources().getString(R.string.loan_common_req) : contents;
                    intent.putExtra(PARA_KEY_CONTENTS, content);
                    intent.putExtra(PARA_KEY_CONTENTS, content);
                    String realPic = TextUtils.isEmpty(picUrl) ? "http://cdn.example/images/app/icon_share.png" : picUrl;
                    intent.putExtra(PARA_KEY_PICURL, realPic);
                }
            } else {
                // StrUtil.parsePageInfo extracts the page name for links of the powerfulfin
                // scheme, and StrUtil.parseParas turns the query into a key-to-value map; values
                // are cast to String below, so the map must hold strings for these keys.
                String pageInfo = StrUtil.parsePageInfo("powerfulfin", urlInfo);
                MyLog.debug(TAG, "[goToIntent] pageInfo:" + pageInfo);
                Map<String, Object> paras = StrUtil.parseParas(urlInfo);
                // Order detail needs a lid parameter; without it no intent is built and the method
                // returns null.
                if (pageInfo.equals(PAGE_INFO_ORDER_DETAIL)) {
                    if (paras.containsKey(CONTRACT_KEY_LID)) {
                        intent = new Intent(context, OrderDetailActivity.class);
                        String value = (String) paras.get(CONTRACT_KEY_LID);
                        intent.putExtra(PARA_KEY_PAGE, pageInfo);
                        intent.putExtra(PARA_KEY_LID, value);
                        intent.putExtra(PARA_KEY_REQUEST, 2049);
                    }
                } else if (pageInfo.equals(PAGE_INFO_APPLYCFG)) {
                    // The apply page takes its loan id from the "oid" parameter but sends it under
                    // PARA_KEY_LID, and forwards the optional resource value.
                    if (paras.containsKey("oid")) {
                        intent = new Intent(context, LoanIDActivity.class);
                        String id = (String) paras.get("oid");
                        if (paras.containsKey(PARA_RESOURCE)) {
                            String source = (String) paras.get(PARA_RESOURCE);
                            intent.putExtra(PARA_RESOURCE, source);
                        }
                        intent.putExtra(PARA_KEY_LID, id);
                        intent.putExtra(PARA_KEY_PAGE, pageInfo);
                        intent.putExtra(PARA_KEY_REQUEST, 41);
                    }
                } else if (pageInfo.equals(PAGE_CONTRACT)) {
                    // The contract link carries a whole address inside its url parameter; it is
                    // percent-decoded first (for example "%3A" becomes ":") and then parsed again
                    // so the lid can be taken from the nested address.
                    String key = KEY_WEB_URL;
                    if (paras.containsKey(key)) {
                        intent = new Intent(context, LoanContractWebViewActivity.class);
                        String value = (String) paras.get(key);
                        value = URLDecoder.decode(value);

                        Map<String, Object> webViewParas = StrUtil.parseParas(value);
                        String lid = (String) webViewParas.get(CONTRACT_KEY_LID);

                        intent.putExtra(PARA_KEY_PAGE, pageInfo);
                        intent.putExtra(PARA_KEY_TITLE, "合同确认页");
                        intent.putExtra(CONTRACT_KEY_LID, lid);
                        intent.putExtra(PARA_KEY_WEB_URL, value);
                        intent.putExtra(PARA_KEY_REQUEST, 48);
                    }
                } else if (pageInfo.equals(PAGE_INFO_QRAPPLYCFG)) {
                    // The QR-apply page opens the scanner with no parameters beyond the page tag.
                    intent = new Intent(context, CaptureActivity.class);
                    intent.putExtra(PARA_KEY_PAGE, pageInfo);
                } else if (pageInfo.equals(PAGE_INFO_MSGLIST)) {
                } else if (pageInfo.equals(PAGE_INFO_REPAYLIST)) {
                    // Repay list needs lid and opens the repayment plan screen for that loan.
                    if (paras.containsKey(CONTRACT_KEY_LID)) {
                        intent = new Intent(context, LoanPlanActivity.class);
                        String dataTmp = (String) paras.get(CONTRACT_KEY_LID);
                        intent.putExtra(PARA_KEY_LID, dataTmp);
                        intent.putExtra(PARA_KEY_PAGE, pageInfo);
                        intent.putExtra(PARA_KEY_REQUEST, 2049);
                    }
                } else if (pageInfo.equals(PAGE_INFO_REPAY)) {
                    if (paras.containsKey(CONTRACT_KEY_LID)) {
                        // Builds the repayment intent directly, mirroring
                        // startLoanEPayRechargeActivity: location only when both coordinates are
                        // present, the login cookie, type -1, and a parameter entity holding just
                        // the lid.
                        intent = new Intent(context, LoanEPayRechargeActivity.class);
                        String lid = (String) paras.get(CONTRACT_KEY_LID);
                        intent.putExtra(PARA_KEY_LID, lid);
                        intent.putExtra(PARA_KEY_PAGE, pageInfo);
                        String cookie = LoginController.getInstance().getLoanCookie();
                        String la = LBSController.getInstance().getLa();
                        String lo = LBSController.getInstance().getLo();
                        if (!TextUtils.isEmpty(la) && !TextUtils.isEmpty(lo)) {
                            intent.putExtra(PARA_KEY_LA, la);
                            intent.putExtra(PARA_KEY_LO, lo);
                        }
                        LoanEPayRechargeParaEntity para = new LoanEPayRechargeParaEntity();
                        para.lid = lid;
                        intent.putExtra(PARA_KEY_COOKIE, cookie);
                        intent.putExtra(PARA_KEY_TYPE, -1);
                        intent.putExtra(PARA_KEY_DATA, para);
                        intent.putExtra(PARA_KEY_REQUEST, 2049);
                    }
                } else if (pageInfo.equals(PAGE_INFO_LOAN_VIDEO)) {
                    if (paras.containsKey(CONTRACT_KEY_LID)) {
                        // The video contract page opens the camera screen for the loan given by
                        // lid.
                        intent = new Intent(context, CameraActivity.class);
                        String value = (String) paras.get(CONTRACT_KEY_LID);
                        intent.putExtra(PARA_KEY_LID, value);
                        intent.putExtra(PARA_KEY_PAGE, pageInfo);
                        intent.putExtra(PARA_KEY_REQUEST, 49);
                    }
                } else if (pageInfo.equals(PAGE_INFO_LOAN_EDITBANK)) {
                    // The edit-bank intent is created even with no parameters; bankid takes
                    // precedence, and lid is read only when bankid is absent, so at most one of
                    // the two extras is set and empty values are skipped.
                    intent = new Intent(context, LoanAddBankCardActivity.class);
                    if (paras.containsKey("bankid")) {
                        String bankId = (String) paras.get("bankid");
                        if (!TextUtils.isEmpty(bankId)) {
                            intent.putExtra(PARA_KEY_EDITBANK, bankId);
                        }
                    } else if (paras.containsKey(CONTRACT_KEY_LID)) {
                        String lid = (String) paras.get(CONTRACT_KEY_LID);
                        if (!TextUtils.isEmpty(lid)) {
                            intent.putExtra(PARA_KEY_LID, lid);
                        }
                    }
                    intent.putExtra(PARA_KEY_PAGE, pageInfo);
                } else if (pageInfo.equals(PAGE_INFO_LOAN_BANKLIST)) {
                    // The bank list page needs no parameters and opens the card manager with only
                    // the page tag.
                    intent = new Intent(context, LoanBankCardManagerActivity.class);
                    intent.putExtra(PARA_KEY_PAGE, pageInfo);
                }
            }
        }
        // Every resolved intent, of any kind, records whether it came from a JPush notification
        // under "from_jpush".
        if (intent != null) {
            intent.putExtra("from_jpush", isFromJPush);
        }
        return intent;
    }

    // Returns the part of the url before the first colon (its scheme).
    private static final String parseUrl(String urlInfo) {
        String tmpData = "";
        // String.split drops trailing empty pieces, so ":" yields an empty array and the length
        // check returns ""; "abc" with no colon returns "abc", and ":x" returns "".
        String[] arr = urlInfo.split(":");
        if (arr.length > 0) {
            tmpData = arr[0];
        }
        return tmpData;
    }

    /**
     * Opens the add-card screen for a loan, waiting for a result; lid, sName, source and the
     * echoed request code are always sent.
     */
    public static final void startAddBankCardActivity(String lid, String source, Activity activity, String sName, int requestCode) {
        Intent intent = new Intent(activity, LoanAddBankCardActivity.class);
        intent.putExtra(IntentUtils.PARA_KEY_LID, lid);
        intent.putExtra(IntentUtils.SNAME, sName);
        intent.putExtra(PARA_RESOURCE, source);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the shorter add-card launcher, plus channelType, order id and application sequence.
     */
    public static final void startAddBankCardActivity(String lid, String source, Activity activity, String channelType, String sName, int requestCode, String orderId, String applSeq) {
        Intent intent = new Intent(activity, LoanAddBankCardActivity.class);
        intent.putExtra(IntentUtils.PARA_KEY_LID, lid);
        intent.putExtra(IntentUtils.SNAME, sName);
        intent.putExtra(PARA_RESOURCE, source);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        intent.putExtra("orderId", orderId);
        intent.putExtra("applSeq", applSeq);
        intent.putExtra("channelType", channelType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Each entity is added only when non-null, so the screen can tell which of the four inputs it
     * was given by checking which keys are present.
     */
    public static final void startAddBankCardActivity(Activity activity, LoanEPayRechargeParaEntity para, LoanPRopPayEntity propBank, LoanPApplyCfgGetSureEntity applySure, LoanPBankEntity loanBankAlter, int requestCode) {
        Intent intent = new Intent(activity, LoanAddBankCardActivity.class);
        if (para != null) {
            intent.putExtra(IntentUtils.PARA_KEY_DATA, para);
        }
        if (propBank != null) {
            intent.putExtra(IntentUtils.PARA_KEY_LOAN_BANK, propBank);
        }
        if (applySure != null) {
            intent.putExtra(IntentUtils.PARA_KEY_LOAN_CFG_RSP, applySure);
        }
        if (loanBankAlter != null) {
            intent.putExtra(IntentUtils.PARA_KEY_LOAN_BANK_ALTER, loanBankAlter);
        }
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same selective packing as the previous overload, with order id and application sequence
     * always added, even when null.
     */
    public static final void startAddBankCardActivity(Activity activity, LoanEPayRechargeParaEntity para, LoanPRopPayEntity propBank, LoanPApplyCfgGetSureEntity applySure, LoanPBankEntity loanBankAlter, int requestCode, String orderId, String applSeq) {
        Intent intent = new Intent(activity, LoanAddBankCardActivity.class);
        if (para != null) {
            intent.putExtra(IntentUtils.PARA_KEY_DATA, para);
        }
        if (propBank != null) {
            intent.putExtra(IntentUtils.PARA_KEY_LOAN_BANK, propBank);
        }
        if (applySure != null) {
            intent.putExtra(IntentUtils.PARA_KEY_LOAN_CFG_RSP, applySure);
        }
        if (loanBankAlter != null) {
            intent.putExtra(IntentUtils.PARA_KEY_LOAN_BANK_ALTER, loanBankAlter);
        }
        intent.putExtra("orderId", orderId);
        intent.putExtra("applSeq", applSeq);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Check mode of LoanDataCheckActivity: lid goes under PARA_KEY_PUBLICK and the phone under
     * PARA_KEY_TYPE, unlike the modify launcher, which uses PARA_KEY_LID.
     */
    public static final void startLoanDataCheckActivity(final Activity activity, String lid, String phone, int requestCode) {
        Intent intent = new Intent(activity, LoanDataCheckActivity.class);
        intent.putExtra(IntentUtils.PARA_KEY_PUBLICK, lid);
        intent.putExtra(IntentUtils.PARA_KEY_TYPE, phone);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the same LoanDataCheckActivity in modify mode, with flag, location and cookie, plus
     * the user-info entity only when non-null.
     */
    public static final void startLoanDataModifyActivity(String la, String lo, String cookie, String lid, boolean
            flag, Activity activity, LoanRspUserInfoEntity para, int requestCode) {
        Intent intent = new Intent(activity, LoanDataCheckActivity.class);
        intent.putExtra(IntentUtils.PARA_KEY_LID, lid);
        intent.putExtra(IntentUtils.PARA_KEY_FLAG, flag);
        intent.putExtra(IntentUtils.PARA_KEY_LA, la);
        intent.putExtra(IntentUtils.PARA_KEY_LO, lo);
        intent.putExtra(IntentUtils.PARA_KEY_COOKIE, cookie);
        if (para != null) {
            intent.putExtra(PARA_KEY_DATA, para);
        }
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }


    public static final void startCall(Context context, String tel) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Treats action as a URI for ACTION_VIEW; an empty value does nothing, and a failure such as
     * no app able to handle it is logged and swallowed.
     */
    public static final void startSysActivity(Context context, String action) {
        boolean isNull = TextUtils.isEmpty(action);
        if (!isNull) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                MyLog.error(TAG, e);
            }
        }
    }

    /**
     * Hands the address to whichever app handles VIEW for it; there is no NEW_TASK flag and no
     * exception handling, so the caller needs an Activity context and a handler must exist.
     */
    public static final void startDownLoadApk(Context context, String url) {
        Intent it = new Intent();
        it.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        it.setData(content_url);
        context.startActivity(it);
    }

    /**
     * The three public wrappers differ only in the type value written under PARA_KEY_TYPE: 1 for
     * the local variant, 2 for the network variant and 3 for the album variant.
     */
    public static final void startPicScaneLocActivity(Activity context, int requestCode, ArrayList<String> list, int pos) {
        startPicScaneActivity(context, requestCode, list, pos, 1);
    }

    public static final void startPicScaneNetActivity(Context context, int requestCode, ArrayList<String> list, int pos) {
        startPicScaneActivity(context, requestCode, list, pos, 2);
    }

    public static final void startPicScanAblueActivity(Context context, int requestCode, ArrayList<String> list, int pos) {
        startPicScaneActivity(context, requestCode, list, pos, 3);
    }

    /**
     * Shared body for the path-list viewers: passes the list and start position, then uses a
     * result for Activity contexts and a new task otherwise.
     */
    private static final void startPicScaneActivity(Context context, int requestCode, ArrayList<String> list, int pos, int type) {
        Intent intent = new Intent(context, PicScanActivity.class);
        intent.putStringArrayListExtra(PARA_KEY_PUBLICK, list);
        intent.putExtra(PARA_KEY_POS, pos);
        intent.putExtra(PARA_KEY_TYPE, type);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static final void startPicAlblumActivity(Activity context, int requestCode, ArrayList<String> list) {
        Intent intent = new Intent(context, PhotoAlblumActivity.class);
        // A fixed size of 5 is sent under PARA_KEY_SIZE, the same key startSysGallery fills from
        // its argument.
        intent.putExtra(PARA_KEY_SIZE, 5);
        intent.putStringArrayListExtra(PARA_KEY_PUBLICK, null);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Entity-list viewer using type 4; the ArrayList goes through the Serializable form of
     * putExtra, so every LoanPicEntity in it must be serializable when the intent is sent.
     */
    public static final void startPicScane(Context context, int requestCode, ArrayList<LoanPicEntity> list, int pos) {
        Intent intent = new Intent(context, PicScanActivity.class);
        intent.putExtra(PARA_KEY_TYPE, 4);
        intent.putExtra(PARA_KEY_LIST, list);
        intent.putExtra(PARA_KEY_POS, pos);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Always starts the repayment plan in a new task with no result, so it works from any context.
     */
    public static final void startLoanPlanActivity(Context context, String lid, String channelType) {
        Intent intent = new Intent(context, LoanPlanActivity.class);
        intent.putExtra(PARA_KEY_LID, lid);
        intent.putExtra("channelType", channelType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Plain start with no NEW_TASK flag, so the context is expected to be an Activity.
     */
    public static final void startMsgActivity(Context context) {
        Intent intent = new Intent(context, MsgActivity.class);
        context.startActivity(intent);
    }

    /**
     * Overload resolution picks this variant when the argument is typed as an Activity, giving a
     * result; the Context variant below echoes the code as an extra and opens in a new task.
     */
    public static final void startCameraActivity(Activity context, String lid, int requestCode) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(PARA_KEY_LID, lid);
        context.startActivityForResult(intent, requestCode);
    }

    public static final void startCameraActivity(Context context, String lid, int requestCode) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra(PARA_KEY_LID, lid);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static final void startModifyPwdActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the location step of the application, with the loan id, resource and echoed request
     * code.
     */
    public static final void startLocationActivity(String lid, String source, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoanLocationActivity.class);
        intent.putExtra(IntentUtils.PARA_KEY_LID, lid);
        intent.putExtra(IntentUtils.PARA_RESOURCE, source);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Basic contact-way launch with just the loan id and echoed request code.
     */
    public static final void startContactActivity(String lid, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoanContactWayActivity.class);
        intent.putExtra(IntentUtils.PARA_KEY_LID, lid);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Adds the switch and text extras under LoanContactWayActivity's own key constants, together
     * with org code and channelType.
     */
    public static final void startContactActivity(String lid, Activity activity, boolean tAsswitch, String yuxingExtra, String orgCode, String channelType, int requestCode) {
        Intent intent = new Intent(activity, LoanContactWayActivity.class);
        intent.putExtra(IntentUtils.PARA_KEY_LID, lid);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        intent.putExtra(LoanContactWayActivity.YUXING_EXTAR1, tAsswitch);
        intent.putExtra(IntentUtils.YUXING_ORG_CODE, orgCode);
        intent.putExtra(LoanContactWayActivity.YUXING_EXTAR2, yuxingExtra);
        intent.putExtra("channelType", channelType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Contact-way launch that also passes the resource value under PARA_RESOURCE.
     */
    public static final void startContactActivity(String lid, String source, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoanContactWayActivity.class);
        intent.putExtra(IntentUtils.PARA_KEY_LID, lid);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        intent.putExtra(IntentUtils.PARA_RESOURCE, source);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the supplementary contacts screen with the same lid, resource and request-code extras
     * as the location launcher.
     */
    public static final void startSupplyContactActivity(String lid, String source, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SupplyContactActivity.class);
        intent.putExtra(IntentUtils.PARA_KEY_LID, lid);
        intent.putExtra(IntentUtils.PARA_RESOURCE, source);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the application result entity under PARA_KEY_DATA and waits for the result on
     * requestCode.
     */
    public static final void startLoanResultActivity(Activity activity, LoanVApplyResultEntity data, int requestCode) {
        Intent intent = new Intent(activity, LoanApplyResultActivity.class);
        intent.putExtra(IntentUtils.PARA_KEY_DATA, data);
        activity.startActivityForResult(intent, requestCode);
    }

    public static final void startLoanDegreeActivity(String lid, String source, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoanDegreeActivity.class);
        intent.putExtra(PARA_KEY_LID, lid);
        intent.putExtra(PARA_RESOURCE, source);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Degree launch that adds the switch and extra text under literal "tag_loan_degree" keys,
     * alongside org code and channelType.
     */
    public static final void startLoanDegreeActivity(String lid, String source, Activity activity, boolean tAswitch, String degreeExtra, String orgCode, String channelType, int requestCode) {
        Intent intent = new Intent(activity, LoanDegreeActivity.class);
        intent.putExtra(PARA_KEY_LID, lid);
        intent.putExtra(PARA_RESOURCE, source);
        intent.putExtra(PARA_KEY_REQUEST, requestCode);
        intent.putExtra("tag_loan_degree", tAswitch);
        intent.putExtra(YUXING_ORG_CODE, orgCode);
        intent.putExtra("tag_loan_degree2", degreeExtra);
        intent.putExtra("channelType", channelType);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void refreshImgToSys(Context context, String imgPath) {
        final File file = new File(imgPath);

        // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file's Uri asks the media scanner
        // to index the image so gallery apps can list it.
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scannerIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scannerIntent);
    }

    /**
     * Opens the system contact picker; returns false when the launch throws, such as when no app
     * can pick contacts, and true once the request is sent.
     */
    public static final boolean startContactListActivity(Activity activity, int requestCode) {
        boolean isFinish = true;
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            MyLog.error(TAG, e);
            isFinish = false;
        }
        return isFinish;
    }

    /**
     * Opens the in-app scanner with a type for the scan and waits for the decoded result on
     * requestCode.
     */
    public static void startBarCodeActivity(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra(PARA_KEY_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startBarCodeActivity(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Default-type overload: sends type 0.
     */
    public static void startBarCodeActivity(Activity activity, int requestCode) {
        startBarCodeActivity(activity, 0, requestCode);
    }

    public static final boolean startEmailActivity(Context context, String email) {
        boolean ret = true;
        try {
            // The mailto Uri with ACTION_SENDTO limits the chooser to email apps, and the subject
            // and body are preset; returns false if no chooser can be shown.
            Uri uri = Uri.parse("mailto:" + email);
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.putExtra(Intent.EXTRA_SUBJECT, "示例平台-联系我们");
            intent.putExtra(Intent.EXTRA_TEXT, "意见反馈:");
            intent.setData(uri);
            context.startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
        } catch (Exception e) {
            MyLog.error(TAG, e);
            ret = false;
        }
        return ret;
    }

    /**
     * Only the apply page is handled; it opens LoanIDActivity in a new task from the push's lid,
     * and any other page does nothing. pushInfo and its pageInfo must be non-null, since equals is
     * called on the page value.
     */
    public static final void startPushPage(Activity context, BPushInfoEntity pushInfo) {
        String page = pushInfo.pageInfo;
        if (page.equals(PAGE_INFO_APPLYCFG)) {
            String cookie = pushInfo.loanCookie;
            String lid = pushInfo.lid;
            String la = pushInfo.la;
            String lo = pushInfo.lo;
            startLoanIDActivity(context, lid);
        }
    }

    /**
     * Opens the publish screen with kid under PARA_KEY_PUBLICK, without flags, so an Activity
     * context is expected.
     */
    public static final void startQAPublishActivity(Context context, String kid) {
        Intent intent = new Intent(context, QAPublishActivity.class);
        intent.putExtra(IntentUtils.PARA_KEY_PUBLICK, kid);
        context.startActivity(intent);
    }

    public static final void startQuestionDetailActivity(Context context, String questionId) {
        startQuestionDetailActivity(context, questionId, null, null);
    }

    /**
     * The question id is always sent; the title and extra info only when non-empty, so the detail
     * screen must handle their absence.
     */
    public static final void startQuestionDetailActivity(Context context, String questionId, String kInfo, String title) {

        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra(QUESTION_ID, questionId);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(PARA_KEY_TITLE, title);
        }
        if (!TextUtils.isEmpty(kInfo)) {
            intent.putExtra(IntentUtils.PARA_KEY_PUBLICK, kInfo);
        }
        context.startActivity(intent);
    }

    public static final void startHomeBannerDetailsActivity(Context context, HomeBannerEntity entity) {

    }
}
