/*
 * Tests the bank card list reached from the Mine tab: the list rows with the debit card's tick,
 * the failed-load error view and its retry, the sheet each row opens, and moving the debit card
 * through a confirm dialog. It also checks the Next button the screen shows when opened from the
 * application flow. Each test seeds cards through twoCards, which also logs in, before opening the
 * screen, because the list is loaded when the screen opens. openCards, row and text are static so
 * that CardAddTest can reach and read the same screen.
 */
package com.galnotor.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnotor.android.activity.LoanBankCardManagerActivity;
import com.galnotor.android.activity.LoanContactWayActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.MineActivity;
import com.galnotor.android.component.DaShengHeaderView;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.stubserver.CardApi;
import com.galnotor.stubserver.Users;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mine → bank cards: the list, the card sheet, the debit card and the apply step's continue. */
public class CardManagerTest extends AppTestBase {

    /**
     * Used both for the login and as the reserved phone on every seeded card, here and in
     * CardAddTest.
     */
    static final String PHONE = "13800000231";

    private Users.User user;
    /**
     * Server records of the seeded cards; the debit test polls their type fields to see the change
     * land.
     */
    private CardApi.Cards.Card first;
    private CardApi.Cards.Card second;

    @Test
    public void cardListShowsEachCardsBankAndLastDigitsWithTheDebitCardTicked() throws Exception {
        twoCards();
        LoanBankCardManagerActivity manager = openCards(this);

        DaShengHeaderView header = manager.findViewById(R.id.bank_header);
        assertEquals("银行卡管理", ((TextView) header.findViewById(R.id.title)).getText().toString());
        assertEquals(manager.getString(R.string.loan_bankcard_manager_tips), text(manager.findViewById(R.id.tv_tips)));
        ListView list = manager.findViewById(R.id.lv_bank_manager);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("中国工商银行 *****3445", text(row.findViewById(R.id.banklist_txtview_name)));
        assertEquals(View.VISIBLE, row.findViewById(R.id.banklist_ll_select).getVisibility());
        row = row(list, 1);
        assertEquals("招商银行 *****5678", text(row.findViewById(R.id.banklist_txtview_name)));
        assertEquals(View.GONE, row.findViewById(R.id.banklist_ll_select).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseRetryReloads() throws Exception {
        // The failure flag is set after seeding but before opening, so the very first load fails.
        twoCards();
        server.area(CardApi.Cards.class).listFails = true;
        // Opens without waiting for an adapter, because a failed load is not expected to set one.
        LoanBankCardManagerActivity manager = openCards(this, false);
        View error = manager.findViewById(R.id.emptyview);
        waitFor("the error view", () -> error.findViewById(R.id.blank_btn_refresh).getVisibility() == View.VISIBLE);
        assertEquals("请求获取数据失败~！", text(error.findViewById(R.id.blank_txt_tips)));
        // The card panel stays hidden while the error view shows.
        assertEquals(View.GONE, manager.findViewById(R.id.ll_bank_manager).getVisibility());

        // Cleared before the retry, so the refresh's request succeeds.
        server.area(CardApi.Cards.class).listFails = false;
        error.findViewById(R.id.blank_btn_refresh).performClick();
        waitFor("the cards", () -> manager.findViewById(R.id.ll_bank_manager).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(2, ((ListView) manager.findViewById(R.id.lv_bank_manager)).getAdapter().getCount());
    }

    @Test
    public void tappingACardOpensItsSheetOfModifySetDebitAndCancel() throws Exception {
        twoCards();
        LoanBankCardManagerActivity manager = openCards(this);
        row(manager.findViewById(R.id.lv_bank_manager), 1).findViewById(R.id.dialog_rela_main).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.rela_title1));
        assertNotNull(sheet.findViewById(R.id.rela_title2));
        sheet.findViewById(R.id.rela_title3).performClick();
        assertTrue(!sheet.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void setAsDebitAsksFirstThenMovesTheTick() throws Exception {
        twoCards();
        LoanBankCardManagerActivity manager = openCards(this);
        ListView list = manager.findViewById(R.id.lv_bank_manager);

        // the debit card already is one
        row(list, 0).findViewById(R.id.dialog_rela_main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rela_title2).performClick();
        assertEquals("此卡已是划扣卡", toastText());

        row(list, 1).findViewById(R.id.dialog_rela_main).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rela_title2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.txt_btn_confirm).performClick();
        // The change goes through a request, so the server record is polled rather than read once.
        waitFor("the debit card change", () -> second.type == CardApi.Cards.TYPE_DEBIT);
        assertEquals(CardApi.Cards.TYPE_OTHER, first.type);
        // row builds a fresh view on each poll, so it reflects the reloaded adapter and not the
        // old rows.
        waitFor("the reloaded list", () -> row(list, 1).findViewById(R.id.banklist_ll_select).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.banklist_ll_select).getVisibility());
        assertEquals("操作成功", toastText());
    }

    @Test
    public void continuingTheApplicationNeedsACard() throws Exception {
        user = loginAs(PHONE);
        MainActivity main = startApp("0");
        // as the identity step opens it
        IntentUtils.startLoanBankCardManagerActivity("", null, main, user.name, 0, 5123);
        LoanBankCardManagerActivity manager = launch(nextStarted());
        // Waits for the sign-bank request instead of the adapter check used elsewhere.
        waitFor("the card list", () -> server.lastRequest("/front/signContracts/getSignBank") != null);
        OrderListTest.settle();
        View next = manager.findViewById(R.id.btn_okay_bank_manager);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals("请先添加银行卡~！", toastText());
        assertNull(nextStarted());

        // The card is added on the stub directly; the open screen is not told, so a second launch
        // is needed to load it.
        synchronized (server) {
            server.area(CardApi.Cards.class).add(user.uid, "ICBC", "6222020200112233445", PHONE);
        }
        IntentUtils.startLoanBankCardManagerActivity("", null, main, user.name, 0, 5123);
        LoanBankCardManagerActivity withCard = launch(nextStarted());
        waitFor("the card list", () -> ((ListView) withCard.findViewById(R.id.lv_bank_manager)).getAdapter() != null);
        withCard.findViewById(R.id.btn_okay_bank_manager).performClick();
        Intent contacts = nextStarted();
        assertEquals(LoanContactWayActivity.class.getName(), contacts.getComponent().getClassName());
        // Moving on also finishes the card screen.
        assertTrue(withCard.isFinishing());
    }

    /**
     * Order matters: the first card added is the one the list shows ticked as debit, with the
     * second unticked.
     */
    private void twoCards() {
        user = loginAs(PHONE);
        synchronized (server) {
            CardApi.Cards cards = server.area(CardApi.Cards.class);
            first = cards.add(user.uid, "ICBC", "6222020200112233445", PHONE);
            second = cards.add(user.uid, "CMB", "6225880112345678", PHONE);
        }
    }

    /** From the app's start (logged in): Mine tab → bank cards, until the list shows. */
    static LoanBankCardManagerActivity openCards(AppTestBase test) throws Exception {
        return openCards(test, true);
    }

    /**
     * Pass loaded as false when the load is expected to fail and no adapter will be set.
     */
    static LoanBankCardManagerActivity openCards(AppTestBase test, boolean loaded) throws Exception {
        MainActivity main = test.startApp("0");
        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        MineActivity mine = currentTab(main);
        // Clears earlier toasts, so toastText sees only those raised from the card screen onward.
        ShadowToast.reset();
        mine.findViewById(R.id.tv_mine_bank_card_manage).performClick();
        LoanBankCardManagerActivity manager = launch(nextStarted());
        if (loaded) {
            waitFor("the card list", () -> ((ListView) manager.findViewById(R.id.lv_bank_manager)).getAdapter() != null);
        }
        return manager;
    }

    /**
     * Builds a detached row from the adapter's current data, without depending on the ListView's
     * on-screen children.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Throws a ClassCastException if the view is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
