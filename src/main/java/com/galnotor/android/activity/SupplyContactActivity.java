package com.galnotor.android.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sd.lib.http.callback.ModelRequestCallback;
import com.sd.lib.http.impl.PostRequest;
import com.galnotor.android.R;
import com.galnotor.android.base.LoanBaseTaskActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.common.Global;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.LoanPhoneUserEntity;
import com.galnotor.android.http.rsp.BaseEntity;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.LoanPhoneUtil;
import com.galnotor.android.util.Logger;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 通讯录授权：读取手机通讯录并整体上传。
 * 从资料页（10010）进来时上传成功即 RESULT_OK 关闭；在申请流程里则继续进入申请页（1008），
 * 申请页返回时把结果原样交给上一页。
 */
public class SupplyContactActivity extends LoanBaseTaskActivity implements View.OnClickListener {

    private static final int REQ_CODE_PERMISSION = 0x201;
    public static final int SUPPLY_CONTACT_APPLY_REQUEST = 1008;

    private final String[] perContact = new String[]{Manifest.permission.READ_CONTACTS};

    private String cid;
    private String mResource;
    private int mRequestCode;

    private TextView mTvState;
    private Button btnOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_activity_supply_contact_layout);
        initExtras();
        initLayout();
    }

    private void initExtras() {
        Intent data = getIntent();
        cid = data.getStringExtra(IntentUtils.PARA_KEY_LID);
        mResource = data.getStringExtra(IntentUtils.PARA_RESOURCE);
        mRequestCode = data.getIntExtra(IntentUtils.PARA_KEY_REQUEST, -1);
    }

    private void initLayout() {
        DaShengHeaderView header = (DaShengHeaderView) findViewById(R.id.header);
        header.updateType(1);
        header.setTitle(getResources().getString(R.string.supply_contact_title));
        header.setBtnClickListener(new DaShengHeaderView.BtnClickListener() {
            @Override
            public void btnLeftClick() {
                finish();
            }
        });
        mTvState = (TextView) findViewById(R.id.tv_supply_state);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnOk) {
            List<String> noPer = checkPermission(perContact);
            if (noPer.size() > 0) {
                requestPer(noPer, REQ_CODE_PERMISSION);
            } else {
                readContacts();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_PERMISSION) {
            if (isAllPerGranted(perContact)) {
                readContacts();
            } else {
                showToast(getResources().getString(R.string.supply_contact_no_permission));
            }
        }
    }

    /**
     * Reads the phone book off the UI thread, then uploads it. An empty phone book is not sent.
     */
    private void readContacts() {
        showLoading(getResources().getString(R.string.supply_contact_reading), false);
        Global.postDelay(new Runnable() {
            @Override
            public void run() {
                final List<LoanPhoneUserEntity> list = LoanPhoneUtil.listAllPhoneUserV2(SupplyContactActivity.this);
                Global.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (list == null || list.size() <= 0) {
                            hideLoadingDialog();
                            mTvState.setText(getResources().getString(R.string.supply_contact_empty));
                            showToast(getResources().getString(R.string.supply_contact_empty));
                        } else {
                            mTvState.setText(getResources().getString(R.string.supply_contact_count, list.size()));
                            uploadContacts(list);
                        }
                    }
                });
            }
        });
    }

    private void uploadContacts(List<LoanPhoneUserEntity> list) {
        showLoading(getResources().getString(R.string.loan_common_req), false);
        PostRequest request = new PostRequest();
        int uid = LoginController.getInstance().getLoginInfo().uid;
        request.getParams().put("uid", String.valueOf(uid));
        if (!TextUtils.isEmpty(cid)) {
            request.getParams().put("orgId", cid);
        }
        if (!TextUtils.isEmpty(mResource)) {
            request.getParams().put("resource", mResource);
        }
        request.getParams().put("phonebook", new Gson().toJson(list));
        request.setBaseUrl(Common.URL_UPLOAD_CONTACT_NEW);
        request.execute(new ModelRequestCallback<String>() {
            @Override
            protected String parseToModel(String actModel, Type type) {
                Logger.d("服务器返回数据：" + actModel, "TAG");
                return actModel;
            }

            @Override
            public void onSuccess() {
                if (isFinishing())
                    return;
                hideLoadingDialog();
                BaseEntity entity = null;
                try {
                    entity = new Gson().fromJson(getActModel(), BaseEntity.class);
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
                if (entity == null) {
                    showToast("请求失败！");
                } else if ("0".equals(entity.code)) {
                    showToast(getResources().getString(R.string.supply_contact_succ));
                    onUploadSucc();
                } else {
                    showToast(entity.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                e.printStackTrace();
                hideLoadingDialog();
                if (!isFinishing())
                    showToast("请求异常，请稍后重试！");
            }
        });
    }

    private void onUploadSucc() {
        if (mRequestCode == LoanDataCheckActivity.DATA_CHECK_REQUEST) {
            setResult(RESULT_OK);
            finish();
        } else {
            IntentUtils.startLoanApplyActivity(cid, mResource, this, SUPPLY_CONTACT_APPLY_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SUPPLY_CONTACT_APPLY_REQUEST) {
            setResult(resultCode, data);
            finish();
        }
    }
}
