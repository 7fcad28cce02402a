/*
 * Adds a customer-service dialog with call and email actions, plus a city-list hook, to
 * BaseActivity. onDestroy tears both down after the base class has dismissed its loading dialog
 * and toast.
 */
package com.galnotor.android.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.galnotor.android.R;
import com.galnotor.android.listener.IDialogClickListener;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.common.dialog.ModifyDialog;

public class BaseTabActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideCityListPopWin();
        hideKFTelDialog();
    }


    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Empty hook that onDestroy calls; a subclass overrides it to close its own city list.
     */
    protected void hideCityListPopWin() {
    }


    private ModifyDialog mDialogKF;

    protected void showKFTelDialog(final String tel, final String email) {
        // Dismisses any open dialog so only one exists at a time.
        hideKFTelDialog();
        mDialogKF = new ModifyDialog(this, R.style.MyDialogBg);
        // Phone and email are passed only when both are non-empty; otherwise the dialog keeps what
        // it shows by default.
        if (!TextUtils.isEmpty(tel) && !TextUtils.isEmpty(email)) {
            mDialogKF.setTel(tel, email);
        }
        mDialogKF.updateType(3);
        mDialogKF.setDialogClickListener(new IDialogClickListener() {

            @Override
            public void itemMiddleClick() {
                // Dials the server's number; without one, the fixed service line the dialog shows
                IntentUtils.startCall(BaseTabActivity.this, TextUtils.isEmpty(tel) ? "4000000000" : tel);
            }

            @Override
            public void itemBottomClick() {

                // startEmailActivity returns false when no email screen could be started, and a
                // toast then tells the user.
                if (!IntentUtils.startEmailActivity(BaseTabActivity.this, email)) {
                    String showTips = BaseTabActivity.this.getResources().getString(R.string.finance_no_email_tips);
                    showToast(showTips);
                }
            }
        });
        mDialogKF.show();
    }

    private void hideKFTelDialog() {
        if (mDialogKF != null) {
            mDialogKF.dismiss();
            mDialogKF = null;
        }
    }

}
