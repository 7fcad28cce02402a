/*
 * Shows up to three labelled money rows, each a title plus an amount, for a loan result.
 * setShowTipsType picks the row titles from a repayment type and month counts, and setShowType
 * shows or hides the second row. setMoneyInfo fills the amounts, either formatted with a ¥ prefix
 * or as raw strings. The third row is hidden in init and nothing in this class makes it visible
 * again, so its title and amount are set but not displayed.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.LoanIApplyLinearListener;
import com.galnotor.android.util.LoanCalUtils;

/**
 * 贷款申请成功自定义 布局
 */
public class LoanApplyResultLinearInfo extends LinearLayout implements NoConfusion,
        LoanIApplyLinearListener {

    private final String TAG = this.getClass().getSimpleName();

    private LinearLayout mLinearFirst;
    private LinearLayout mLinearSecond;
    private LinearLayout mLinearThird;

    private TextView txtFirst;
    private TextView txtSecond;
    private TextView txtThird;

    private TextView txtFirstTitle;
    private TextView txtSecondTitle;
    private TextView txtThirdTitle;

    public LoanApplyResultLinearInfo(Context context) {
        super(context);
        init();
    }

    public LoanApplyResultLinearInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoanApplyResultLinearInfo(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.loan_applyresult_linearinfo_layout,
                this, true);

        mLinearFirst = (LinearLayout) findViewById(R.id.linear_first);
        txtFirstTitle = (TextView) findViewById(R.id.txt_first_title);
        txtFirst = (TextView) findViewById(R.id.txt_first);

        mLinearSecond = (LinearLayout) findViewById(R.id.linear_second);
        txtSecondTitle = (TextView) findViewById(R.id.txt_second_title);
        txtSecond = (TextView) findViewById(R.id.txt_second);

        mLinearThird = (LinearLayout) findViewById(R.id.linear_third);
        txtThirdTitle = (TextView) findViewById(R.id.txt_third_title);
        txtThird = (TextView) findViewById(R.id.txt_third);
        mLinearThird.setVisibility(View.GONE);
    }

    @Override
    public void setMoneyInfo(float first, float second, float third) {
        // Each amount goes through LoanCalUtils.getStrResult and gets a ¥ prefix, so callers pass
        // raw numbers, not formatted text.
        String firstResult = LoanCalUtils.getStrResult(first);
        String secondResult = LoanCalUtils.getStrResult(second);
        String thirdResult = LoanCalUtils.getStrResult(third);
        txtFirst.setText("¥" + firstResult);
        txtSecond.setText("¥" + secondResult);
        txtThird.setText("¥" + thirdResult);
    }

    /**
     * Sets the first two amounts exactly as given, with no formatting or ¥, and leaves the third
     * amount as it was.
     */
    public void setMoneyInfo(String first, String second) {
        txtFirst.setText(first);
        txtSecond.setText(second);
    }

    @Override
    public void setShowType(int showType) {
        // Only type 2 hides the second row; every other value, including unknown ones, shows it.
        if (2 == showType) {
            mLinearSecond.setVisibility(View.GONE);
        } else {
            mLinearSecond.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Last type passed to setShowTipsType; it is read only inside that method.
     */
    private int mShowType;

    @Override
    public void setShowTipsType(int showType, int firstMonths,
                                int secondMonths) {
        mShowType = showType;
        // Example: type 2 with firstMonths 12 titles the first row "12个月每月还款". secondMonths is
        // ignored and the second title is left unchanged.
        if (mShowType == 2) {
            setTxtTips(firstMonths + "个月每月还款", null, "总还款");
        } else {
            // Type 1 splits the term: firstMonths 6 and secondMonths 18 give "前6个月每月还款" and
            // "后18个月每月还款". Types 3 and 4 set identical titles, and any other type changes nothing.
            if (showType == 1) {
                setTxtTips("前" + firstMonths + "个月每月还款", "后" + secondMonths
                        + "个月每月还款", "总还款");
            } else if (showType == 3) {
                setTxtTips("每月还款", null, "还款总额");
            } else if (showType == 4) {
                setTxtTips("每月还款", null, "还款总额");
            }
        }
    }

    private void setTxtTips(String firstTips, String secondTips,
                            String thirdTips) {
        // Null or empty titles are skipped rather than cleared, so a row keeps whatever title an
        // earlier call gave it. Switching from type 1 to type 2 therefore leaves the old second
        // title in place.
        if (!TextUtils.isEmpty(firstTips)) {
            txtFirstTitle.setText(firstTips);
        }
        if (!TextUtils.isEmpty(secondTips)) {
            txtSecondTitle.setText(secondTips);
        }
        if (!TextUtils.isEmpty(thirdTips)) {
            txtThirdTitle.setText(thirdTips);
        }
    }

    /**
     * 设置该控件的标题
     */
    public void setTxtTitle(String first, String second, String third) {
        // Same skip-on-empty rule as setTxtTips, but callers can pass any text.
        if (!TextUtils.isEmpty(first)) {
            txtFirstTitle.setText(first);
        }
        if (!TextUtils.isEmpty(second)) {
            txtSecondTitle.setText(second);
        }
        if (!TextUtils.isEmpty(third)) {
            txtThirdTitle.setText(third);
        }

    }

}
