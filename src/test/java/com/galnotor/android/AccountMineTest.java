/*
 * Exercises the Mine tab and the screens it opens against the test server. It covers the login
 * rows, setting and changing a password, logout, closing the account, the FAQ and about pages, and
 * the hidden switch to the dev server. Tests log in with loginAs, start the app with startApp, and
 * build MineActivity from the tab's content intent through mineTab, keeping the controller when a
 * test must leave the tab and come back. Each outcome is checked in three places: views and
 * toasts, LoginController and saved preferences, and the server's recorded requests and users. The
 * @After hook puts HttpEngine back on server index 0.
 */
package com.galnotor.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnotor.android.activity.LoginAndRegisterActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.MineActivity;
import com.galnotor.android.activity.ModifyPwdActivity;
import com.galnotor.android.activity.WebViewActivity;
import com.galnotor.android.component.ExtendEditText;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.dialog.DialogDevSelect;
import com.galnotor.android.file.SharePreDev;
import com.galnotor.android.file.SharePreLoginInfo;
import com.galnotor.android.listener.ILoginListener;
import com.galnotor.common.http.HttpEngine;
import com.galnotor.common.util.DeviceUtil;
import com.galnotor.stubserver.Users;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Mine tab: account state, password, logout, close account, web pages, server switch. */
public class AccountMineTest extends AppTestBase {

    /**
     * Runs even when a test fails midway, so a dev server chosen by the five-tap test cannot leak
     * into later tests.
     */
    @After
    public void officialServer() {
        // the chosen server is also kept in a static that outlives the test
        HttpEngine.getInstance().changeDev(0);
    }

    @Test
    public void mineShowsTheLoginButtonThenTheLoggedInRows() throws Exception {
        // The controller is kept so the same tab instance can be paused and resumed after the
        // login below.
        ActivityController<MineActivity> tab = mineTab(startApp("0"));
        MineActivity mine = tab.get();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login_btn).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login_phone).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_modify_pwd).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_cancel_user).getVisibility());
        // The logout row is INVISIBLE rather than GONE while logged out, so it keeps its space in
        // the layout; the test checks that exact value.
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.tv_logout).getVisibility());
        assertEquals("v" + DeviceUtil.getVersionName(), text(mine, R.id.tv_version_name));

        // logged in meanwhile: coming back to the tab shows the account
        Users.User user = loginAs("13800000011");
        // Logging in does not touch the tab already on screen; only reopen's pause-to-resume pass
        // makes it show the account, so the rows are refreshed on one of those callbacks.
        mine = reopen(tab);
        assertEquals(View.GONE, mine.findViewById(R.id.tv_login_btn).getVisibility());
        assertEquals("用户：" + user.name, text(mine, R.id.tv_login_phone));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_modify_pwd).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_cancel_user).getVisibility());
    }

    @Test
    public void setsAFirstPasswordThenChangesIt() throws Exception {
        // A user created by getOrCreate has no password, so loginAs reports has_password 0 and the
        // screen hides the current-password field.
        Users.User user = loginAs("13800000012");
        MineActivity mine = openMine(startApp("0"));

        mine.findViewById(R.id.tv_modify_pwd).performClick();
        // launch builds the activity from the intent the click asked to start.
        ModifyPwdActivity set = launch(nextStarted());
        assertEquals(View.GONE, set.findViewById(R.id.editText_pwd).getVisibility());
        typeInto(set, R.id.editText_new_pwd, "first123");
        save(set);
        // The screen finishes only once the server's reply has been handled, which happens off the
        // main thread; waitFor pumps the looper until then.
        waitFor("the password to be set", set::isFinishing);
        assertEquals(set.getString(R.string.modifyPwd_set_succ), toastText());
        // Read from the server's user record, this shows the request carried the new password.
        assertEquals("first123", user.password);
        // LoginController now knows a password exists, which is why the next opening of the screen
        // shows the current-password field.
        assertTrue(LoginController.getInstance().getIsPwd());

        // now the screen asks for the current password too
        mine.findViewById(R.id.tv_modify_pwd).performClick();
        // Same entry, second time: has_password changed through LoginController, not through a new
        // login.
        ModifyPwdActivity change = launch(nextStarted());
        assertEquals(View.VISIBLE, change.findViewById(R.id.editText_pwd).getVisibility());
        typeInto(change, R.id.editText_pwd, "first123");
        typeInto(change, R.id.editText_new_pwd, "second12");
        save(change);
        waitFor("the password to be changed", change::isFinishing);
        assertEquals(change.getString(R.string.modifyPwd_succ), toastText());
        // The change path finishes with result code 1001; the first-set path is not checked for
        // it.
        assertEquals(1001, Shadows.shadowOf(change).getResultCode());
        assertEquals("second12", user.password);
    }

    @Test
    public void passwordChangeRefusesShortPasswordsAndAWrongCurrentOne() throws Exception {
        synchronized (server) {
            // The password is set on the server before loginAs, so the login reports has_password
            // 1 and the current-password field is shown.
            server.area(Users.class).getOrCreate("13800000013").password = "current1";
        }
        Users.User user = loginAs("13800000013");
        ModifyPwdActivity change = launchModifyPwd();

        // under 8 characters: refused before any request
        typeInto(change, R.id.editText_pwd, "current1");
        // "short12" has 7 characters, one under the limit of 8, so the screen refuses it and
        // lastRequest stays null: nothing was sent.
        typeInto(change, R.id.editText_new_pwd, "short12");
        save(change);
        assertEquals(change.getString(R.string.modifyPwd_length), toastText());
        assertNull(server.lastRequest("/front/login/setpassword"));

        // a wrong current password: the server's message, and the screen stays
        typeInto(change, R.id.editText_pwd, "wrong123");
        // "wrong123" and "longer123" both pass the length check, so this time the request reaches
        // the server and the refusal comes back from it.
        typeInto(change, R.id.editText_new_pwd, "longer123");
        save(change);
        waitFor("the refusal", () -> "原密码错误".equals(toastText()));
        assertFalse(change.isFinishing());
        // The server kept the old password.
        assertEquals("current1", user.password);
    }

    @Test
    public void logoutClearsTheTokenOnTheServerAndTheSavedLogin() throws Exception {
        Users.User user = loginAs("13800000014");
        String token = user.token;
        // Records listener calls in order, so both their number and their kind can be checked.
        List<String> heard = new ArrayList<>();
        ILoginListener listener = new ILoginListener() {
            @Override
            public void loginSucc() {
                heard.add("loginSucc");
            }

            @Override
            public void loginFail() {
                heard.add("loginFail");
            }
        };
        // LoginController is a singleton that outlives the test, so the listener is removed in
        // finally even when an assertion fails.
        LoginController.getInstance().registerListener(listener);
        try {
            MineActivity mine = openMine(startApp("0"));
            mine.findViewById(R.id.tv_logout).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The second item of the logout dialog confirms the logout.
            dialog.findViewById(R.id.textView_dialog_modify_item2).performClick();

            // The login button coming back is the first visible sign that the server answered; the
            // remaining checks follow once it appears.
            waitFor("the logout", () -> mine.findViewById(R.id.tv_login_btn).getVisibility() == View.VISIBLE);
            assertFalse(LoginController.getInstance().isLogin());
            // A null from loadLoginInfo means the saved login was removed, so the next start will
            // not restore it.
            assertNull(new SharePreLoginInfo().loadLoginInfo());
            synchronized (server) {
                // byToken returning null shows the app told the server to drop the token.
                assertNull(server.area(Users.class).byToken(token));
            }
            // the listeners hear a logout, not a login
            assertEquals(1, heard.size());
            assertEquals("loginFail", heard.get(0));
        } finally {
            LoginController.getInstance().unRegisterListener(listener);
        }
    }

    @Test
    public void closingTheAccountRemovesTheUserAndTheLogin() throws Exception {
        loginAs("13800000015");
        MineActivity mine = openMine(startApp("0"));

        mine.findViewById(R.id.tv_cancel_user).performClick();
        // The confirm dialog's OK button sends the close-account request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_ok).performClick();

        // The toast is shown only after the reply, so the test waits for it before checking the
        // login state.
        waitFor("the account to be closed", () -> "注销成功".equals(toastText()));
        assertFalse(LoginController.getInstance().isLogin());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login_btn).getVisibility());
        synchronized (server) {
            // The user is looked up by phone number; null means the server removed the record.
            assertNull(server.area(Users.class).get("13800000015"));
        }
    }

    @Test
    public void faqOpensWithItsTitleAndRetryReloadsAfterALoadError() throws Exception {
        MineActivity mine = openMine(startApp("0"));
        mine.findViewById(R.id.tv_normal_qa).performClick();
        WebViewActivity web = launch(nextStarted());
        // Start page expected for the FAQ entry; the retry below must return to it.
        String faq = "http://www.lender.example/web/app/question.html";
        assertEquals("常见问题", text(web.findViewById(R.id.webview_header), R.id.title));
        WebView page = web.findViewById(R.id.webview);
        ShadowWebView shadow = Shadows.shadowOf(page);
        assertEquals(faq, shadow.getLastLoadedUrl());

        // a link inside the page fails to load: the blank view offers a retry of the start page
        String link = "http://www.lender.example/web/app/question2.html";
        // Calling the WebViewClient directly stands for a tap on a link inside the page; the
        // client loads it in the same WebView.
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, link);
        assertEquals(link, shadow.getLastLoadedUrl());
        // -2 with a host-lookup message makes the link fail through the older four-argument error
        // callback.
        shadow.getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", link);
        // advance(0) runs what the error handler posted to the main looper without moving the
        // clock.
        advance(0);
        View blank = web.findViewById(R.id.blank_empty);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertEquals(View.GONE, page.getVisibility());

        // Retry swaps the views back and reloads the start page, not the link that failed.
        blank.findViewById(R.id.blank_btn_refresh).performClick();
        assertEquals(View.GONE, blank.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(faq, shadow.getLastLoadedUrl());
    }

    @Test
    public void aboutOpensTheAboutPage() throws Exception {
        MineActivity mine = openMine(startApp("0"));
        // The about entry starts the same WebViewActivity; only its title and start page differ.
        mine.findViewById(R.id.tv_about_us).performClick();
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = launch(intent);
        assertEquals("关于我们", text(web.findViewById(R.id.webview_header), R.id.title));
        assertEquals("http://www.lender.example/web/app/about.html",
                Shadows.shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void fiveTapsSwitchToTheDevServerAndClearTheLogin() throws Exception {
        loginAs("13800000016");
        // The controller is kept so the tab can be reopened after logging in on the dev server.
        ActivityController<MineActivity> tab = mineTab(startApp("0"));
        MineActivity mine = tab.get();
        View card = mine.findViewById(R.id.rl_login);
        // Four taps are not enough; the latest dialog may be null or another dialog, and
        // instanceof is false for both.
        for (int i = 0; i < 4; i++) {
            card.performClick();
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogDevSelect);
        card.performClick();
        // The fifth tap opens DialogDevSelect, whose title names the current server.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogDevSelect);
        assertEquals("当前服务器：正式环境", text(dialog.findViewById(R.id.txt_title)));

        // Choosing the dev entry saves index 1 at once; clearing the login happens later, so it is
        // waited for.
        dialog.findViewById(R.id.txt_dev).performClick();
        assertEquals(1, new SharePreDev().getDevIndex());
        waitFor("the login to be cleared", () -> !LoginController.getInstance().isLogin());

        // relative paths now go to the dev server: log in again and close the account there
        loginAs("13800000017");
        // A new login after the switch, shown on the same tab through reopen.
        mine = reopen(tab);
        mine.findViewById(R.id.tv_cancel_user).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm_ok).performClick();
        // The unregister request is matched by path; its host shows that relative paths now
        // resolve against the dev server.
        waitFor("the unregister request", () -> server.lastRequest("/app/v1/unregister") != null);
        assertEquals("dev.loanapp.example", server.lastRequest("/app/v1/unregister").host());
    }

    @Test
    public void loggedOutEntriesOpenTheLoginFirst() throws Exception {
        MineActivity mine = openMine(startApp("0"));
        // Each pair holds a row's view id and the request code the login screen should receive for
        // it.
        int[][] entries = {{R.id.tv_mine_info, 10012}, {R.id.tv_mine_bank_card_manage, 10010}};
        for (int[] entry : entries) {
            mine.findViewById(entry[0]).performClick();
            Intent intent = nextStarted();
            assertEquals(LoginAndRegisterActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(entry[1], intent.getIntExtra("key_request_code", 0));
        }
    }

    // ---- helpers ----

    /** Taps the Mine tab and starts its activity as the TabHost would; the controller can pause and resume it. */
    private static ActivityController<MineActivity> mineTab(MainActivity main) {
        // The tab button must have made tab 2 current; otherwise the intent built below would not
        // be the one the TabHost would start.
        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        assertEquals(2, main.getTabHost().getCurrentTab());
        return Robolectric.buildActivity(MineActivity.class, tabIntent(main, 2)).setup();
    }

    /**
     * Only for tests that never need to pause or resume the tab.
     */
    private static MineActivity openMine(MainActivity main) {
        return mineTab(main).get();
    }

    /** The user leaves the tab and comes back to it. */
    private static MineActivity reopen(ActivityController<MineActivity> mine) {
        // A full leave-and-return cycle, in the order Android calls it: pause, stop, restart,
        // start, resume, postResume.
        return mine.pause().stop().restart().start().resume().postResume().get();
    }

    /**
     * Builds the screen directly, skipping the Mine tab.
     */
    private static ModifyPwdActivity launchModifyPwd() throws Exception {
        return launch(new Intent(app(), ModifyPwdActivity.class));
    }

    /**
     * ExtendEditText wraps an EditText; setting the inner field's text still fires its text
     * watchers, but no key events are sent.
     */
    private static void typeInto(android.app.Activity activity, int id, String text) {
        ((ExtendEditText) activity.findViewById(id)).getEditTxt().setText(text);
    }

    /** The header's right-hand "save". */
    private static void save(ModifyPwdActivity activity) {
        // Save sits in the header's right-hand area.
        activity.findViewById(R.id.header_modify_pwd).findViewById(R.id.header_relativeLayout_right).performClick();
    }

    /** The text of the latest toast: BaseActivity shows its own toast layout. */

    private static String text(android.app.Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /**
     * Throws ClassCastException when the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
