/*
 * Lets the user type a tuition amount and pick a loan product, then has LoanCalUtils fill the
 * embedded LoanLinearInfo with repayment figures for that pair. Both the text watcher and
 * setProductSelect lead into refresh, which calculates only once a product entity is set and the
 * field is non-empty. A tap on the product label is passed to the IDialogButtonListener, and the
 * host is expected to call setProductSelect with the chosen product. The watcher is detached while
 * the view is off-window and reattached when it returns.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.controller.LoanNewController;
import com.galnotor.android.entity.LoanVTypeEntity;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.IDialogButtonListener;
import com.galnotor.android.util.LoanCalUtils;
import com.galnotor.android.util.ReflectUtils;
import com.galnotor.android.util.Utils;

/**
 * 贷款 申请页面 信息录入项
 */
public class LoanApplyItemView extends RelativeLayout implements
        NoConfusion, View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();

    private EditText mEditTxtTution;
    private TextView mTxtProductSelect; // 产品信息选择
    private LoanLinearInfo mLinearInfo;
    private TextView mTxtPayTime;

    private IDialogButtonListener mListener;

    /**
     * Null until setProductSelect runs; while it is null, refresh skips the calculation, so typed
     * tuition alone shows no figures.
     */
    private LoanVTypeEntity vEntity; // 用于计算时的产品信息

    public LoanApplyItemView(Context context) {
        super(context);
        init();
    }

    public LoanApplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Eight digits caps input at 99999999, well below Integer.MAX_VALUE, so the digit-only text
     * parsed in the watcher cannot overflow an int.
     */
    private final int NUM_CNT = 8;

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.loan_apply_item_layout, this, true);

        mEditTxtTution = (EditText) findViewById(R.id.loan_apply_tution_edittxt);
        mTxtProductSelect = (TextView) findViewById(R.id.loan_apply_product_select);
        mTxtProductSelect.setOnClickListener(this);

        mEditTxtTution.addTextChangedListener(mWatcher);

        mTxtPayTime = (TextView) findViewById(R.id.loan_apply_pay_title);
        mLinearInfo = (LoanLinearInfo) findViewById(R.id.loan_apply_linearinfo);

        ReflectUtils.setEditCursorColor(mEditTxtTution, Color.WHITE);
        mEditTxtTution.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Starts the summary at type 1 with zero amounts, so numbers appear before any product is
        // chosen.
        mLinearInfo.updateType(1);
        mLinearInfo.setMoneyInfo(0.0F, 0.0F, 0.0F);

        // 最大输入8位
        mEditTxtTution.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(NUM_CNT)});
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps exactly one registration: init already added the watcher,
        // and without the remove each attach would add another copy and run refresh several times
        // per keystroke.
        mEditTxtTution.removeTextChangedListener(mWatcher);
        mEditTxtTution.addTextChangedListener(mWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mEditTxtTution.removeTextChangedListener(mWatcher);
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String tution = mEditTxtTution.getText().toString();
            if (!TextUtils.isEmpty(tution) && TextUtils.isDigitsOnly(tution)) {
                try {
                    int tutionVal = Integer.valueOf(tution);
                    int sum = LoanNewController.getInstance().getCourseTution();
                    // Example: with a course total of 20000, typing 25000 shows the toast and
                    // returns before refresh, so the summary keeps the figures from the last
                    // accepted value. A total of 0 or less turns the check off.
                    if (sum > 0 && tutionVal > sum) { //学费总额有值，且输入的学费 比 总额大，则toast提示
                        Resources res = getResources();
                        Utils.toast(res.getString(R.string.loan_wrong_msg), true);
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Empty or non-digit text also reaches this call; refresh itself ignores empty text.
            refresh();
        }

    };

    @Override
    public void onClick(View v) {
        // Only the product label is registered with this listener; -1 is passed unchanged to
        // btnOk.
        if (v == mTxtProductSelect) {
            if (null != mListener) {
                mListener.btnOk(v, -1);
            }
        }
    }

    /** 学费 */
    public String getTution() {
        return mEditTxtTution.getText().toString();
    }

    /** 设置学费 提示语 */
    public void setTutionHint(String text) {
        mEditTxtTution.setHint(text);
    }

    /** 设置学费 */
    public void setTution(String tution) {
        mEditTxtTution.setText(tution);
    }

    /** 设置listener */
    public void setIItemListener(IDialogButtonListener listener) {
        this.mListener = listener;
    }

    public LoanVTypeEntity getProductSelectInfo() {
        return vEntity;
    }

    /**
     * entity and its loanType must be non-null because name is read without a check. An empty name
     * keeps the label's previous text, but the entity is still stored and used.
     */
    public void setProductSelect(LoanVTypeEntity entity) {
        vEntity = entity;
        String name = vEntity.loanType.name;
        if (!TextUtils.isEmpty(name)) {
            mTxtProductSelect.setText(name);
        }
        refresh();
    }

    private void refresh() {
        String tution = mEditTxtTution.getText().toString();
        if (null != vEntity && !TextUtils.isEmpty(tution)) {
            try {
                // Parsed as a double and truncated to int for LoanCalUtils. Text set through
                // setTution that is not numeric lands in the catch and shows the toast instead.
                double tutionVal = Double.valueOf(tution);
                LoanCalUtils.calculate(mLinearInfo, vEntity.loanType, (int) tutionVal);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Utils.toast(getContext().getResources().getString(
                        R.string.loan_wrong_msg), false);
            }
        }
    }

}
