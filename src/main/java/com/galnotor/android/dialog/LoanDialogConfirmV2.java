/*
 * A centered confirm dialog with a message and two buttons that report clicks to an
 * IDialogButtonListener and then close. The views are found in onCreate, which Dialog runs on the
 * first show() or create(). udpateType, setContents, setCancelText and setOkText write to those
 * views, so they must be called after that point. Empty or null text leaves the layout's current
 * text in place.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.util.DeviceUtil;

public class LoanDialogConfirmV2 extends Dialog implements View.OnClickListener {
    public static final int TYPE_GIVE_UP_PAY = 100;
    public static final int TYPE_PAY_CFG = 101;

    private final String TAG = getClass().getSimpleName();

    private Context context;
    private TextView txtBtnCancle;
    private TextView txtBtnConfirm;
    private TextView txtViewContents;
    private IDialogButtonListener mListener;
    private TextView txtTitle;
    private int mType;

    public LoanDialogConfirmV2(Context context, int theme) {
        super(context, theme);
        this.context = context;
        init();
    }

    /**
     * The constructor calls this, so a new dialog is cancelable by Back and by an outside touch
     * until setMCanclable(false) turns both off together.
     */
    private void init() {
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setMCanclable(boolean mCanclable) {
        setCancelable(mCanclable);
        setCanceledOnTouchOutside(mCanclable);
    }

    /**
     * Records the type and fills in preset texts. TYPE_GIVE_UP_PAY sets the message and both
     * buttons. TYPE_PAY_CFG sets only the button texts, so the message keeps whatever it had. Any
     * other value stores the type but changes no text.
     */
    public void udpateType(int type){
        mType = type;
        String txtContents = null;
        String txtcancel = "";
        String txtok = "";
        switch (mType) {
            case TYPE_GIVE_UP_PAY:
                txtContents = "确认放弃支付?";
                txtcancel = "确认离开";
                txtok = "继续支付";
                break;
            case TYPE_PAY_CFG:
                txtcancel = "取消";
                txtok = "确定";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(txtContents)) {
            txtViewContents.setText(txtContents);
        }
        if (!TextUtils.isEmpty(txtcancel)) {
            txtBtnCancle.setText(txtcancel);
        }
        if (!TextUtils.isEmpty(txtok)) {
            txtBtnConfirm.setText(txtok);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vDialog = inflater.inflate(R.layout.loan_dialog_confirmv2_layout, null);

        txtViewContents = (TextView) vDialog.findViewById(R.id.loan_dialog_v2_txt_tips);
        txtBtnConfirm = (TextView) vDialog.findViewById(R.id.loan_dialog_v2_btn_confirm);
        txtBtnConfirm.setOnClickListener(this);
        txtBtnCancle = (TextView) vDialog.findViewById(R.id.loan_dialog_v2_btn_cancel);
        txtBtnCancle.setOnClickListener(this);
        // The dialog is made narrower than DeviceUtil.mWidth by twice the dimension value. For
        // example, with 1080 and a dimension of 60px, the width is 1080 - 120 = 960.
        int width = DeviceUtil.mWidth - ((int) getContext()
                .getResources().getDimension(R.dimen.loan_itme_height)) * 2;
        setContentView(vDialog, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));

        // This repeats the centering from init once the content view has been set.
        getWindow().setGravity(Gravity.CENTER);
    }

    public void setContents(String contents) {
        if (!TextUtils.isEmpty(contents)) {
            txtViewContents.setText(contents);
        }
    }

    public void setCancelText(String contents) {
        MyLog.debug(TAG, "setCancelText---------contents:" + contents);
        if (!TextUtils.isEmpty(contents)) {
            txtBtnCancle.setText(contents);
        }
    }

    public void setOkText(String contents) {
        MyLog.debug(TAG, "setOkText---------contents:" + contents);
        if (!TextUtils.isEmpty(contents)) {
            txtBtnConfirm.setText(contents);
        }
    }

    /**
     * Both buttons do nothing unless a listener has been set; without one, the dialog also stays
     * open. When a listener is set, either button dismisses the dialog after the callback runs,
     * and confirm passes null and -1.
     */
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v == txtBtnConfirm) {
                mListener.btnOk(null, -1);
            } else if (v == txtBtnCancle) {
                mListener.btnCancle();
            }

            dismiss();
        }
    }

    public void setIBtnListener(IDialogButtonListener listener) {
        mListener = listener;
    }

}
