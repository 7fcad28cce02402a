/*
 * Shows a loan contract page in a WebView and sends the user's agreement to the server. onCreate
 * reads the URL, title and lid from the intent, then initLayout sets up the WebView, pushes saved
 * cookies into it and loads the page. Load errors reach the UI through mHandler, which swaps the
 * page for a blank view with a retry button. Scroll callbacks show or hide a hint, and the agree
 * button gets its click listener only in onPageEnd. Its click posts an agreement request for mLid
 * and closes the screen on success.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseTaskActivity;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.ScrollWebView;
import com.galnotor.android.file.SharePreCookie;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.LoanReqContractCfEntity;
import com.galnotor.android.http.rsp.LoanRspContractCfEntity;
import com.galnotor.common.common.NetCommon;
import com.galnotor.common.common.ReqNoCommon;
import com.galnotor.common.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:合同页面
 */
public class LoanContractWebViewActivity extends LoanBaseTaskActivity implements ScrollWebView.OnScrollChangeListener,View.OnClickListener{


    private String mUrl;
    private ScrollWebView mContractWeb;
    private BlankEmptyView mBlankView;
    private Button mAgreeBtn;
    private String mTitle;
    private String mLid;
    private TextView mContractHint;
    private DaShengHeaderView mContractHeader;

    private List<Integer> mReqList = new ArrayList<>();
    
    /**
     * Message "what" code that tells mHandler to show the blank error view.
     */
    public static final int FLAG_EMPTYVIEW = 1;//空页面
    public static final int RESULT_BACK = 2; //回退
    /**
     * Receives error messages posted from onReceivedError and builds the error view with arg1 as
     * the error code and obj as the description.
     */
    private Handler mHandler = new Handler(){
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == FLAG_EMPTYVIEW){
                int errorCode = msg.arg1;
                String errorTips = (String) msg.obj;
                initEmptyView(errorCode, errorTips);
            }
        }
    };

    /**
     * The header's left button finishes with RESULT_OK and key_public set to RESULT_BACK (2), so
     * the caller can tell a back press apart from the success path in onClick, which finishes
     * without setting a result.
     */
    private DaShengHeaderView.BtnClickListener mBtnListener = new DaShengHeaderView.BtnClickListener() {
        @Override
        public void btnLeftClick() {
            Intent intent = new Intent();
            intent.putExtra("key_public", RESULT_BACK);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoading("");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoadingDialog();
        }

        // Every link is loaded in this same WebView, and returning true stops the WebView from
        // handling it on its own. Cookies are synced for mUrl, the first page, not for the clicked
        // url.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mContractWeb != null) {
                setSynCookies(mUrl);
                mContractWeb.loadUrl(url);
            }
            return true;
        }

        // Error details travel in the Message: the code in arg1 and the description in obj.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Message msg = Message.obtain();
            msg.what = FLAG_EMPTYVIEW;
            msg.arg1 = errorCode;
            msg.obj = description;
            mHandler.sendMessage(msg);
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page's own title replaces the title taken from the intent.
            if (mContractHeader != null) mContractHeader.setTitle(title);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_contract);
        // inputExtras must run before initLayout, which reads mUrl and mTitle.
        inputExtras();
        initLayout();
    }

    /**
     * 解析url地址，和设置标题
     */
    private void inputExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The raw key_weburl extra goes through NetCommon.getContractUrl. With no intent, mUrl
            // stays null and initLayout loads nothing.
            mUrl = NetCommon.getContractUrl(intent.getStringExtra("key_weburl"));
            mTitle = intent.getStringExtra("key_title");
            mLid = intent.getStringExtra("lid");

        }
    }

    /**
     * 初始化Layout， 加载h5页面
     */
    private void initLayout() {
        mContractHint = (TextView) findViewById(R.id.tv_contract_hint);
        mContractHeader = (DaShengHeaderView) findViewById(R.id.contract_header);
        mContractHeader.setBtnClickListener(mBtnListener);
        String title = "";
        // A null or empty title becomes "", so the header always gets a non-null string.
        if (!TextUtils.isEmpty(mTitle)) title = mTitle;
        mContractHeader.setTitle(title);
        mBlankView = (BlankEmptyView) findViewById(R.id.contract_blank);
        mAgreeBtn = (Button) findViewById(R.id.btn_agree_contract);
        mContractWeb = (ScrollWebView) findViewById(R.id.contract_webView);
        mContractWeb.setWebViewClient(webViewClient);
        mContractWeb.setWebChromeClient(chromeClient);
        mContractWeb.getSettings().setBuiltInZoomControls(true);// 显示放大缩小按钮(wap网页不支持)
        mContractWeb.getSettings().setUseWideViewPort(true); // 将图片调整到适合webView的大小(排版有异)
        mContractWeb.getSettings().setSupportZoom(true); // 支持屏幕缩放
        mContractWeb.getSettings().setDefaultTextEncodingName("UTF-8");
        WebSettings webSetting = mContractWeb.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The app tag is added right after the stock user agent with no space between them. With
        // SDK 28 the added part begins "andr_28 kezhan/", followed by the version name, "_" and
        // the channel id.
        String webUA = mContractWeb.getSettings().getUserAgentString() + "andr_"
                + DeviceUtil.getAndroidSDKVersion() + " kezhan/"
                + DeviceUtil.getVersionName() + "_" + Global.CHANNEL_ID;
        mContractWeb.getSettings().setUserAgentString(webUA);
        // 设置滑动监听
        mContractWeb.setOnScrollChangeListener(this);
        // 处理searchBoxJavaBridge_拒绝访问。
        int SDK_INT = DeviceUtil.getAndroidSDKVersion();
        // The bridge is removed only when the SDK reported by DeviceUtil is between 11 and 18. The
        // inner check makes sure removeJavascriptInterface, which needs API 11, exists on the
        // running platform.
        if (SDK_INT >= 11 && SDK_INT <= 18) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mContractWeb.removeJavascriptInterface("searchBoxJavaBridge_");
            }
        }
        // 加载H5页面
        if (!TextUtils.isEmpty(mUrl)) {
            setSynCookies(mUrl);
            mContractWeb.loadUrl(mUrl);
        }
    }

    /**
     * 将本地保存的 cookies 同步到 WebView
     */
    private void setSynCookies(String url) {
        if (TextUtils.isEmpty(url)) return;
        // Cookies are written only for URLs that contain ".lender.example". For any other URL the
        // method returns without touching the CookieManager.
        if (url.contains(".lender.example") == false) return;
        CookieSyncManager.createInstance(getApplicationContext());
        //同步 cookies 信息
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared before the saved ones are added again, so the WebView holds
        // only what SharePreCookie has stored plus any persistent cookies.
        cookieManager.removeSessionCookie();
        SharePreCookie spc = new SharePreCookie();
        String cStr = spc.loadCookie();
        // The stored string is split on ";" and each piece is set as its own cookie for the
        // domain. For example, "a=1;b=2" leads to two setCookie calls.
        String[] matchPp = cStr.split(";");
        for (String s : matchPp) {
            cookieManager.setCookie(".lender.example", s);
        }
        // Writes the cookie changes to storage so the next loadUrl uses them.
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 加载网页出错显示空白页面
     */
    private void initEmptyView(int errorCode, String errorTips) {
        mBlankView.setVisibility(View.VISIBLE);
        mContractWeb.setVisibility(View.GONE);
        // The errorTips argument is replaced by a resource string with the code added in brackets.
        // An errorCode of -2 shows as "...[-2]".
        errorTips = this.getResources().getString(R.string.msgitem_bottom_error_tips) + "[" + errorCode + "]";
        mBlankView.setErrorTips(errorTips);
        // Each error installs a new listener in place of the previous one.
        mBlankView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            // Retry brings the WebView back, shows the loading dialog and reloads the first URL
            // with fresh cookies. It does not reload the URL that failed.
            @Override public void btnRefresh() {
                mBlankView.setVisibility(View.GONE);
                mContractWeb.setVisibility(View.VISIBLE);
                showLoading();
                if (mContractWeb != null && !TextUtils.isEmpty(mUrl)) {
                    setSynCookies(mUrl);
                    mContractWeb.loadUrl(mUrl);
                }
            }
        });
    }
    
    /**
     * The agree button is recolored and only here gets this activity as its click listener.
     */
    @Override
    public void onPageEnd(int l, int t, int oldl, int oldt) {
        mAgreeBtn.setBackgroundColor(getResources().getColor(R.color.color_d23928));
        mAgreeBtn.setTextColor(getResources().getColor(R.color.white));
        mAgreeBtn.setOnClickListener(this);
    }

    @Override
    public void onPageTop(int l, int t, int oldl, int oldt) {
        // The hint is hidden at the top and shown again on any other scroll change.
        mContractHint.setVisibility(View.GONE);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        mContractHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        
        // Sends the agreement for mLid with isAgree set to true. The loading dialog stays up until
        // one of the callbacks runs.
        showLoading();
        LoanReqContractCfEntity reqContract = new LoanReqContractCfEntity();
        reqContract.lid = mLid;
        reqContract.isAgree = true;
        HttpRequestManager.getInstance().request(ReqNoCommon.CONTRACT_REQ_NO, this, reqContract, new IResponseCallBack() {
            @Override
            public void getResponse(int reqNo, JSONObject jsonData) {
                hideLoadingDialog();
                // A response with any other request number is ignored, but the loading dialog is
                // still hidden.
                if (reqNo == ReqNoCommon.CONTRACT_REQ_NO) {
                    LoanRspContractCfEntity entity = new LoanRspContractCfEntity(jsonData, reqNo);
                    // On success the server message is shown and the activity closes. On failure
                    // only the message is shown, so the user can try again.
                    if (entity.isSucc) {
                        showToast(entity.msg);
                        finish();
                    } else {
                        showToast(entity.msg);
                    }
                }
            }

            @Override
            public void getException(int reqNo, String exception) {
                // A network or parse exception is shown as a toast, and the screen stays open.
                hideLoadingDialog();
                showToast(exception);
            }
        });
    }
}
