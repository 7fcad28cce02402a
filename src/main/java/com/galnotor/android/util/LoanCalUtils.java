/*
 * Computes repayment amounts for a principal m from a LoanPLoanTypeEntity's rates and term counts,
 * choosing the formula by loan_type 1 to 6. caculate fills a LoanRLoanResultEntity with first,
 * second and total amounts and calls merger() on it. calculate wraps caculate: it sets the display
 * type and tip values on the listener, then passes the result's integer fields to setMoneyInfo.
 * The remaining helpers round and format values with BigDecimal to two decimals. Term counts are
 * cast to float before dividing, so a zero count yields Infinity or NaN rather than an exception.
 */
package com.galnotor.android.util;

import com.galnotor.android.entity.LoanPLoanTypeEntity;
import com.galnotor.android.entity.LoanRLoanResultEntity;
import com.galnotor.android.listener.LoanIApplyLinearListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;

public class LoanCalUtils
{
    private static final String TAG = "LoanCalUtils";


    /**
     * A null rateInfo, or a loan_type outside 1 to 6, returns a new, empty result entity.
     */
    public static final LoanRLoanResultEntity caculate(final double m, final LoanPLoanTypeEntity rateInfo, final double point)
    {
        double perDay;
        float ratePerDay;
        double lixi;
        double lixi2;
        LoanRLoanResultEntity loanResult = new LoanRLoanResultEntity();
        if (rateInfo != null)
        {

            int type = rateInfo.loan_type;
            // For example, m=1000 with rate_x 0.1, rate_y 0.01 and rate_time_y 10 gives first 100
            // and second 1000/10+10 = 110. The total is then built from the firstInt and secondInt
            // that merger() leaves, multiplied by their term counts.
            if (type == 1 && rateInfo.rate_time_x > 0)
            {

                loanResult.first = m * Double.valueOf(rateInfo.rate_x); //立即出款
                lixi2 = m * Float.valueOf(rateInfo.rate_y);//每天利息额
                ratePerDay = (float) rateInfo.rate_time_y; //天数
                loanResult.second = (perDay = (m / ratePerDay) + (lixi2)); //每天还款额度

                loanResult.merger();
                loanResult.total = loanResult.firstInt * rateInfo.rate_time_x + loanResult.secondInt * rateInfo.rate_time_y;
                return loanResult;
            }

            // Plain split with no interest; 1000 over rate_time_x 4 gives 250 a period, and the
            // total is computed from firstInt.
            if (type == 2)
            {
                ratePerDay = (float) rateInfo.rate_time_x; //天数
                loanResult.first = (perDay = m / (float) ratePerDay); //每天还款额度
                loanResult.merger();
                loanResult.total = loanResult.firstInt * rateInfo.rate_time_x;
                return loanResult;
            }
            // Type 1 with a zero rate_time_x falls here. For 1000, rate_y 0.01 and 10 periods this
            // gives 110 a period and a total of 1100, computed from the unrounded double before
            // merger().
            if (type == 3 || (type == 1 && rateInfo.rate_time_x == 0))
            { //最后一期还款
                //每天借款利率小计
                lixi = m * Double.valueOf(rateInfo.rate_y);
                ratePerDay = (float) rateInfo.rate_time_y; //天数
                loanResult.first = (m / (float) ratePerDay) + lixi; //每天还款额度
                loanResult.total = (loanResult.first) * (float) rateInfo.rate_time_y; //总还款额度
                loanResult.merger();
                return loanResult;
            }

            // point is subtracted from the principal first, and no interest is added; 1000 minus
            // 200 over 4 periods gives 200 each, with a total of 800.
            if (type == 4)
            {
                perDay = m - point;
                ratePerDay = (float) rateInfo.rate_time_x; //天数
                loanResult.first = (perDay / (float) ratePerDay); //每天还款额度 金额为减去上一次减掉部分
                loanResult.total = perDay; //总还款额度
                loanResult.merger();
                return loanResult;
            }
            // Interest is charged on the reduced principal; 800 at rate_y 0.01 over 10 periods
            // gives 8+80 = 88 a period and a total of 880.
            if (type == 5)
            {
                perDay = m - point;
                lixi = perDay * Double.valueOf(rateInfo.rate_y); //每天借款利率小计
                ratePerDay = (float) rateInfo.rate_time_y; //天数
                perDay=(loanResult.first = lixi + (perDay / (float) ratePerDay));
                loanResult.total = (double) rateInfo.rate_time_y*perDay;
                loanResult.merger();
                return loanResult;
            }

            // Same arithmetic as type 3, but always on the full principal, with rate_time_y used
            // both as the divisor and as the number of payments.
            if (type == 6)
            {
                int totalM = rateInfo.rate_time_y;
                lixi = m * Double.valueOf(rateInfo.rate_y); //每天借款利率小计
                ratePerDay = (float) rateInfo.rate_time_y; //天数
                loanResult.first = (lixi + (m / (float) ratePerDay)); //每天还款额度
                loanResult.total = (loanResult.first) * totalM; //总还款额度
                loanResult.merger();
                return loanResult;
            }


        }

        return loanResult;
    }

    /**
     * 执行计算
     */
    public static void calculate(LoanIApplyLinearListener listener, final LoanPLoanTypeEntity rateInfo, int m)
    {
        // A point of 0 means types 4 and 5 work on the full principal.
        calculate(listener, rateInfo, m, 0);
    }


    public static void calculate(LoanIApplyLinearListener listener, final LoanPLoanTypeEntity rateInfo, int m, int point)
    {
        // rateInfo must be non-null here, because it is dereferenced before any check; listener
        // must also be non-null for every known type.
        MyLog.debug(TAG, "[calculate] m:" + m + " rateType:" + rateInfo.loan_type);
        int type = rateInfo.loan_type;
        //产品按期还款 方式一
        if (type == 1 && rateInfo.rate_time_x > 0)
        {
            listener.setShowType(1);
            listener.setShowTipsType(1, rateInfo.rate_time_x, rateInfo.rate_time_y);
            LoanRLoanResultEntity result = caculate(m, rateInfo, point);
            result.merger();
            listener.setMoneyInfo(result.firstInt, result.secondInt, result.totalInt);

        } //产品按期还款 方式二
        else if (type == 2)
        {
            listener.setShowType(2);
            listener.setShowTipsType(2, rateInfo.rate_time_x, -1);
            LoanRLoanResultEntity result = caculate(m, rateInfo, point);
            result.merger();
            listener.setMoneyInfo(result.firstInt, result.secondInt, result.totalInt);

        } //最后一次还款
        else if (type == 3 || (type == 1 && rateInfo.rate_time_x == 0))
        {
            listener.setShowType(2);
            // Both arms give rate_time_y, so the tip uses the same day count for type 3 and for
            // the type 1 fallback.
            int days = type == 3 ? rateInfo.rate_time_y : rateInfo.rate_time_y;
            listener.setShowTipsType(2, days, -1);
            LoanRLoanResultEntity result = caculate(m, rateInfo, point);
            result.merger();
            listener.setMoneyInfo(result.firstInt, result.secondInt, result.totalInt);

        } //周还
        else if (type == 4)
        {
            listener.setShowType(2);
            int days = rateInfo.rate_time_x;
            LoanRLoanResultEntity result = caculate(m, rateInfo, point);
            result.merger();
            listener.setMoneyInfo(result.firstInt, result.secondInt, result.totalInt);

            return;
        } else if (type == 5)
        {
            listener.setShowType(2);
            int days = rateInfo.rate_time_x;
            LoanRLoanResultEntity result = caculate(m, rateInfo, point);
            result.merger();
            listener.setMoneyInfo(result.firstInt, result.secondInt, result.totalInt);

        } else if (type == 6)
        { //利息周还最后一次剩余本金还清
            listener.setShowType(2);
            int days = rateInfo.rate_time_y;
            listener.setShowTipsType(2, days, -1);
            LoanRLoanResultEntity result = caculate(m, rateInfo, point);
            result.merger();
            listener.setMoneyInfo(result.firstInt, result.secondInt, result.totalInt);

        }


    }


    /**
     * 保留两位小数  四舍五入
     */
    public static float valFormate(double value)
    {
        // new BigDecimal(double) takes the exact binary value, so a case such as 2.675 is stored
        // slightly low and rounds to 2.67. Casting back to float can add a small error again.
        BigDecimal b = new BigDecimal(value);
        return (float) b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

    }


    /**
     * 获取结果
     */
    public final static String getStrResult(final double result)
    {

        float valFormate = valFormate(result);
        DecimalFormat df = new DecimalFormat("0.00");
        // The "0.00" pattern always prints two decimals, so 5 becomes "5.00" and 3.14159 becomes
        // "3.14".
        String s = df.format(valFormate);
        return s;
    }


    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2)
    {
        // Going through Double.toString multiplies the printed decimals, so 0.1 times 3 gives 0.3
        // instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    //相减
    public static BigDecimal subscribe(String str1, String str2)
    {
        BigDecimal b1 = new BigDecimal(str1);
        BigDecimal b2 = new BigDecimal(str2);
        // The difference is rounded half-even to two places, so "2.345" minus "1" gives 1.34. A
        // non-numeric string throws NumberFormatException.
        BigDecimal sub = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_EVEN);

        return sub;
    }

    /**
     * 将符合规范的字符串转换为BigDecimal
     */
    public static BigDecimal getBigDecimal(String aval)
    {
        // A null argument throws NullPointerException here. "0" yields 0.00 at scale 2, and other
        // values are rounded half-even, so "1.125" becomes 1.12.
        if (aval.equals("0"))
        {
            BigDecimal bi = new BigDecimal(BigInteger.valueOf(0), 2);
            return bi;
        }
        BigDecimal b = new BigDecimal(aval);
        b = b.setScale(2, BigDecimal.ROUND_HALF_EVEN);
        return b;
    }
}
