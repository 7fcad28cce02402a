/*
 * Exercises the add-bank-card form end to end against the stub server. Each test seeds a logged-in
 * user with one card, opens the card list from the Mine tab, and reaches the form in one of two
 * ways: through the header's right icon to add a card, or through the first item of a card's sheet
 * to modify it. Binding takes two presses of the same OK button. The first press posts to the
 * apply path and reveals the SMS code row; the second posts the code to confirm and finishes the
 * form. Tests call openAdd, then pickBank or fillAndAskForCode, because a bank can only be picked
 * once the bank list that openAdd waits for has arrived.
 */
package com.galnotor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galnotor.android.activity.LoanAddBankCardActivity;
import com.galnotor.android.activity.LoanBankCardManagerActivity;
import com.galnotor.android.component.LoanItemView;
import com.galnotor.stubserver.CardApi;
import com.galnotor.stubserver.Request;
import com.galnotor.stubserver.Users;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Adding, binding and modifying a bank card (the two-step bind's rules). */
public class CardAddTest extends AppTestBase {

    /**
     * Shares CardManagerTest's number, so the login and the seeded card use the same phone; the
     * refusal test reuses it to resubmit the card the user already has.
     */
    private static final String PHONE = CardManagerTest.PHONE;
    /**
     * The first OK press posts here; assertions read its last request's params, such as bankCode
     * and opStatus.
     */
    private static final String APPLY = "/front/signContracts/apply";
    /**
     * The second OK press, carrying the SMS code, posts here.
     */
    private static final String CONFIRM = "/front/signContracts/confirm";

    /**
     * Set by oneCard before each test opens any screen.
     */
    private Users.User user;
    /**
     * The server's own record of the seeded card: the modify test reads card.phone after the edit
     * and expects the new number.
     */
    private CardApi.Cards.Card card;

    /**
     * The card is filled in and submitted once to get a code, then submitted again with that code,
     * after which the form finishes and the list shows two cards.
     */
    @Test
    public void addingACardAsksForTheSmsCodeAndThenListsTheCard() throws Exception {
        oneCard();
        LoanBankCardManagerActivity manager = CardManagerTest.openCards(this);
        manager.findViewById(R.id.bank_header).findViewById(R.id.img_header_right).performClick();
        Intent addIntent = nextStarted();
        LoanAddBankCardActivity add = openAdd(addIntent);

        pickBank(add, "招商银行");
        assertEquals("招商银行", field(add, R.id.itemview_bankcard).getEditTxt().getText().toString());
        field(add, R.id.itemview_bankcardno).setEditTxt("6225880112345678");
        field(add, R.id.loanitem_phone).setEditTxt("13912345678");
        LoanItemView sms = field(add, R.id.loanitem_phone_verifycode);
        // The code row stays hidden until an apply succeeds, so the first OK press has to request
        // the code.
        assertEquals(View.GONE, sms.getVisibility());

        add.findViewById(R.id.btn_ok).performClick();
        waitFor("the code row", () -> sms.getVisibility() == View.VISIBLE);
        // The toast names the phone's last four digits: 5678 for 13912345678.
        assertEquals("验证码已发送至尾号5678的手机", toastText());
        // The bank is picked by its display name but is sent as its code.
        assertEquals("CMB", server.lastRequest(APPLY).param("bankCode"));
        assertEquals("1", server.lastRequest(APPLY).param("opStatus"));

        // Reads the code the stub issued for this phone, so the confirm is accepted.
        sms.setEditTxt(server.area(CardApi.Cards.class).smsCode("13912345678"));
        add.findViewById(R.id.btn_ok).performClick();
        waitFor("the binding", add::isFinishing);
        assertEquals("操作成功!", toastText());
        CardApi.Cards.Card bound = server.area(CardApi.Cards.class).byAccount(user.uid, "6225880112345678");
        assertEquals("13912345678", bound.phone);
        // A newly bound card does not become the debit card.
        assertEquals(CardApi.Cards.TYPE_OTHER, bound.type);

        // back on the list: it reloads with the new card
        Shadows.shadowOf(manager).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
        // The result is RESULT_CANCELED with no data, yet the list still reloads, so the reload
        // does not depend on an OK result.
        ListView list = manager.findViewById(R.id.lv_bank_manager);
        // Two rows: the seeded card plus the one just bound.
        waitFor("the new card", () -> list.getAdapter().getCount() == 2);
        assertEquals("招商银行 *****5678",
                CardManagerTest.text(CardManagerTest.row(list, 1).findViewById(R.id.banklist_txtview_name)));
    }

    /**
     * After the first code is sent, the code row's resend button does nothing until its countdown
     * ends. It then checks that the phone field is filled before asking for another code, and the
     * new code replaces the old one.
     */
    @Test
    public void theCodeRowsButtonSendsANewCodeOnceTheCardIsFilledIn() throws Exception {
        oneCard();
        LoanBankCardManagerActivity manager = CardManagerTest.openCards(this);
        manager.findViewById(R.id.bank_header).findViewById(R.id.img_header_right).performClick();
        LoanAddBankCardActivity add = openAdd(nextStarted());
        LoanItemView sms = fillAndAskForCode(add, "6225880112345678", "13912345678");
        String firstCode = server.area(CardApi.Cards.class).smsCode("13912345678");
        View again = sms.findViewById(R.id.loansdk_activity_txt_btn);

        // the countdown runs: the button does nothing until it ends
        again.performClick();
        // No request was made to the sms path, so the press during the countdown sent nothing.
        assertEquals(null, server.lastRequest("/front/signContracts/sms"));
        // Moves the clock 61 seconds, past the countdown, so the button responds again.
        advance(61000);
        // Clears the phone to hit the empty-phone check, which toasts without sending a request.
        field(add, R.id.loanitem_phone).setEditTxt("");
        again.performClick();
        assertEquals("请输入银行预留手机号", toastText());

        field(add, R.id.loanitem_phone).setEditTxt("13912345678");
        again.performClick();
        waitFor("the new code", () -> server.lastRequest("/front/signContracts/sms") != null
                && "验证码发送成功!".equals(toastText()));
        String secondCode = server.area(CardApi.Cards.class).smsCode("13912345678");
        // The stub issues a fresh code per send, so the confirm below must use the second one.
        assertNotEquals(firstCode, secondCode);
        // The send starts a new countdown, which disables the button again.
        assertTrue(!again.isEnabled());

        sms.setEditTxt(secondCode);
        add.findViewById(R.id.btn_ok).performClick();
        waitFor("the binding", add::isFinishing);
        assertNotNull(server.area(CardApi.Cards.class).byAccount(user.uid, "6225880112345678"));
    }

    /**
     * Two refusals on one form. An apply for a card the user already holds is refused before any
     * code is sent, so the code row stays hidden. A confirm with a wrong code keeps the form open
     * and binds nothing.
     */
    @Test
    public void aWrongCodeOrAnAlreadyBoundCardIsRefused() throws Exception {
        oneCard();
        LoanBankCardManagerActivity manager = CardManagerTest.openCards(this);
        manager.findViewById(R.id.bank_header).findViewById(R.id.img_header_right).performClick();
        LoanAddBankCardActivity add = openAdd(nextStarted());

        // the card the user already has
        pickBank(add, "中国工商银行");
        // The same account as the seeded card.
        field(add, R.id.itemview_bankcardno).setEditTxt(card.account);
        field(add, R.id.loanitem_phone).setEditTxt(PHONE);
        add.findViewById(R.id.btn_ok).performClick();
        waitFor("the refusal", () -> server.lastRequest(APPLY) != null && "该银行卡已绑定".equals(toastText()));
        // The refusal came on the apply, so no code row appears.
        assertEquals(View.GONE, field(add, R.id.loanitem_phone_verifycode).getVisibility());

        // Reuses the same form after the refusal; fillAndAskForCode picks the second bank and
        // overwrites both fields.
        LoanItemView sms = fillAndAskForCode(add, "6225880112345678", "13912345678");
        String code = server.area(CardApi.Cards.class).smsCode("13912345678");
        // Chooses whichever of two fixed codes differs from the issued one, so the answer is wrong
        // whatever code the stub gave out.
        sms.setEditTxt(code.equals("000000") ? "111111" : "000000");
        add.findViewById(R.id.btn_ok).performClick();
        waitFor("the wrong code answer", () -> server.lastRequest(CONFIRM) != null && "验证码错误".equals(toastText()));
        assertTrue(!add.isFinishing());
        // Still only the seeded card: the refused confirm added nothing.
        assertEquals(1, server.area(CardApi.Cards.class).of(user.uid).size());
    }

    /**
     * Modify opens the same form activity, filled from the card. Its apply carries opStatus 2,
     * part 2 and the card's id as bank_id, where an add sends opStatus 1. The confirm changes the
     * existing card in place rather than adding one.
     */
    @Test
    public void modifyOpensTheFormFilledWithTheCardAndSendsAnEdit() throws Exception {
        oneCard();
        LoanBankCardManagerActivity manager = CardManagerTest.openCards(this);
        // Tapping a row's main area opens the card sheet; rela_title1 is its first item.
        CardManagerTest.row(manager.findViewById(R.id.lv_bank_manager), 0).findViewById(R.id.dialog_rela_main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rela_title1).performClick();
        LoanAddBankCardActivity edit = openAdd(nextStarted());

        assertEquals("中国工商银行", field(edit, R.id.itemview_bankcard).getEditTxt().getText().toString());
        assertEquals(card.account, field(edit, R.id.itemview_bankcardno).getInputTxt());
        assertEquals(PHONE, field(edit, R.id.loanitem_phone).getInputTxt());

        field(edit, R.id.loanitem_phone).setEditTxt("13912345678");
        edit.findViewById(R.id.btn_ok).performClick();
        LoanItemView sms = field(edit, R.id.loanitem_phone_verifycode);
        waitFor("the code row", () -> sms.getVisibility() == View.VISIBLE);
        Request apply = server.lastRequest(APPLY);
        assertEquals("2", apply.param("opStatus"));
        assertEquals("2", apply.param("part"));
        assertEquals(String.valueOf(card.id), apply.param("bank_id"));

        sms.setEditTxt(server.area(CardApi.Cards.class).smsCode("13912345678"));
        edit.findViewById(R.id.btn_ok).performClick();
        waitFor("the change", edit::isFinishing);
        // The seeded record itself now has the new phone, and the count below stays at one.
        assertEquals("13912345678", card.phone);
        assertEquals(1, server.area(CardApi.Cards.class).of(user.uid).size());
    }

    /**
     * A modify form is opened and left through the header's back control, then a fresh add form is
     * opened. The add must start with empty fields and send opStatus 1, so nothing from the modify
     * carries over to the next launch.
     */
    @Test
    public void anAddAfterAModifyStartsEmptyAndBindsANewCard() throws Exception {
        oneCard();
        LoanBankCardManagerActivity manager = CardManagerTest.openCards(this);
        CardManagerTest.row(manager.findViewById(R.id.lv_bank_manager), 0).findViewById(R.id.dialog_rela_main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rela_title1).performClick();
        LoanAddBankCardActivity edit = openAdd(nextStarted());
        // Leaves the form through the header's left control, so nothing is submitted.
        edit.findViewById(R.id.add_header).findViewById(R.id.relative_left).performClick();
        assertTrue(edit.isFinishing());

        manager.findViewById(R.id.bank_header).findViewById(R.id.img_header_right).performClick();
        LoanAddBankCardActivity add = openAdd(nextStarted());
        assertEquals("", field(add, R.id.itemview_bankcard).getEditTxt().getText().toString());
        assertEquals("", field(add, R.id.itemview_bankcardno).getInputTxt());
        fillAndAskForCode(add, "6225880112345678", "13912345678");
        assertEquals("1", server.lastRequest(APPLY).param("opStatus"));
    }

    /**
     * Logs in first, because the card is stored under the logged-in user's uid.
     */
    private void oneCard() {
        user = loginAs(PHONE);
        // Holds the server's lock while changing stub data, as every direct change to the stub in
        // these tests does.
        synchronized (server) {
            card = server.area(CardApi.Cards.class).add(user.uid, "ICBC", "6222020200112233445", PHONE);
        }
    }

    /** Opens the add-card screen the intent names, until its bank list has arrived. */
    private LoanAddBankCardActivity openAdd(Intent intent) throws Exception {
        // Checks that the click started the form screen and not some other activity.
        assertEquals(LoanAddBankCardActivity.class.getName(), intent.getComponent().getClassName());
        // Counts bank-list requests before launching, so the wait below sees this launch's request
        // and not one left from an earlier form.
        int before = server.requests("/front/banks").size();
        LoanAddBankCardActivity add = launch(intent);
        waitFor("the bank list", () -> server.requests("/front/banks").size() > before);
        // A counted request does not by itself mean the response has reached the views, so settle
        // is called before the form is returned.
        OrderListTest.settle();
        return add;
    }

    /** Picks a bank in the bank field's list. */
    private static void pickBank(LoanAddBankCardActivity add, String name) {
        // Tapping the bank field's text opens the picker, which is taken as the latest dialog.
        field(add, R.id.itemview_bankcard).getEditTxt().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView banks = dialog.findViewById(R.id.dialog_bank_listview);
        // Rows are built fresh through the adapter with no recycled view, so this works whether or
        // not the dialog's list has been laid out.
        for (int i = 0; i < banks.getAdapter().getCount(); i++) {
            View row = banks.getAdapter().getView(i, null, banks);
            // Matches by prefix and takes the first matching row, so for two banks sharing a
            // prefix the list order decides.
            if (CardManagerTest.text(row.findViewById(R.id.banklist_txtview_name)).startsWith(name)) {
                row.findViewById(R.id.dialog_rela_main).performClick();
                return;
            }
        }
        // Fails the test outright when no row matches.
        throw new AssertionError("no bank " + name);
    }

    /** Fills in a card of the second bank and submits it, until the code row shows. */
    private LoanItemView fillAndAskForCode(LoanAddBankCardActivity add, String account, String phone) {
        // Always picks the same bank, so the apply's bankCode is the one the first test asserts.
        pickBank(add, "招商银行");
        field(add, R.id.itemview_bankcardno).setEditTxt(account);
        field(add, R.id.loanitem_phone).setEditTxt(phone);
        // Taken before the click, so the wait checks this same row view.
        LoanItemView sms = field(add, R.id.loanitem_phone_verifycode);
        add.findViewById(R.id.btn_ok).performClick();
        waitFor("the code row", () -> sms.getVisibility() == View.VISIBLE);
        return sms;
    }

    /**
     * findViewById is generic, so the result is cast to LoanItemView at the return; an id of some
     * other view type fails here with a ClassCastException.
     */
    private static LoanItemView field(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
