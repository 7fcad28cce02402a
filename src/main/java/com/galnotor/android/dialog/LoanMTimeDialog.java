/*
 * Shows a bottom-anchored dialog holding a single non-cyclic wheel of LoanVTimeEntity rows, with
 * OK and cancel buttons that report through an IDialogButtonListener and then close the dialog.
 * The constructors set window placement and animation, onCreate inflates the layout and binds the
 * wheel and buttons, and updateInfo and setSelectInfo then fill and position the wheel. Because
 * mWheelView is assigned only in onCreate, updateInfo and setSelectInfo need the dialog to have
 * been created or shown first. The list given to updateInfo is kept in mList so the OK handler can
 * map the wheel position back to an entity.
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
import android.view.Window;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.component.datepicker.adapter.LoanTimeAdapter;
import com.galnotor.android.component.datepicker.view.LoanWheelView;
import com.galnotor.android.entity.LoanVTimeEntity;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.common.util.DeviceUtil;

import java.util.List;

/**
 * 时间滚轮窗口
 */
public class LoanMTimeDialog extends Dialog implements View.OnClickListener {

    /******************************************* 控件实例声明部分 ***********************************************/
    private LoanWheelView mWheelView;

    private TextView txtOk;

    private TextView txtCancle;

    /******************************************* 普通变量声明部分 ***********************************************/

    /**
     * 时间的数据
     */
    private List<LoanVTimeEntity> mList;

    /**
     * 滚轮的时间数据
     */
    private LoanTimeAdapter mAdapter;

    /**
     * 按钮的回调
     */
    private IDialogButtonListener mListener;

    /******************************************* 构造器声明部分 ***********************************************/
    public LoanMTimeDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public LoanMTimeDialog(Context context) {
        super(context);
        init();
    }

    /******************************************* 系统方法重写部分 ***********************************************/

    private void init() {
        // Runs from both constructors, before onCreate, so the window is already bottom-anchored
        // and animated when first shown; back press and outside touches cancel it.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.loan_popwin_animation);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.loansdk_time_dialog, null);

        // 滚轮
        mWheelView = (LoanWheelView) view.findViewById(R.id.loansdk_dialog_time_wheel_view);
        mWheelView.setDrawShadows(true);
        mWheelView.setCyclic(false);

        // 标题
        TextView txtTitle = (TextView) view.findViewById(R.id.loansdk_dialog_time_text_title);
        txtTitle.setText(getContext().getResources().getString(R.string.loan_forth_forward_time));

        // 确定
        txtOk = (TextView) view.findViewById(R.id.loansdk_dialog_time_text_ok);
        txtOk.setOnClickListener(this);
        // 取消
        txtCancle = (TextView) view.findViewById(R.id.loansdk_dialog_time_text_cancel);
        txtCancle.setOnClickListener(this);

        // Width comes from DeviceUtil.mWidth and height from the loan_datepicker_height dimension,
        // passed as explicit layout params to setContentView.
        int width = DeviceUtil.mWidth;
        int height = (int) getContext().getResources().getDimension(R.dimen.loan_datepicker_height);

        setContentView(view, new ViewGroup.LayoutParams(width, height));
        // Gravity is set again after the content view is attached, repeating what init did.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, either button only dismisses the dialog.
        if (mListener != null) {
            if (v == txtOk) {
                // The wheel position is passed on even when it has no matching entity: with three
                // items and position 3, or before updateInfo has set a list, btnOk receives a null
                // entity together with that index.
                int index = mWheelView.getCurrentItem();
                LoanVTimeEntity entity = null;
                if (mList != null) {
                    if (index >= 0 && index < mList.size()) {
                        entity = mList.get(index);
                    }
                }
                mListener.btnOk(entity, index);

            } else if (v == txtCancle) {
                mListener.btnCancle();
            }
        }
        // Every click on either button closes the dialog, after the callback has run.
        dismiss();
    }

    /******************************************* set和get方法声明部分 ***********************************************/
    public void setIBtnListener(IDialogButtonListener listener) {
        mListener = listener;
    }

    /**
     * Stores the list for the OK handler and wraps it in a new LoanTimeAdapter that feeds the
     * wheel.
     */
    public void updateInfo(List<LoanVTimeEntity> mList, int index) {
        this.mList = mList;
        mAdapter = new LoanTimeAdapter(getContext(), mList);
        mWheelView.setViewAdapter(mAdapter);
    }

    /**
     * Moves the wheel to the first entity whose strInfo equals strTime, e.g. list "09:00","10:00"
     * with "10:00" selects 1; if nothing matches or mList is null it goes to position 0, and a
     * null or empty strTime leaves the wheel untouched.
     */
    public void setSelectInfo(String strTime) {
        if (!TextUtils.isEmpty(strTime)) {
            LoanVTimeEntity entity;
            int iSelectIndex = 0;
            for (int i = 0; mList != null && i < mList.size(); i++) {
                entity = mList.get(i);
                if (entity != null && entity.strInfo.equals(strTime)) {
                    iSelectIndex = i;
                    break;
                }
            }
            mWheelView.setCurrentItem(iSelectIndex);
        }
    }
}
