/*
 * Shows a web page in a WebView under a header bar and can let a logged-in user add or remove the
 * shown news item from a locally stored collection list. onCreate first reads the launching
 * Intent's extras into fields. initLayout then builds the header, configures the WebView, and
 * loads the URL with cookies copied from stored preferences. Load errors reach the WebViewClient
 * and are posted through mHandler, which swaps the WebView for a retry view. The click handler and
 * onActivityResult share the mCollected and mIsCollected flags; onActivityResult finishes a
 * collect that was begun before login.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galnotor.android.R;
import com.galnotor.android.base.BaseJPushActivity;
import com.galnotor.android.common.Global;
import com.galnotor.android.common.MConfiger;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.component.MWebView;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.PNewsItemEntity;
import com.galnotor.android.file.ShareCollectionList;
import com.galnotor.android.file.SharePreCookie;
import com.galnotor.android.interfaces.ImgClickListener;
import com.galnotor.android.listener.IWebViewListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.util.DeviceUtil;
import com.galnotor.common.util.PkgUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseJPushActivity {
    private DaShengHeaderView mHeader;
    private boolean isShare;
    /**
     * Set only from the url extra, so later navigation never changes it; cookie sync and refresh
     * both use this first page.
     */
    private String mUrl;
    private boolean isNoTitle;
    private MWebView mWebView;
    private String mTitle;
    private long newsId;
    private BlankEmptyView mEmptyView;
    /**
     * Message code handled by mHandler for a load error; arg1 carries the WebView error code and
     * obj carries the description.
     */
    private final int FLAG_EMPYTVIEW = 10;
    private ProgressBar progressBar;
    private String mContents;
    private String mPicUrl;
    private boolean mIsShowRight;
    private PNewsItemEntity mNewEntity;
    private boolean mIsCollected;
    /**
     * Request code for the login screen started from a collect click; onActivityResult matches it
     * to resume the collect.
     */
    public static final int WEB_COLLECTED = 10011;
    /**
     * Index of the item in the stored collection list, passed to removeCollection; it starts as
     * the key_pos extra, or -1 when that extra is absent.
     */
    private int mPosition;
    private boolean mCollected = true;//false 已收藏,true 未收藏
    /**
     * Set only on a collect when the request code is 100, then passed to removeCollection.
     */
    private boolean mChanged;//是否改变
    private int mFrom;//来源页面的请求码

    /**
     * Receives the error messages that onReceivedError posts and builds the retry view on the
     * handler's thread.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == FLAG_EMPYTVIEW) {
                int code = msg.arg1;
                String des = (String) msg.obj;
                initEmptyView(code, des);
            }
        }

        ;
    };

    @Override
    public void handleReceiveMsg(int type, int msg, java.lang.Object obj) {
        // nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        // Must run before initLayout, which reads these fields to choose the header icon, the
        // title and the URL to load.
        inputExtras();
        initLayout();
    }

    private void initLayout() {
        mHeader = (DaShengHeaderView) findViewById(R.id.webview_header);
        mHeader.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {

            @Override
            public void btnLeftClick() {
                finish();
            }

            @Override
            public void btnRightClick() {
                long id = newsId;
            }

        });
        // The collect button appears only when the key_flag extra was true.
        if (mIsShowRight) {
            mHeader.updateType(2);
            mHeader.setRightImage(R.drawable.icon_collection);
            // When logged in and not told the item is collected, it still counts as collected if
            // any stored entry has the same id as mNewEntity. A logged-out user always sees the
            // plain icon.
            if (LoginController.getInstance().isLogin()) {
                if (mIsCollected) {
                    mHeader.setRightImage(R.drawable.icon_collection_choosed);
                } else {
                    ArrayList<PNewsItemEntity> items = ShareCollectionList.newInstance().loadCollectionList();
                    if (items != null && items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).id == mNewEntity.id) {
                                mIsCollected = true;
                            }
                        }
                    }
                    if (mIsCollected) {
                        mHeader.setRightImage(R.drawable.icon_collection_choosed);
                    } else {
                        mHeader.setRightImage(R.drawable.icon_collection);
                    }
                }
            } else {
                mHeader.setRightImage(R.drawable.icon_collection);
            }
            mHeader.setImgClickListener(new ImgClickListener() {
                @Override
                public void clicked(final boolean isSigned) {
                    // isSigned comes from the header. A collect happens only when isSigned is true
                    // and neither flag marks the item collected; any other click takes the remove
                    // branch.
                    if (isSigned && mCollected && !mIsCollected) {//收藏
                        if (LoginController.getInstance().isLogin()) {
                            mCollected = false;
                            mHeader.setRightImage(R.drawable.icon_collection_choosed);
                            if (mNewEntity != null) {
                                // For request code 100, mPosition becomes the current list size.
                                // For example, three stored items give position 3, the index a
                                // newly saved entry takes if saveCollection appends it.
                                if (mFrom == 100) {
                                    mChanged = true;
                                    ArrayList<PNewsItemEntity> items = ShareCollectionList.newInstance().loadCollectionList();
                                    if (items != null) {
                                        mPosition = items.size();
                                    }
                                }
                                ShareCollectionList.newInstance().saveCollection(mNewEntity);
                            }
                            showToast(getResources().getString(R.string.collected_success));
                        } else {
                            // Without login, the login screen starts; onActivityResult completes
                            // the collect when the user returns logged in.
                            IntentUtils.startLoginAndRegisterActivity(WebViewActivity.this, WEB_COLLECTED);
                        }
                    } else {//取消收藏
                        if (LoginController.getInstance().isLogin()) {
                            mCollected = true;
                            mIsCollected = false;
                            mHeader.setRightImage(R.drawable.icon_collection);
                            if (mNewEntity != null) {
                                // With request code 100, the remove uses the index remembered on
                                // collect or taken from key_pos. Other callers search by id, and
                                // the last matching index wins.
                                if (mFrom == 100) {
                                    ShareCollectionList.newInstance().removeCollection(mPosition, true, mChanged);
                                } else {
                                    ArrayList<PNewsItemEntity> items = ShareCollectionList.newInstance().loadCollectionList();
                                    for (int i = 0; i < items.size(); i++) {
                                        if (items.get(i).id == mNewEntity.id) {
                                            mPosition = i;
                                        }
                                    }
                                    ShareCollectionList.newInstance().removeCollection(mPosition, false, mChanged);
                                }
                            }
                            showToast(getResources().getString(R.string.collected_cancel));
                        } else {
                            IntentUtils.startLoginAndRegisterActivity(WebViewActivity.this, WEB_COLLECTED);
                        }
                    }
                }
            });
        }
        // isNoTitle comes from key_isTitle and defaults to true. When it is true, the passed title
        // shows now, and page titles can replace it later in onReceivedTitle.
        if (isNoTitle && !TextUtils.isEmpty(mTitle)) {
            mHeader.setTitle(mTitle);
        }

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        mWebView = (MWebView) findViewById(R.id.webview);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setIWebViewListener(iWebViewListener);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // On API 16 and above, where these settings exist, file URLs may not read other files or
        // web content.
        if (DeviceUtil.getAndroidSDKVersion() >= 16) {
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        WebSettings webSetting = mWebView.getSettings();
        mWebView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAppCacheEnabled(true); // 开启H5(APPCache)缓存功能
        webSetting.setDatabaseEnabled(true);

        webSetting.setDomStorageEnabled(true); // 开启 DOM storage API功能
        webSetting.setGeolocationEnabled(true);// 启用地理定位
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages are always fetched from the network, even though app cache and database storage
        // are enabled above.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Appends the platform level, app version name and channel id to the default user agent.
        // There is no leading space, so "andr_" joins directly onto the end of the default string.
        String ua = mWebView.getSettings().getUserAgentString();
        ua += "andr_" + DeviceUtil.getAndroidSDKVersion() + " kezhan/"
                + PkgUtil.getVersionName() + "_" + MConfiger.CHANNEL_ID;
        mWebView.getSettings().setUserAgentString(ua);


        mEmptyView = (BlankEmptyView) findViewById(R.id.blank_empty);

        // On API 11 through 18 the WebView exposes a built-in JavaScript bridge under this name,
        // so it is removed before any page loads.
        int currentapiVersion = DeviceUtil.getAndroidSDKVersion();
        if (currentapiVersion >= 11 && currentapiVersion <= 18) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Cookies are copied before the first load so that request carries them. The extra header
        // is sent only on this initial request.
        if (!TextUtils.isEmpty(mUrl)) {
            setSynCookies(mUrl);
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Ds-User-Agent", Global.getDSUAInfo());
            mWebView.loadUrl(mUrl, extraHeaders);
        }
    }


    /**
     * Shows the loading dialog when each page starts and hides it when that page finishes.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoading("");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoadingDialog();
        }

        // Takes every navigation inside this WebView and returns true, so the WebView never loads
        // the URL on its own. The cookie sync uses mUrl, the first page, not the link being
        // followed.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mWebView != null) {
                setSynCookies(mUrl);
                if (MyLog.isDebugable()) {
                    MyLog.debug("TAG", "[shouldOverrideUrlLoading]url:" + url);
                }
                if (!TextUtils.isEmpty(url)) {
                    /** 电话、邮件、地图链接交给系统处理 */
                    if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("geo:")
                            ) {
                        IntentUtils.startSysActivity(WebViewActivity.this, url);
                        return true;
                    }
                }
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("Ds-User-Agent", Global.getDSUAInfo());
                // Loads the link in this same WebView, so the back key in onKeyDown can step
                // through earlier pages.
                mWebView.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            MyLog.debug("TAG", "[onReceivedError] errorCode:" + errorCode);
            // Posting through mHandler moves the view change off this callback and onto the
            // handler.
            Message msg = Message.obtain();
            msg.what = FLAG_EMPYTVIEW;
            msg.arg1 = errorCode;
            msg.obj = description;
            mHandler.sendMessage(msg);
        }

    };
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        //show loading
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
            // Hides the bar once progress reaches 100 and shows it for any value from 1 to 99; a
            // progress of 0 leaves its visibility unchanged.
            if (newProgress >= 100) {
                progressBar.setVisibility(View.GONE);
            } else if (newProgress > 0) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        //set web title
        public void onReceivedTitle(WebView view, String title) {
            // A page title replaces the header text only when isNoTitle is true and the title is
            // non-empty.
            if (mHeader != null && isNoTitle) {
                if (!TextUtils.isEmpty(title))
                    mHeader.setTitle(title);
            }
        }

    };
    private IWebViewListener iWebViewListener = new IWebViewListener() {
        @Override
        public void onWebViewScroll(int lt) {
            // 监听上下滑动
        }
    };

    /**
     * Absent extras take defaults: title shown, sharing on, collect button off, position and
     * request code -1, newsId 0. A null Intent leaves every field at its initial value.
     */
    private void inputExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("key_title");
            mContents = intent.getStringExtra("key_contents");
            mPicUrl = intent.getStringExtra("key_picUrl");
            isNoTitle = intent.getBooleanExtra("key_isTitle", true);
            newsId = intent.getLongExtra("newsId", 0);
            isShare = intent.getBooleanExtra("key_isShare", true);
            mIsShowRight = intent.getBooleanExtra("key_flag", false);
            mNewEntity = intent.getParcelableExtra("key_data");
            mIsCollected = intent.getBooleanExtra("key_collected", false);
            mPosition = intent.getIntExtra("key_pos", -1);
            mFrom = intent.getIntExtra("key_request_code", -1);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. With no history left, the activity finishes and
        // the event still passes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                finish();
            }
            ;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the WebView with the blank view; code and des are not used. The refresh button
     * hides the blank view, syncs cookies again and reloads mUrl without the extra header.
     */
    private void initEmptyView(int code, String des) {
        mEmptyView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {

            @Override
            public void btnRefresh() {
                mEmptyView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                showLoading();

                if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
                    setSynCookies(mUrl);
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Ds-User-Agent", Global.getDSUAInfo());
                    mWebView.loadUrl(mUrl);
                }
            }
        });
    }

    /**
     * Copies the stored cookie string into the WebView cookie store, only for URLs whose host
     * passes isCookieHost. Session cookies are cleared first, then each piece split on ";" is set
     * for the shared domain. For example, "a=1;b=2" sets a=1 and b=2, while "a=1; b=2" keeps the
     * leading space in " b=2".
     */
    private void setSynCookies(String url) {
        if (TextUtils.isEmpty(url) || !isCookieHost(url)) {
            return;
        }
        // createInstance must come before CookieSyncManager.getInstance, which throws if no
        // instance has been created.
        CookieSyncManager.createInstance(this.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();

        SharePreCookie shareCookie = new SharePreCookie();
        String cookie = shareCookie.loadCookie();
        String cookies[] = cookie.split(";");
        for (String string : cookies) {
            cookieManager.setCookie(".webapp.example", string);
        }
        // Flushes the cookies just set so the WebView's next request sees them.
        CookieSyncManager.getInstance().sync();
    }

    private boolean isCookieHost(String url) {
        // A URL with no host, such as a relative path, makes getHost return null and the check
        // return false.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Lowercases with a fixed locale so the match does not change with the device language.
        host = host.toLowerCase(java.util.Locale.US);
        // Accepts the exact host or any subdomain of it. A host that merely ends with the same
        // letters, without the dot before them, is rejected.
        return host.equals("webapp.example") || host.endsWith(".webapp.example");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Completes a collect that was interrupted by the login prompt, and only if nothing was
        // collected in the meantime, and only once the user did log in.
        if (requestCode == WEB_COLLECTED && LoginController.getInstance().isLogin()) {
            // Uses the same flag test as the click handler, but no list position is recorded here,
            // whatever the request code.
            if (mCollected && !mIsCollected) {
                mCollected = false;
                mHeader.setRightImage(R.drawable.icon_collection_choosed);
                if (mNewEntity != null) {
                    ShareCollectionList.newInstance().saveCollection(mNewEntity);
                }
                showToast(getResources().getString(R.string.collected_success));
            }
        }
    }
}
