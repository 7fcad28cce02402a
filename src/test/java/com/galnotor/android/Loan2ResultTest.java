/*
 * Robolectric tests of LoanApplyResultActivity, opened through IntentUtils.startLoanResultActivity
 * with a LoanVApplyResultEntity built by result. The entity carries the application's reply
 * (amount, product text, bank card, lender, and one or two repayment rows). The tests check how
 * each part is shown and which screen the detail and back buttons start.
 */
package com.galnotor.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnotor.android.activity.LoanApplyResultActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.OrderDetailActivity;
import com.galnotor.android.entity.LoanBankInfoEntity;
import com.galnotor.android.entity.LoanCalculateContentEntity;
import com.galnotor.android.entity.LoanPApplyEntity;
import com.galnotor.android.entity.LoanRepayInfoEntity;
import com.galnotor.android.entity.LoanVApplyResultEntity;
import com.galnotor.android.util.IntentUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The result screen, opened by its IntentUtils starter. */
public class Loan2ResultTest extends Loan2BaseTest {

    @Test
    public void resultShowsTheApplicationAndDetailOpensTheOrder() throws Exception {
        LoanApplyResultActivity result = openResult(result("先付3期服务费", "450.00", "后付9期本息", "1380.50"));
        View v = root(result);

        // The amount gains a ¥ prefix, and the 19-digit card number is shown as five stars
        // followed by its last four digits, 3445.
        assertEquals("¥12000", text(v, R.id.txt_tution));
        assertEquals("12期 月服务费0.6%", text(v, R.id.txt_product));
        assertEquals("*****3445", text(v, R.id.txt_bankcard_num));
        assertEquals("中国工商银行", text(v, R.id.txt_bankcard_name));
        assertEquals("先付3期服务费", text(v, R.id.txt_first_title));
        assertEquals("450.00", text(v, R.id.txt_first));
        assertEquals(View.VISIBLE, v.findViewById(R.id.linear_second).getVisibility());
        assertEquals("后付9期本息", text(v, R.id.txt_second_title));
        assertEquals("1380.50", text(v, R.id.txt_second));
        assertEquals("资金方：华信消费金融", text(v, R.id.txt_resourse_name));

        // Detail opens OrderDetailActivity with the order id, which is the lid 20001 as text, and
        // the result screen finishes.
        v.findViewById(R.id.btn_detail).performClick();
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20001", detail.getStringExtra(IntentUtils.PARA_KEY_LID));
        assertTrue(result.isFinishing());
    }

    @Test
    public void oneRepaymentRowAndBackOpensTheMainScreen() throws Exception {
        // Empty second title and amount hide the second repayment row, leaving only the first.
        LoanApplyResultActivity result = openResult(result("每月还款", "1050.00", "", ""));
        View v = root(result);
        assertEquals(View.GONE, v.findViewById(R.id.linear_second).getVisibility());
        assertEquals("每月还款", text(v, R.id.txt_first_title));

        v.findViewById(R.id.btn_back).performClick();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back starts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, which clears the task the flow
        // ran in, and the result screen finishes.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(result.isFinishing());
    }

    private LoanApplyResultActivity openResult(LoanVApplyResultEntity entity) throws Exception {
        // Every result screen is opened from a freshly opened main screen for the same phone
        // number.
        MainActivity main = openApp("13800008201");
        IntentUtils.startLoanResultActivity(main, entity, -1);
        return launch(nextStarted());
    }

    /** What the application's reply (LoanPApplyEntity) and the form give the result screen. */
    private static LoanVApplyResultEntity result(String firstTitle, String firstMoney, String secondTitle, String secondMoney) {
        LoanPApplyEntity p = new LoanPApplyEntity();
        p.lid = 20001;
        p.resource_company = "华信消费金融";
        p.bank_info = new LoanBankInfoEntity();
        p.bank_info.bank_account = "6222020200112233445";
        p.bank_info.bank_name = "中国工商银行";
        p.repay_info = new LoanRepayInfoEntity();
        p.repay_info.content_one = new LoanCalculateContentEntity();
        p.repay_info.content_one.content = firstTitle;
        p.repay_info.content_one.money = firstMoney;
        p.repay_info.content_two = new LoanCalculateContentEntity();
        p.repay_info.content_two.content = secondTitle;
        p.repay_info.content_two.money = secondMoney;
        LoanVApplyResultEntity e = new LoanVApplyResultEntity();
        e.isSucc = true;
        e.vEntity = p;
        e.money = "12000";
        // orderId is derived from lid, so the detail intent carries the same id as the reply,
        // 20001.
        e.orderId = String.valueOf(p.lid);
        e.loanProduct = "12期 月服务费0.6%";
        return e;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
