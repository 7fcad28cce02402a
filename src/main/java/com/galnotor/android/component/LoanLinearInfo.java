/*
 * Shows up to three rows, each pairing a tip label with a money amount. setShowTipsType picks the
 * label wording from a type code and month counts, setMoneyInfo fills the amounts, setShowType
 * hides or shows the middle row, and updateType restyles the whole block. These calls touch
 * separate views, so after construction they can be made in any order; init must run first because
 * it looks up every view they use.
 */
package com.galnotor.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnotor.android.R;
import com.galnotor.android.interfaces.NoConfusion;
import com.galnotor.android.listener.LoanIApplyLinearListener;
import com.galnotor.android.util.LoanCalUtils;

/**
 * 显示还款金额的信息栏
 */
public class LoanLinearInfo extends LinearLayout implements NoConfusion,
        LoanIApplyLinearListener {


    /**
     * Values for updateType; only LINEAR_TYPE_APPLY changes anything, and any other value leaves
     * the inflated layout's look untouched.
     */
    public static final int LINEAR_TYPE_NORMAL = 0;
    public static final int LINEAR_TYPE_APPLY = 1;

    private LinearLayout mLinearMain;

    private TextView txtFirst;
    private TextView txtSecond;
    private TextView txtThird;

    private TextView tipsFirst;
    private TextView tipsSecond;
    private TextView tipsThird;

    private View mLineFirst;
    private View mLineSecond;

    // 当前的类型，影响视图的UI展现形式，默认为标准图的类型
    private int mType;
    // 提示文字的显示类型
    private int mShowType;

    private RelativeLayout relaSecond;
    private RelativeLayout relaThird;

    public LoanLinearInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoanLinearInfo(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.loan_linear_info_layout, this, true);

        mLinearMain = (LinearLayout) findViewById(R.id.linear_main);

        txtFirst = (TextView) findViewById(R.id.rela_first_txt_second);
        txtSecond = (TextView) findViewById(R.id.rela_second_txt_second);
        txtThird = (TextView) findViewById(R.id.rela_third_txt_second);

        mLineFirst = findViewById(R.id.view_line_first);
        mLineSecond = findViewById(R.id.view_line_second);

        relaSecond = (RelativeLayout) findViewById(R.id.rela_second);
        relaThird = (RelativeLayout) findViewById(R.id.rela_third);
        tipsFirst = (TextView) findViewById(R.id.rela_first_txt_first);
        tipsSecond = (TextView) findViewById(R.id.rela_second_txt_first);
        tipsThird = (TextView) findViewById(R.id.rela_third_txt_first);
    }

    /**
     * Each amount is formatted by LoanCalUtils.getStrResult and prefixed with the ¥ sign; the
     * three arguments map to the first, second and third rows in that order.
     */
    @Override
    public void setMoneyInfo(float first, float second, float third) {

        String strFirst = LoanCalUtils.getStrResult(first);
        String strSecond = LoanCalUtils.getStrResult(second);
        String strThird = LoanCalUtils.getStrResult(third);

        txtFirst.setText("¥" + strFirst);
        txtSecond.setText("¥" + strSecond);
        txtThird.setText("¥" + strThird);
    }

    /**
     * 类型为2时隐藏第二栏
     */
    @Override
    public void setShowType(int second) {

        // Any value other than 2 makes the middle row visible again, so a later call can undo an
        // earlier hide.
        if (2 == second) {
            relaSecond.setVisibility(GONE);
        } else {
            relaSecond.setVisibility(VISIBLE);
        }
    }

    /**
     * 分别设置第一行第二行第三行的字符串显示内容
     */
    private void setTxtTips(String tipsFirstStr, String tipsSecondStr,
                            String tipsThirdStr) {

        // Empty or null strings are skipped rather than cleared, so that row keeps the text it
        // had; callers pass null to leave a label alone.
        if (!TextUtils.isEmpty(tipsFirstStr)) {
            tipsFirst.setText(tipsFirstStr);
        }

        if (!TextUtils.isEmpty(tipsSecondStr)) {
            tipsSecond.setText(tipsSecondStr);
        }

        if (!TextUtils.isEmpty(tipsThirdStr)) {
            tipsThird.setText(tipsThirdStr);
        }

    }

    @Override
    public void setShowTipsType(int showType, int before, int after) {
        // The code is stored in mShowType. Example: showType 1 with before 3 and after 9 builds
        // labels for the first 3 months, the last 9 months and the total. showType 2 puts the
        // month count in the first label and passes null for the second, which keeps its old text.
        // Codes 3 and 4 give the same wording, and any other code changes no label.
        mShowType = showType;
        if (mShowType == 2) {
            String before_enc = before + "个月每月还款";
            String after_enc = null;
            String total_enc = "总还款";
            setTxtTips(before_enc, after_enc, total_enc);
        } else if (showType == 1) {
            String before_enc = "前" + before + "个月每月还款";
            String after_enc = "后" + after + "个月每月还款";
            String total_enc = "总还款";
            setTxtTips(before_enc, after_enc, total_enc);
        } else if (showType == 3) {
            String before_enc = "每月还款";
            String after_enc = null;
            String total_enc = "还款总额";
            setTxtTips(before_enc, after_enc, total_enc);
        } else if (showType == 4) {
            String before_enc = "每月还款";
            String after_enc = null;
            String total_enc = "还款总额";
            setTxtTips(before_enc, after_enc, total_enc);
        }
    }

    /**
     * 贷款申请的模板不需要背景色，不需要显示分割线等
     */
    public void updateType(int type) {
        mType = type;
        if (mType == LINEAR_TYPE_APPLY) {
            // Dropping the background and both divider lines and hiding the third row gives the
            // flat apply look; the third row stays hidden afterward, since nothing in this class
            // makes it visible again.
            mLinearMain.setBackgroundDrawable(null);
            mLineFirst.setVisibility(GONE);
            mLineSecond.setVisibility(GONE);
            relaThird.setVisibility(GONE);

            // getDimension returns pixels, which is why the sizes are applied with COMPLEX_UNIT_PX
            // instead of the default scaled unit.
            float text_size = getResources().getDimension(
                    R.dimen.loan_item_textSize);
            int color = getResources().getColor(R.color.color_333333);
            tipsFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
            tipsSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
            tipsThird.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);

            tipsFirst.setTextColor(color);
            tipsSecond.setTextColor(color);
            tipsThird.setTextColor(color);
            txtFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
            txtSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
            txtThird.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        }
    }
}
