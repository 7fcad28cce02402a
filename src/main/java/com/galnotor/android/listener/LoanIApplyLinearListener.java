/*
 * The contract for the loan apply line view: pick a display type, set the tip values as ints, and
 * set the money amounts as floats.
 */
package com.galnotor.android.listener;

public interface LoanIApplyLinearListener {
    /**
     * Display type codes are the distinct ints 1 to 4: two lines, one line, and two one-line card
     * plan variants.
     */
    public static final int TYPE_SHOW_LINE_TWO = 1;
    public static final int TYPE_SHOW_LINE_ONE = 2;
    public static final int TYPE_SHOW_LINE_ONE_KZCARD_ZERONLOAN = 3; // 零首付
    public static final int TYPE_SHOW_LINE_ONE_KZCARD_RATIONLOAN = 4;// 按比例

    /**
     * 设置显示类型
     */
    public void setShowType(int type);

    /**
     * 设置显示选择类型
     */
    public void setShowTipsType(int discountMoney, int fullMoney, int totalPeriod);


    /**
     * 设置金额+钱
     */
    public void setMoneyInfo(float downPaymentSum, float loanAmountSum,float handlingFee);
}
