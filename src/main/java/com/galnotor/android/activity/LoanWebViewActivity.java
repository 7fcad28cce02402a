/*
 * Shows a web page inside a WebView and tells the calling activity how it was closed. onCreate
 * reads the URL, title and bridge flag from the launching Intent. initLayout then configures the
 * WebView, writes the login cookie and loads the page. The WebViewClient keeps every link inside
 * this WebView, re-syncing cookies each time, and posts load errors to mHandler, which swaps the
 * page for an empty view with a retry button. Leaving through the header button or the Back key
 * returns RESULT_OK with key_public set to RESULT_BACK, while the JavaScript callback sets it to
 * RESULT_FINISH.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galnotor.android.R;
import com.galnotor.android.base.BaseActivity;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.http.HttpUtils;
import com.galnotor.common.util.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LoanWebViewActivity extends BaseActivity {

    /**
     * Values stored under the key_public extra of the result Intent. Both exits use RESULT_OK as
     * the result code, so callers must read the extra to tell them apart.
     */
    public static final int RESULT_FINISH = 1;
    public static final int RESULT_BACK = 2;
    private DaShengHeaderView mHeader;
    private WebView mWebView;
    private ProgressBar progressBar;
    private long newsId;
    private String mTitle;
    private String mUrl;
    private boolean isShare;
    private String mPicUrl;
    private String mContents;
    private BlankEmptyView mEmptyView;
    /**
     * Message.what value that mHandler treats as a load error; arg1 carries the error code and obj
     * carries the description.
     */
    private final int FLAG_EMPYTVIEW = 10;
    private String mWebContent;
    private boolean needJsInject = false;


    /**
     * Built on the thread that constructs the activity, so initEmptyView runs from the main
     * message queue rather than inside the WebViewClient callback.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what == FLAG_EMPYTVIEW){
                int errorCode = msg.arg1;
                String des = (String) msg.obj;
                initEmptyView(errorCode,des);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loansdk_webview_activity);
        // inputExtras must run before initLayout, because initLayout reads mTitle, mUrl and
        // needJsInject to set the header and decide what to load.
        inputExtras();
        initLayout();
    }

    private void initLayout() {
        mHeader = (DaShengHeaderView) findViewById(R.id.webview_header);
        mHeader.setBtnClickListener(mBtnListener);
        // Falls back to an empty title when none was passed; onReceivedTitle later replaces it
        // with the page's own title.
        String title = "";
        if (!TextUtils.isEmpty(mTitle)) {
            title = mTitle;
        }
        mHeader.setTitle(title);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(true);
        // A failure here is only logged, and the settings after the block are still applied.
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        } catch (Exception e) {
            MyLog.error("TAG", e);
        }
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("UTF -8");
        WebSettings webSettings = mWebView.getSettings();
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String ua = mWebView.getSettings().getUserAgentString();
        // Appends the SDK version, app version name and channel id to the default user agent. For
        // example, SDK 19, version 2.1 and channel 5 append "andr_19 kezhan/2.1_5".
        String newUA = ua + "andr_" + DeviceUtil.getAndroidSDKVersion() + " kezhan/" + DeviceUtil.getVersionName() + "_" + Global.CHANNEL_ID;
        mWebView.getSettings().setUserAgentString(newUA);
        mEmptyView = (BlankEmptyView) findViewById(R.id.blank_empty);
        int androidSDKVersion = DeviceUtil.getAndroidSDKVersion();
        // Only on SDK 11 through 18 is the interface named searchBoxJavaBridge_ removed. The inner
        // SDK_INT check guards the call, which needs API 11.
        if (androidSDKVersion >= 11 && androidSDKVersion <= 18) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            }
        }
        // Cookies are written before loadUrl so that the first request already carries the login
        // cookie.
        if(!TextUtils.isEmpty(mUrl)){
            setSynCookies(mUrl);
            mWebView.loadUrl(mUrl);
        }

        // The content is URL-decoded and loaded as HTML with no base URL. A decoding failure only
        // prints the stack trace.
        if (!TextUtils.isEmpty(mWebContent)) {
            try {
                String data = URLDecoder.decode(mWebContent,"UTF-8");
                mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The bridge is exposed only when the launcher set key_js_inject to true.
        if (needJsInject){
            injectJs();
        }
    }

    /**
     * 向js代码注入接口，交互回调
     */
    private void injectJs() {
        // Page scripts reach JSInterface under the name Android, for example by calling
        // Android.getCallRecordsFinish().
        mWebView.addJavascriptInterface(new JSInterface(), "Android");
    }

    private final class JSInterface {

        /**
         * Called from page JavaScript; it returns RESULT_OK with key_public set to RESULT_FINISH
         * and closes the activity.
         */
        @JavascriptInterface
        public void getCallRecordsFinish() {
            if (MyLog.isDebugable()) {
                showToast("getCallRecordsFinish function callBack");
            }
            Intent intent = new Intent();
            intent.putExtra("key_public", RESULT_FINISH);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void inputExtras() {
        final Intent intent = getIntent();
        // With no Intent, mUrl and mTitle stay null and needJsInject stays false, so initLayout
        // loads nothing.
        if (intent != null) {
            mUrl = intent.getStringExtra("key_weburl");
            mTitle = intent.getStringExtra("key_title");
            needJsInject = intent.getBooleanExtra("key_js_inject",false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared exit path: the header's left button uses it, and so does onKeyDown once the WebView
     * has no history left.
     */
    private DaShengHeaderView.BtnClickListener mBtnListener = new DaShengHeaderView.BtnClickListener() {

        @Override
        public void btnLeftClick() {
            Intent intent = new Intent();
            intent.putExtra("key_public",RESULT_BACK);
            setResult(RESULT_OK, intent);
            finish();
        }

    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when there is no earlier page does it
        // close with RESULT_BACK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                if(mBtnListener != null){
                    mBtnListener.btnLeftClick();
                }else{
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private WebViewClient webViewClient = new WebViewClient() {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Runs for every page start, including pages reached through links, and onPageFinished
            // pairs it with hideLoadingDialog.
            showLoading("");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoadingDialog();
        }

        // Returning true stops the WebView's default handling, so every link is reloaded in this
        // same WebView. setSynCookies only checks that its argument is non-empty, because the
        // cookie domain is fixed, so passing mUrl still refreshes the cookie.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mWebView != null) {
                setSynCookies(mUrl);
                mWebView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String des, String failingUrl) {

            // The error is forwarded to mHandler instead of being handled here.
            Message msg = Message.obtain();
            msg.what = FLAG_EMPYTVIEW;
            msg.arg1 = errorCode;
            msg.obj = des;
            mHandler.sendMessage(msg);

        }
    };


    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
            // A value of 100 hides the bar, values from 1 to 99 show it, and 0 leaves it as it is;
            // for example, 40 shows the bar.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else if (newProgress > 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The loaded page's title overrides the title passed in the Intent.
            if (mHeader != null) {
                mHeader.setTitle(title);
            }
        }
    };


    private void initEmptyView(int errorCode,String des){
        mEmptyView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        // Error text is the tips string followed by the code in brackets; for example, code -2
        // appends "[-2]".
        String msg = getResources().getString(R.string.msgitem_bottom_error_tips)+"["+errorCode+"]";
        mEmptyView.setErrorTips(msg);
        // Refresh reverses the swap and reloads mUrl, the starting URL rather than the page that
        // failed; with no mUrl it only shows the WebView again.
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                mEmptyView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                showLoading();
                if(mWebView != null && !TextUtils.isEmpty(mUrl)){
                    mWebView.loadUrl(mUrl);
                }
            }
        });
    }


    /**
     * 同步cookie
     *
     * @param url
     */
    private void setSynCookies(String url) {
        // An empty url leaves the cookie store untouched.
        if (!TextUtils.isEmpty(url)) {
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // All session cookies are cleared first. The cookie written next has a Max-Age, so it
            // does not count as a session cookie.
            cookieManager.removeSessionCookie();
            String loginStatus = HttpUtils.getLoginStatus();
            loginStatus = TextUtils.isEmpty(loginStatus) ? "" : loginStatus;
            StringBuilder sbLogin = new StringBuilder();
            // The cookie string is the login status followed directly by a 3600-second Max-Age,
            // the fixed domain and the path. A null or empty status leaves only these attributes.
            sbLogin.append(loginStatus);
            sbLogin.append("Max-Age=3600;Domain=");
            sbLogin.append(".lender.example");
            sbLogin.append(";Path = /");
            String cookie = sbLogin.toString();
            cookieManager.setCookie(".lender.example", cookie);
            // getInstance only works after the createInstance call above, which is why
            // createInstance runs on every call.
            CookieSyncManager.getInstance().sync();
            if (MyLog.isDebugable()) {
                MyLog.debug("TAG", "[setSynCookies] cookie set");
            }
        }
    }

}
