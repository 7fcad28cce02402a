/*
 * Base for loan activities that adds runtime-permission helpers, a blocking dialog for a bad
 * configuration, and intent-extra handling. checkPermission narrows a permission array to the
 * non-empty entries not yet granted, and requestPer sends such a list to the system. The dialog
 * lives in one field, so a new dialog and onDestroy can each dismiss the previous one first.
 */
package com.galnotor.android.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galnotor.android.R;
import com.galnotor.android.controller.LoanController;
import com.galnotor.android.dialog.LoanDialogConfirmSingle;
import com.galnotor.android.listener.IDialogButtonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity的基类
 *
 */
public abstract class LoanBaseTaskActivity extends BaseActivity {
    /**
     * The config-error dialog now showing, or null after hideCFDialogExist; at most one is kept.
     */
    private LoanDialogConfirmSingle mCfDialogExist;

    @Override
    protected List<String> checkPermission(String[] permissions) {
        List<String> needR = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String per = permissions[i];
            // TextUtils.isEmpty is true for null as well as "", so blank entries are never
            // requested; the array itself must be non-null because its length is read.
            if (!TextUtils.isEmpty(per) && ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                needR.add(per);
            }
        }
        return needR;
    }

    @Override
    protected void requestPer(List<String> perList, int requestCode) {
        // An empty list makes no request, so no permission result arrives for this requestCode.
        if (perList.size() > 0) {
            String[] perReqs = new String[perList.size()];
            for (int i = 0; i < perList.size(); i++) {
                perReqs[i] = perList.get(i);
            }
            ActivityCompat.requestPermissions(this, perReqs, requestCode);
        }
    }

    /**
     * True for a null or empty array, or when each non-empty entry is granted; for example
     * [CAMERA, ""] with CAMERA granted gives true.
     */
    protected boolean isAllPerGranted(String[] permissions) {
        boolean isGrant = true;
        if (permissions != null) {
            for (int i = 0; i < permissions.length; i++) {
                String per = permissions[i];
                if (!TextUtils.isEmpty(per) && ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                    isGrant = false;
                }
            }
        }
        return isGrant;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity, including after its
        // buttons call finish().
        hideCFDialogExist();
    }

    /**
     * 传入的CFG配置有问题，与业务逻辑不符，需要强制退出
     *
     * @param errorCfg
     */
    protected void showCFDialogExist(String errorCfg) {
        // Drop any earlier dialog before the field is overwritten, or its reference would be lost.
        hideCFDialogExist();

        mCfDialogExist = new LoanDialogConfirmSingle(this, R.style.MyDialogBg);
        // Back presses and outside touches are ignored, so only a button closes it, and both
        // buttons finish the activity.
        mCfDialogExist.setCancelable(false);
        mCfDialogExist.setCanceledOnTouchOutside(false);
        mCfDialogExist.show();

        String strGOTo = getResources().getString(R.string.loan_cfg_error_tips, errorCfg);
        String strBtn = getResources().getString(R.string.loan_dialog_confirm_single_str_btn_okay);
        mCfDialogExist.setContents(strGOTo, strBtn);
        mCfDialogExist.setIBtnListener(new IDialogButtonListener() {
            @Override
            public void btnCancle() {
                finish();
            }

            @Override
            public void btnOk(Object context, int position) {
                finish();
            }
        });
    }

    private void hideCFDialogExist() {
        if (mCfDialogExist != null) {
            mCfDialogExist.dismiss();
            mCfDialogExist = null;
        }
    }

    protected void filterIntentInfo(Intent intent) {
        if (intent != null) {
            String strLA = intent.getStringExtra("key_la");
            String strLO = intent.getStringExtra("key_lo");
            // Latitude and longitude go on as raw strings, only when both extras are non-empty; a
            // null intent is ignored.
            if (!TextUtils.isEmpty(strLA) && !TextUtils.isEmpty(strLO)) {
                LoanController.getInstance().setLBSInfo(strLA, strLO);
            }
            String cookie = intent.getStringExtra("key_cookie");
            if (!TextUtils.isEmpty(cookie)) {
            }
        }
    }
}
