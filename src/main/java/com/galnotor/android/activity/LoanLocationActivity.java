/*
 * Shows the user's current location, address and distance to an organization as returned by the
 * server, then lets the user go on to the next loan step or finish. onCreate reads the intent
 * extras, builds the views in a loading state and calls requestUserLocation. That method asks for
 * any missing permissions, reinitializes LBSController, registers a listener that updates la and
 * lo, and sends LOCATION_REQ_NO with the current coordinates and mCid. getResponse or getException
 * then swaps the loading view for the filled content, or for an error view whose refresh sends the
 * request again. A permission denial opens a dialog whose cancel ends the activity with
 * RESULT_CANCELED.
 */
package com.galnotor.android.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseLoanNewActivity;
import com.galnotor.android.common.MConfiger;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.dialog.LoanDialogConfirm;
import com.galnotor.android.entity.LoanLocationEntity;
import com.galnotor.android.entity.VLoc;
import com.galnotor.android.http.HttpRequestManager;
import com.galnotor.android.http.listener.IResponseCallBack;
import com.galnotor.android.http.req.LoanReqUserCfgEntity;
import com.galnotor.android.http.req.ReqLocateCity;
import com.galnotor.android.http.rsp.LoanRspLocation;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.listener.LoanILocListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.common.common.ReqNoCommon;

import java.util.List;

import org.json.JSONObject;

/**
 * 定位提交
 */
public class LoanLocationActivity extends LoanBaseLoanNewActivity implements View.OnClickListener, IResponseCallBack {

    /**
     * Compared in onActivityResult; onClick passes the same value 1007 literally when it starts
     * the contact screen, so a RESULT_OK from that screen finishes this activity.
     */
    public static final int LOCATION_REQUEST = 1007;
    /**
     * Request code for the runtime permission request; onRequestPermissionsResult handles no other
     * code.
     */
    private final static int BAIDU_READ_PHONE_STATE = 100;
    private LoanDialogConfirm mDialogPer = null;// 权限设置对话框
    /**
     * Read from "key_request_code", or -1 when absent; the value 10011 labels the button as submit
     * and makes it only finish the activity.
     */
    private int mRequestCode;// 请求码


    // 主视图
    private LinearLayout mLlLocation;
    private TextView mTvAddress;// 地址
    private TextView mTvLocationPosition;// 位置
    private TextView mTvSchoolHint;
    private Button btnOk;
    /**
     * Checked before each location request; checkPermission returns the missing subset, and that
     * subset is requested in one call.
     */
    private String[] perArray = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private BlankEmptyView mEmptyView;
    private String mCid;
    private String mResource;
    /**
     * Seeded from LBSController's current coordinates when the activity is constructed; onLocSucc
     * overwrites both, and each requestUserLocation call sends whatever they hold at that moment.
     */
    private String lo = LBSController.getInstance().getLo();
    private String la = LBSController.getInstance().getLa();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_location_layout);
        initData();
        initLayout();
        requestUserLocation();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mRequestCode = intent.getIntExtra("key_request_code", -1);
            mCid = intent.getStringExtra("key_lid");
            mResource = intent.getStringExtra("resource");
        }
    }

    /**
     * 请求用户定位
     */
    private void requestUserLocation() {
        List<String> perList = checkPermission(perArray);
        // Asking for permissions does not stop the flow: the engine is reinitialized and the
        // server request is sent anyway, and if the user then grants everything,
        // onRequestPermissionsResult calls this method again and a second request goes out.
        if (perList != null && perList.size() > 0) {// 没有获取到权限
            requestPer(perList, BAIDU_READ_PHONE_STATE);
        }
        // 重新初始化定位引擎
        LBSController.getInstance().reInitLocationOption();
        // The listener is replaced on every call and only stores coordinates; it does not send a
        // request itself.
        LBSController.getInstance().setILocListener(new LoanILocListener() {

            @Override
            public void onLocSucc(VLoc loc) {
                super.onLocSucc(loc);
                la = loc.la;
                lo = loc.lo;
            }
        });
        // Built from la and lo as they stand now, so a fix that arrives after this line is only
        // used by a later call, such as the error view's refresh.
        ReqLocateCity req = new ReqLocateCity();
        req.lat = la;
        req.lng = lo;
        req.oid = mCid;
        HttpRequestManager.getInstance().request(ReqNoCommon.LOCATION_REQ_NO, this, req, this);
    }

    /**
     * 填充信息
     *
     * @param entity
     */
    private void fillInVal(LoanLocationEntity entity) {
        mTvLocationPosition.setText(entity.location);
        mTvAddress.setText(entity.address);
        // The school_distance format string receives org_name first and distance second, so its
        // placeholders must follow that order.
        String strSchoolHint = String.format(getResources().getString(R.string.school_distance), entity.org_name, entity.distance);
        mTvSchoolHint.setText(strSchoolHint);
    }

    /**
     * 主页初始化
     */
    private void initLayout() {
        DaShengHeaderView headerView = (DaShengHeaderView) findViewById(R.id.location_header);
        headerView.updateType(9);
        headerView.setRightText(getResources().getString(R.string.title_right_reset));
        headerView.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
                LoanLocationActivity.this.finish();
            }

            @Override
            public void btnRightClick() {
                super.btnRightClick();
            }
        });
        headerView.setTitle(getResources().getString(R.string.cash_data_check_loc_title));


        mLlLocation = (LinearLayout) findViewById(R.id.ll_location);
        mTvLocationPosition = (TextView) findViewById(R.id.tv_location_position);//位置
        mTvAddress = (TextView) findViewById(R.id.tv_current_address);
        mTvSchoolHint = (TextView) findViewById(R.id.tv_current_school_hint);
        btnOk = (Button) findViewById(R.id.btn_location_next);
        // Same 10011 check as in onClick, so the label matches what the button does.
        if (mRequestCode == 10011) {
            btnOk.setText(getResources().getString(R.string.submit));
        } else {
            btnOk.setText(getResources().getString(R.string.next));
        }
        btnOk.setOnClickListener(this);
        mEmptyView = (BlankEmptyView) findViewById(R.id.emptyview);
        // The content stays hidden and the empty view shows loading until a successful
        // LOCATION_REQ_NO response makes mLlLocation visible.
        mLlLocation.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoadingState();
    }

    /**
     * 视图初始报错处理
     *
     * @param msg
     */
    private void initErrorStatus(String msg) {
        mEmptyView.setErrorTips(msg);
        mEmptyView.showErrorState();
        // The refresh button asks for the location again and shows loading until a response
        // comes back.
        mEmptyView.setBlankListener(new BlankEmptyView.BlackBtnListener() {
            @Override
            public void btnRefresh() {
                mEmptyView.showLoadingState();
                requestUserLocation();
            }
        });
    }

    /**
     * 获取用户配置
     */
    private void requestUserCfg() {
        LoanReqUserCfgEntity entity = new LoanReqUserCfgEntity();
        entity.part = 5;
        HttpRequestManager.getInstance().request(ReqNoCommon.USER_CFG_REQ_NO, this, entity, this);
    }

    /**
     * 设置定位权限Dialog
     */
    private void showDialogCfgPer() {
        // Any earlier dialog is cancelled first, so a repeated denial does not stack dialogs.
        hideDialogCfgPer();
        mDialogPer = new LoanDialogConfirm(this, R.style.MyDialogBg);
        mDialogPer.show();
        mDialogPer.updateType(LoanDialogConfirm.TYPE_PERMISSION_LOCATION);
        mDialogPer.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnOk(Object object, int type) {
                // OK only closes the dialog; the activity stays open and permissions are not asked
                // for again.
                hideDialogCfgPer();
            }

            @Override
            public void btnCancle() {
                // Cancel reports RESULT_CANCELED and closes the activity.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void hideDialogCfgPer() {
        if (mDialogPer != null) {
            mDialogPer.cancel();
            mDialogPer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                if (isAllPerGranted(permissions)) {
                    // 授权成功
                    showToast("权限成功打开");
                    // On success the whole request sequence runs again, including the server
                    // request.
                    requestUserLocation();
                } else {
                    showDialogCfgPer();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK also finishes this activity. With RESULT_OK it finishes
        // when the code is LOCATION_REQUEST or equals mRequestCode, and it forwards a
        // "key_result_flag" of 512 to its own caller as RESULT_OK with the same flag.
        if (resultCode == RESULT_OK) {
            if ((requestCode == LOCATION_REQUEST) || requestCode == mRequestCode) {
                finish();
            }
            if (data != null) {
                int result = data.getIntExtra("key_result_flag", -1);
                if (result == 512) {
                    Intent intent = new Intent();
                    intent.putExtra("key_result_flag", 512);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            if (mRequestCode == 10011) {
                finish();
            } else {
                // The SHOW_PHONEBOOK flag picks the contact screen (request code 1007, equal to
                // LOCATION_REQUEST) or the loan-apply screen (1008); both results come back
                // through onActivityResult.
                if (MConfiger.SHOW_PHONEBOOK) {
                    IntentUtils.startSupplyContactActivity(mCid, mResource, this, 1007);
                } else {
                    IntentUtils.startLoanApplyActivity(mCid, mResource, this, 1008);
                }
            }

        }
    }

    @Override
    public void getResponse(int requestNo, JSONObject data) {
        hideLoadingDialog();
        if (requestNo == ReqNoCommon.LOCATION_REQ_NO) {
            LoanRspLocation rsp = new LoanRspLocation(data, requestNo);
            // Both isSucc and a non-null entity are needed to show the content; otherwise rsp.msg
            // goes to the error view, which offers a refresh.
            if (rsp.isSucc && rsp.mEntity != null) {
                mLlLocation.setVisibility(View.VISIBLE);
                mEmptyView.loadSucc();
                fillInVal(rsp.mEntity);
            } else {
                initErrorStatus(rsp.msg);
            }
        }
    }

    @Override
    public void getException(int requestNo, String errMsg) {
        hideLoadingDialog();
        // Every exception is toasted, but only a failed location request puts the view into the
        // error state.
        showToast(errMsg);
        if (requestNo == ReqNoCommon.LOCATION_REQ_NO) {
            initErrorStatus(errMsg);
        }
    }
}
