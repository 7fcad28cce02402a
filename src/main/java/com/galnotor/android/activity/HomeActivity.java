/*
 * Builds the home tab of the loan app. On create it posts to the home endpoint, turns the reply
 * JSON into a model with Gson and redraws the banner, the action buttons and the loan status panel
 * from it. Pull-to-refresh and the return from contract or video screens repeat that same request,
 * so requestData is the one loader and handlerHomeData the one place that redraws. Button taps go
 * through handleClick, which sends a logged-out user to login first when the target carries a
 * request code. The banner view is made on the first good reply, and onResume and onPause start
 * and stop its timer.
 */
package com.galnotor.android.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.DaShengApplication;
import com.galnotor.android.R;
import com.galnotor.android.base.BaseTabActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.component.HeaderHome;
import com.galnotor.android.component.HeaderViewHome;
import com.galnotor.android.controller.LoanWifiController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.ButtonsEntity;
import com.galnotor.android.entity.HomeBannerEntity;
import com.galnotor.android.entity.HomeEntity;
import com.galnotor.android.entity.HomeModle;
import com.galnotor.android.entity.LoanBWifiEntity;
import com.galnotor.android.entity.LoanEntity;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.listener.IHeaderHomeListener;
import com.galnotor.android.util.DisplayUtils;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.Logger;
import com.galnotor.android.util.StrUtil;
import com.galnotor.common.ui.PullToRefreshScrollViewImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeActivity extends BaseTabActivity implements View.OnClickListener, IHeaderHomeListener, PullToRefreshBase.OnRefreshListener, IResponseCallBack {

    /**
     * Request code for the search screen; the login screen gets the same code when the user is
     * logged out, so both come back under one value.
     */
    public static final int REQUEST_SEARCHE = 2051;//搜索

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult;
     * REQ_CODE_CONTRACT and REQ_CODE_VIDEO are the only two that handleClick uses for button
     * targets.
     */
    public static final int REQUEST_CODE_SCAN_UNLOGIN = 2049;
    public static final int REQ_CODE_FACE_VERIFY = 41;
    public static final int REQ_CODE_CONTRACT = 48;
    public static final int REQ_CODE_VIDEO = 49;
    private final int REQUEST_CODE_CITY_SELECT = 2048;
    private final int REQUEST_CODE_SCAN_LOGIN = 2050;

    /**
     * Created in handlerHomeData on the first good reply and added to mBanner; it stays null until
     * then, which is why onResume and onPause check it.
     */
    private HeaderViewHome mHeaderView;
    private final int REQ_CODE_PAY_BAOFOO = 36;
    private TextView mDetailTitle;
    private TextView mNoLocationHint1, mNoLocationHint2;
    private TextView mRecommendTitle;
    private FrameLayout mBanner;

    private TextView mTvApply;//申请
    private TextView mTvSearch;//搜索
    private TextView mTvScan;//扫码
    private TextView mTvRepayTitle;
    private TextView mTvRepayMoney;
    private TextView mTvRepayHint;
    private ImageView mCenterImage;

    /**
     * Header whose search, scan and phone taps come back through the IHeaderHomeListener methods
     * below.
     */
    private HeaderHome mHeader;
    /**
     * Filled from the reply's customer_service block; they stay null until a reply carries it, and
     * onImgPhoneClick passes on whatever they hold.
     */
    private String mPhone;
    private String email;
    /**
     * The oid query parameter of the last button URL that had one; handleClick hands it to the
     * login screen.
     */
    private String mOid;
    private PullToRefreshScrollViewImpl mHomeRootPtrfSv;
    private String mLid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        if (!TextUtils.isEmpty(DaShengApplication.getMsg())) {
            showToast(DaShengApplication.getMsg());
        }

        // initView must run before setListener and before any request callback, because both use
        // the view fields it fills.
        initView();
        requestData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner roll that onPause stopped starts again.
        if (mHeaderView != null) {
            mHeaderView.startTimer();
        }
    }

    /**
     * Adds school_mac only when the wifi controller holds an entity with a non-empty mac, then
     * posts to Common.URL_HOME_NEW; the callbacks decide how the spinner, the dialog and the
     * toasts end.
     */
    private void requestData() {

        PostRequest request = new PostRequest();

        LoanBWifiEntity wifiEntity = LoanWifiController.getInstance().getWifiEntity();

        if (wifiEntity != null && !TextUtils.isEmpty(wifiEntity.mac)) {
            request.getParams().put("school_mac", wifiEntity.mac);
            Logger.d("传参school_mac 不为空：" + wifiEntity.mac, "TAG");
        } else {
            Logger.d("传参school_mac 为空", "TAG");
        }

        request.setBaseUrl(Common.URL_HOME_NEW);
        request.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String json, Type type) {
                Logger.d("服务器返回数据：" + json, "TAG");
                return json;
            }

            @Override
            public void onSuccess() {
                // Once the activity is finishing it returns before touching any view, which also
                // leaves the loading dialog alone.
                if (isFinishing()) {
                    return;
                }

                hideLoadingDialog();
                // The pull spinner is only ended when this load came from a pull gesture.
                if (mHomeRootPtrfSv.isRefreshing()) {
                    onRefreshComplete();
                }

                String entity = getActModel();

                // Code "0" passes data on to handlerHomeData, any other code shows the server's
                // msg, and when Gson yields no model a generic failure toast is shown.
                HomeModle mHomeModle = new Gson().fromJson(entity, HomeModle.class);
                if (mHomeModle != null) {
                    if (mHomeModle.code.equals("0")) {
                        HomeEntity mHomeEntity = mHomeModle.data;
                        handlerHomeData(mHomeEntity);
                    } else {
                        showToast(mHomeModle.msg);
                    }
                } else {
                    showToast("请求失败，请稍后重试~！");
                }

            }

            @Override
            public void onError(Exception e) {
                // The spinner and dialog are released in every case, but the toast only appears
                // while the activity is still showing.
                super.onError(e);
                e.printStackTrace();
                hideLoadingDialog();
                if (mHomeRootPtrfSv.isRefreshing()) {
                    onRefreshComplete();
                }
                if (!isFinishing()) {
                    showToast("请求失败，请稍后重试~！");
                }
            }
        });


    }

    private void initView() {
        mHomeRootPtrfSv = (PullToRefreshScrollViewImpl) findViewById(R.id.home_root_ptrf_sv);
        this.mHeader = (HeaderHome) findViewById(R.id.home_header_view);
        this.mBanner = (FrameLayout) findViewById(R.id.home_banner);
        this.mRecommendTitle = (TextView) findViewById(R.id.tv_recommend_title);
        this.mCenterImage = (ImageView) findViewById(R.id.iv_center_img);
        this.mDetailTitle = (TextView) findViewById(R.id.tv_detail_title);
        this.mNoLocationHint1 = (TextView) findViewById(R.id.tv_no_location_hint);
        this.mNoLocationHint2 = (TextView) findViewById(R.id.tv_no_location_hint2);
        mTvSearch = (TextView) findViewById(R.id.tv_home_search);
        mTvApply = (TextView) findViewById(R.id.tv_home_apply);
        mTvScan = (TextView) findViewById(R.id.tv_home_scan);
        mTvRepayTitle = (TextView) findViewById(R.id.tv_repay_text);
        mTvRepayMoney = (TextView) findViewById(R.id.tv_repay_money);
        mTvRepayHint = (TextView) findViewById(R.id.tv_repay_hint);
    }

    /**
     * Only the search link gets its listener here; the two action buttons get fresh listeners from
     * handlerHomeData on each reply.
     */
    private void setListener() {
        mHomeRootPtrfSv.setOnRefreshListener(this);
        mHeader.setIHomeListener(this);
        mTvSearch.setOnClickListener(this);
    }

    /**
     * Applies one reply in order: contact info, banner, action buttons, then one of three panel
     * layouts chosen by loan.status ("0", "2", or anything else). Several writes are guarded by
     * non-empty checks, so a blank value leaves the text or image from an earlier reply in place.
     */
    private void handlerHomeData(HomeEntity entity) {
        if (entity.customer_service != null) {
            mPhone = entity.customer_service.phone;
            email = entity.customer_service.email;
        }

        // Adding the header view only once stops repeated refreshes from stacking banners in
        // mBanner.
        if (mHeaderView == null) {
            mHeaderView = new HeaderViewHome(this);
            mBanner.addView(mHeaderView);
        }

        ArrayList<HomeBannerEntity> banner = entity.banner;
        // A null or empty banner list leaves the banner as it was.
        if (banner != null && banner.size() > 0) {
            mHeaderView.setMsg(entity, false);
        }

        final LoanEntity loan = entity.loan;

        if (loan != null) {
            // A missing status is treated as "0", so the location panel is shown.
            if (loan.status == null) loan.status = "0";
            final List<ButtonsEntity> buttons = loan.buttons;
            // Each button is placed by its style and by how many buttons came back; its URL is
            // turned into an Intent now, so a tap only has to launch it.
            if (buttons != null && buttons.size() > 0) {
                for (int i = 0; i < buttons.size(); i++) {
                    String style = buttons.get(i).style;
                    String url = buttons.get(i).url;
                    StrUtil.parsePageInfo("powerfulfin", StrUtil.parseUrl(url));
                    // When several URLs carry oid, the last one wins.
                    Map<String, Object> map = StrUtil.parseParas(url);
                    if (map.containsKey("oid")) {
                        mOid = (String) map.get("oid");
                    }

                    Logger.d(" 请求的Url 为:   url  = " + url, "TAG");
                    // The intent may be null; handleClick then does nothing on tap.
                    final Intent intentByUrl = IntentUtils.getIntentByUrl(this, url, false);

                    // With two or more buttons both views are shown, style "1" fills the left and
                    // "2" the right, and other styles are skipped. Example: [{style "1", name A},
                    // {style "2", name B}] gives left A and right B; two style "1" entries leave
                    // the second on the left and the right view showing its old text.
                    if (buttons.size() > 1) {//显示两个按钮
                        mTvApply.setVisibility(View.VISIBLE);
                        mTvScan.setVisibility(View.VISIBLE);
                        if (style.equals("1")) {//模板为一的放左面
                            mTvApply.setText(buttons.get(i).name);
                            mTvApply.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleClick(intentByUrl);
                                }
                            });
                        } else if (style.equals("2")) {//模板为二的在右面
                            mTvScan.setText(buttons.get(i).name);
                            Logger.d(" IF  首页 右边Button状态 = %s", mTvScan.getText().toString(), "TAG");
                            mTvScan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleClick(intentByUrl);
                                }
                            });
                        }
                    } else {//一个按钮的情况

                        // With a single button, style "1" shows only the left view and any other
                        // style shows only the right one.
                        if (style.equals("1")) {//模板为一的放左面
                            mTvApply.setVisibility(View.VISIBLE);
                            mTvApply.setText(buttons.get(i).name);
                            mTvScan.setVisibility(View.GONE);
                            mTvApply.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleClick(intentByUrl);
                                }
                            });


                        } else {
                            mTvApply.setVisibility(View.GONE);
                            mTvScan.setVisibility(View.VISIBLE);
                            mTvScan.setText(buttons.get(i).name);
                            Logger.d("else 首页 右边Button状态 = %s", mTvScan.getText().toString(), "TAG");
                            mTvScan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    handleClick(intentByUrl);
                                }
                            });

                        }
                    }
                }
            }

            // Status "0": repayment views hidden, status image, both hints and the underlined
            // search link shown.
            if (loan.status.equals("0")) {//显示定位
                mTvRepayTitle.setVisibility(View.GONE);
                mTvRepayHint.setVisibility(View.GONE);
                mTvRepayMoney.setVisibility(View.GONE);
                mCenterImage.setVisibility(View.VISIBLE);
                mNoLocationHint1.setVisibility(View.VISIBLE);
                mNoLocationHint1.setText(getResources().getString(R.string.location_hint1));
                mNoLocationHint2.setVisibility(View.VISIBLE);
                mNoLocationHint2.setText(getResources().getString(R.string.location_hint2));
                mTvSearch.setVisibility(View.VISIBLE);
                mTvSearch.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                // Screens whose density value is at most 240 load status_img_2x and all others
                // status_img_3x; an empty URL keeps the previous image.
                if (DisplayUtils.getScreenDensity() <= 240) {
                    if (!TextUtils.isEmpty(loan.status_img_2x)) {
                        Glide.with(this).load(loan.status_img_2x).into(mCenterImage);
                    }
                } else {
                    if (!TextUtils.isEmpty(loan.status_img_3x)) {
                        Glide.with(this).load(loan.status_img_3x).into(mCenterImage);
                    }

                }
                mRecommendTitle.setText(getResources().getString(R.string.home_recommend_title));

                // The school name row is shown only when the reply names a school.
                if (!TextUtils.isEmpty(loan.school_name)) {//显示学校名称，不为空时
                    mDetailTitle.setVisibility(View.VISIBLE);
                    mDetailTitle.setText(loan.school_name);
                } else {//学校名称为空
                    mDetailTitle.setVisibility(View.GONE);
                }
            } else if (loan.status.equals("2")) { //显示已放款
                // Status "2": the image, hints, search link and detail title give way to the
                // repayment title, amount and hint.
                mCenterImage.setVisibility(View.GONE);
                mNoLocationHint1.setVisibility(View.GONE);
                mNoLocationHint2.setVisibility(View.GONE);
                mTvSearch.setVisibility(View.GONE);
                mDetailTitle.setVisibility(View.GONE);
                mTvRepayTitle.setVisibility(View.VISIBLE);
                mTvRepayHint.setVisibility(View.VISIBLE);
                mTvRepayMoney.setVisibility(View.VISIBLE);

                // A non-empty repay_date is formatted into the repay_format_date string; without
                // it the reviewed title is used.
                if (!TextUtils.isEmpty(loan.repay_date)) {
                    String text = String.format(this.getResources().getString(R.string.repay_format_date), loan.repay_date);
                    mRecommendTitle.setText(text);
                } else {
                    mRecommendTitle.setText(getResources().getString(R.string.loan_reviewed_title));
                }
                // is_overdue "0" paints amount and hint dark, "1" paints them red, and any other
                // value keeps the current colors.
                if (!TextUtils.isEmpty(loan.is_overdue)) {
                    if (loan.is_overdue.equals("0")) {//未逾期
                        mTvRepayMoney.setTextColor(getResources().getColor(R.color.color_333333));
                        mTvRepayHint.setTextColor(getResources().getColor(R.color.color_333333));
                    } else if (loan.is_overdue.equals("1")) {//逾期红色
                        mTvRepayMoney.setTextColor(getResources().getColor(R.color.color_ea4934));
                        mTvRepayHint.setTextColor(getResources().getColor(R.color.color_ea4934));
                    }
                }
                if (!TextUtils.isEmpty(loan.repay_money)) {
                    mTvRepayMoney.setText(loan.repay_money);
                }

                // Without a remark the hint line is hidden rather than left with old text.
                if (!TextUtils.isEmpty(loan.remark)) {
                    mTvRepayHint.setText(loan.remark);
                } else {
                    mTvRepayHint.setVisibility(View.GONE);
                }

            } else {//显示学校审核中
                // Any other status: review panel, where remark fills the first hint (hidden when
                // empty) and status_desp the detail title.
                mTvRepayTitle.setVisibility(View.GONE);
                mTvRepayHint.setVisibility(View.GONE);
                mTvRepayMoney.setVisibility(View.GONE);
                mDetailTitle.setVisibility(View.VISIBLE);
                mCenterImage.setVisibility(View.VISIBLE);
                mNoLocationHint1.setVisibility(View.VISIBLE);
                mNoLocationHint2.setVisibility(View.GONE);
                mTvSearch.setVisibility(View.GONE);
                mRecommendTitle.setText(getResources().getString(R.string.loan_reviewed_title));

                if (!TextUtils.isEmpty(loan.remark)) {
                    mNoLocationHint1.setText(loan.remark);
                } else {
                    mNoLocationHint1.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(loan.status_desp)) {
                    mDetailTitle.setText(loan.status_desp);
                }

                if (DisplayUtils.getScreenDensity() <= 240) {
                    if (!TextUtils.isEmpty(loan.status_img_2x)) {
                        Glide.with(this).load(loan.status_img_2x).into(mCenterImage);
                    }
                } else {
                    if (!TextUtils.isEmpty(loan.status_img_3x)) {
                        Glide.with(this).load(loan.status_img_3x).into(mCenterImage);
                    }
                }
            }
        }

        // Runs even when the reply has no loan; a right button with the label 扫码申请 is hidden,
        // overriding the visibility set above.
        if (mTvScan != null && mTvScan.getText().toString().equals("扫码申请")) {
            mTvScan.setVisibility(View.GONE);
        }
    }

    /**
     * Launches a button target, routing logged-out users to login when the intent carries a
     * request code.
     */
    private void handleClick(Intent intent) {
        if (intent != null) {
            int requestCode = intent.getIntExtra("key_request_code", -1);
            Logger.d("handleClick     requestCode  =  %s", requestCode, "TAG");
            // -1 is the default when the intent has no key_request_code extra, and such targets
            // open without a login check.
            if (requestCode != -1 && !LoginController.getInstance().isLogin()) {
                IntentUtils.startLoginAndRegisterActivity(this, mOid, requestCode);
            } else {
                // Video targets keep their key_lid extra in mLid and use REQ_CODE_VIDEO; every
                // other target uses REQ_CODE_CONTRACT, so both paths end in a reload in
                // onActivityResult.
                if (requestCode == REQ_CODE_VIDEO) {
                    mLid = intent.getStringExtra("key_lid");
                    startActivityForResult(intent, REQ_CODE_VIDEO);
                } else {
                    startActivityForResult(intent, REQ_CODE_CONTRACT);
                }
            }
        }
    }

    /**
     * Stops the banner timer while hidden; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mHeaderView != null) {
            mHeaderView.stopTimer();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The search link opens search with an empty key for logged-in users and otherwise opens
        // login under the same request code.
        if (vId == R.id.tv_home_search) {
            if (LoginController.getInstance().isLogin()) {
                IntentUtils.startSearchActivity(this, "", REQUEST_SEARCHE);
            } else {
                IntentUtils.startLoginAndRegisterActivity(this, REQUEST_SEARCHE);
            }

        }
    }


    @Override
    public void onSearchClick(String key) {
        // Same login check as the search link, but the header passes its typed key along.
        if (LoginController.getInstance().isLogin()) {
            IntentUtils.startSearchActivity(this, key, REQUEST_SEARCHE);
        } else {
            IntentUtils.startLoginAndRegisterActivity(this, REQUEST_SEARCHE);
        }
    }

    @Override
    public void onImgScanClick() {
        // Opens the scanner without a login check; onActivityResult shows a login hint if the user
        // is still logged out when it returns.
        IntentUtils.startBarCodeActivity(this, 1, REQUEST_CODE_SCAN_LOGIN);

    }

    @Override
    public void onImgPhoneClick() {
        // Before the first reply with contact data, both values passed here are null.
        showKFTelDialog(mPhone, email);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK runs the switch; other results are handled in the else branch below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN_UNLOGIN:
                    // After a logged-out scan result, a user who has since logged in is sent
                    // straight back to the scanner under the login code.
                    if (LoginController.getInstance().isLogin()) {
                        IntentUtils.startBarCodeActivity(this, 1, REQUEST_CODE_SCAN_LOGIN);
                    } else {
                        showToast(getResources().getString(R.string.login_hint_please));
                    }
                    break;
                case REQUEST_CODE_CITY_SELECT:

                    break;
                case REQUEST_CODE_SCAN_LOGIN:
                    if (!LoginController.getInstance().isLogin()) {
                        showToast(getResources().getString(R.string.login_hint_please));
                    }
                    break;
                case REQ_CODE_CONTRACT:
                case REQ_CODE_VIDEO:
                    // Shows the pay_result extra, then reloads so the loan panel reflects the
                    // outcome.
                    if (data != null) {
                        showToast(data.getExtras().getString("pay_result"));
                    }
                    requestData();
                    break;
                default:
                    break;
            }

        } else {
            // result code 10: payment cancelled
            if (resultCode == 10 && requestCode == REQ_CODE_CONTRACT) {
                showToast(getResources().getString(R.string.pay_cancel));
            }
            // Contract and video screens trigger a reload even when they end without RESULT_OK.
            if (requestCode == REQ_CODE_CONTRACT || requestCode == REQ_CODE_VIDEO) {
                requestData();
            }
        }
    }

    @Override
    public void getResponse(int requestCode, JSONObject object) {
        // Only ends the spinner and the dialog; the JSON object is not read.
        if (mHomeRootPtrfSv.isRefreshing()) {
            onRefreshComplete();
        }
        hideLoadingDialog();
    }

    @Override
    public void getException(int requestCode, String response) {
        // Shows the response text itself as the toast.
        hideLoadingDialog();
        showToast(response);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull reruns the full home request; its callbacks end the pull spinner.
        requestData();
    }

    void onRefreshComplete() {
        // Ends the pull spinner on the scroll view when it has been found.
        if (mHomeRootPtrfSv != null) {
            mHomeRootPtrfSv.onRefreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
