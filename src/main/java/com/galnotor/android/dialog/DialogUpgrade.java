/*
 * Shows the title and text of an upgrade notice from a RspUpgradeEntity in a dialog that back and
 * outside touches cannot close. When the entity flags the update as forced, setInfo hides the
 * cancel button and its divider, leaving only confirm. Clicks go to the IDialogButtonListener and
 * the dialog never dismisses itself, so the listener decides when it closes. setInfo uses views
 * from onCreate, so it must follow the first show.
 */
package com.galnotor.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.http.rsp.RspUpgradeEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.util.DeviceUtil;

public class DialogUpgrade extends Dialog implements View.OnClickListener {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView txtBtnCancle;
    private TextView txtBtnOk;
    private IDialogButtonListener mListener;
    private View mViewDivide;

    public DialogUpgrade(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Cancellation is turned off, so the user must answer through the buttons.
     */
    private void init() {
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        /*设置对话框不能被取消*/
        setCancelable(false);
        /*设置此项，点击对话框外部区域，对话框不会取消*/
        setCanceledOnTouchOutside(false);

    }

    public DialogUpgrade(Context context) {
        super(context);
        init();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflate = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflate.inflate(R.layout.update_dialog_item, null);

        mTvTitle = (TextView) view.findViewById(R.id.update_title);
        mTvContent = (TextView)view.findViewById(R.id.update_content);
        txtBtnCancle = (TextView) view.findViewById(R.id.update_cancel);
        txtBtnCancle.setOnClickListener(this);
        txtBtnOk = (TextView) view.findViewById(R.id.update_confirm);
        txtBtnOk.setOnClickListener(this);
        mViewDivide = view.findViewById(R.id.update_divider);
        // Width is the screen width less one dialog_exist_margin_lr; the height wraps the content.
        int mWidth = DeviceUtil.mWidth - (int) getContext().getResources().getDimension(
                R.dimen.dialog_exist_margin_lr);
        setContentView(view, new ViewGroup.LayoutParams(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        super.show();
    }

    public void setInfo(RspUpgradeEntity entity){
        // A null inner entity leaves the dialog unchanged.
        if(entity.mEntity != null){
            // Only the exact string "1" hides cancel; any other value shows cancel and the divider
            // again.
            if(entity.mEntity.force_update.equals("1")){
                mViewDivide.setVisibility(View.GONE);
                txtBtnCancle.setVisibility(View.GONE);
            } else {
                mViewDivide.setVisibility(View.VISIBLE);
                txtBtnCancle.setVisibility(View.VISIBLE);
            }
            mTvTitle.setText(entity.mEntity.title);
            mTvContent.setText(entity.mEntity.content);
        }
    }

    @Override
    public void onClick(View v) {
        // There is no dismiss here; without a listener neither button does anything and the dialog
        // stays up.
        if (null != mListener) {
            if (v == txtBtnCancle) {
                mListener.btnCancle();
            } else if (v == txtBtnOk) {
                mListener.btnOk(null, -1);
            }
        }
    }

    public void setBtnListener(IDialogButtonListener listener) {
        this.mListener = listener;
    }
}
