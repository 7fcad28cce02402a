/*
 * Pair of radio buttons acting as a two-way choice, remembered in isFirstSelect and reported to a
 * LoanIRadioListener. Only check events count: the button that becomes checked sets the flag and,
 * if a listener is set, calls onItemSelect with true for the first button or false for the second.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.galnotor.android.R;
import com.galnotor.android.listener.LoanIRadioListener;

/**
 * 两个单选按钮组成的小item
 */
public class LoanRadioItem extends RelativeLayout implements
        CompoundButton.OnCheckedChangeListener {

    private RadioButton mRbItem1;
    private RadioButton mRbItem2;
    private LoanIRadioListener mListener;
    /**
     * Starts true, which matches init checking the first button.
     */
    private boolean isFirstSelect = true;

    public LoanRadioItem(Context context) {
        super(context);
        init();
    }

    public LoanRadioItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoanRadioItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.loan_social_item_layout, this, true);

        mRbItem1 = (RadioButton) findViewById(R.id.loan_rb_item1);
        mRbItem2 = (RadioButton) findViewById(R.id.loan_rb_item2);

        // 监听
        mRbItem1.setOnCheckedChangeListener(this);
        // Listeners are attached before the default check below, so that check runs
        // onCheckedChanged and sets isFirstSelect; mListener is still null then, so no callback
        // fires during construction.
        mRbItem2.setOnCheckedChangeListener(this);

        // 默认选中第一个
        mRbItem1.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored, so a button losing its check never changes the flag or notifies
        // the listener.
        if (isChecked) {

            if (buttonView == mRbItem1) {
                isFirstSelect = true;
                if (mListener != null) {
                    mListener.onItemSelect(true);
                }
            } else if (buttonView == mRbItem2) {
                isFirstSelect = false;
                if (mListener != null) {
                    mListener.onItemSelect(false);
                }
            }
        }
    }

    /**
     * 设置监听,来响应RadioButton的点击事件
     */
    public void setIRadioListener(LoanIRadioListener listener) {
        mListener = listener;
    }

    /**
     *
     * @return true 代表第一个被选中 false 代表第二个被选中
     */
    public boolean getIsFirstSelect() {
        return isFirstSelect;
    }

    /**
     * 设置第一个或第二个为选中状态
     */
    public void setFirstItemSelect(boolean first) {
        // Goes through setChecked, so onCheckedChanged updates the flag and notifies the listener;
        // CompoundButton only reports a real change, so choosing the button that is already
        // checked triggers nothing.
        if (first) {
            mRbItem1.setChecked(true);
        } else {
            mRbItem2.setChecked(true);
        }
    }
}
