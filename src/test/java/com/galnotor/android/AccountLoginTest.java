/*
 * Robolectric tests that drive the login screens through their views against a stub server. They
 * cover SMS login from the Mine tab, the next screen chosen by request code, refused phones, codes
 * and early resends, password login, closing the screens, and location headers. Outcomes are
 * checked on what the server recorded: codes sent, users, push ids and the last request per path.
 * waitFor polls where a result arrives later. The location system properties are cleared after
 * every test.
 */
package com.galnotor.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnotor.android.activity.CollectionActivity;
import com.galnotor.android.activity.LoanBankCardManagerActivity;
import com.galnotor.android.activity.LoanIDActivity;
import com.galnotor.android.activity.LoginActivity;
import com.galnotor.android.activity.LoginAndRegisterActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.MineActivity;
import com.galnotor.android.activity.MsgActivity;
import com.galnotor.android.activity.OrderDetailActivity;
import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.LoginEntity;
import com.galnotor.android.file.SharePreLoginInfo;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.stubserver.AccountApi;
import com.galnotor.stubserver.Request;
import com.galnotor.stubserver.Users;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in: by SMS code, by password, closing the login screens. */
public class AccountLoginTest extends AppTestBase {

    /**
     * The code-sending path on the stub server; server.lastRequest with it gives the latest such
     * request, or null when none came.
     */
    private static final String SEND_CODE = "/front/login/get/verifycode";

    /**
     * Clears the fix set by requestsCarryTheFixAsLatAndLng so it cannot reach the requests of
     * later tests.
     */
    @After
    public void noLocation() {
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    /**
     * Full path: third tab, then MineActivity (tab index 2), then the login button with request
     * code 10010. The phone is typed and a code sent; the code is read back from the server and
     * submitted. The test then checks the result code, the stored login against the server's user,
     * and the push id.
     */
    @Test
    public void smsLoginRegistersSavesTheLoginAndSendsThePushId() throws Exception {
        MainActivity main = startApp("0");
        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        MineActivity mine = launch(tabIntent(main, 2));
        mine.findViewById(R.id.tv_login_btn).performClick();
        Intent toLogin = nextStarted();
        assertEquals(10010, toLogin.getIntExtra("key_request_code", 0));
        LoginAndRegisterActivity login = launch(toLogin);
        EditText phone = login.findViewById(R.id.et_login_phone);
        TextView send = login.findViewById(R.id.tv_smsCode_send);

        // the send link appears at 11 characters
        phone.setText("1390000002");
        assertEquals(View.GONE, send.getVisibility());
        phone.setText("13900000021");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        assertEquals(login.getString(R.string.loan_code_succ), toastText());
        // The countdown label shows 60 seconds right after a successful send.
        assertEquals("60秒后重发", send.getText().toString());

        String code = smsFor("13900000021");
        ((EditText) login.findViewById(R.id.et_login_smsCode)).setText(code);
        login.findViewById(R.id.btn_login_register).performClick();
        // The login answer comes back later, so the test polls until the screen finishes.
        waitFor("the login", login::isFinishing);

        assertEquals(1001, Shadows.shadowOf(login).getResultCode());
        Users.User user;
        // Read under the server's monitor, the same lock taken when the password test changes a
        // user.
        synchronized (server) {
            user = server.area(Users.class).get("13900000021");
        }
        LoginEntity saved = new SharePreLoginInfo().loadLoginInfo();
        assertEquals(user.uid, saved.uid);
        assertEquals("13900000021", saved.phone);
        assertEquals(user.token, LoginController.getInstance().getToken());
        assertTrue(LoginController.getInstance().isLogin());
        assertPushIdSent(user);
    }

    @Test
    public void afterTheLoginTheRequestCodePicksTheNextScreen() throws Exception {
        // Each row holds a request code, a loan id or null, and the screen expected after login.
        Object[][] routes = {
                {10013, null, CollectionActivity.class},
                {10014, null, MsgActivity.class},
                {10016, null, LoanBankCardManagerActivity.class},
                {1, "7", LoanIDActivity.class},
                {41, "8", LoanIDActivity.class},
                {10015, "9", OrderDetailActivity.class},
        };
        int n = 0;
        for (Object[] route : routes) {
            // Gives 13900000100, 13900000101 and so on, so each row logs in a new user; n++
            // increments after use.
            String phone = "1390000010" + n++;
            IntentUtils.startLoginAndRegisterActivity(host(), (String) route[1], (Integer) route[0]);
            LoginAndRegisterActivity login = launch(nextStarted());
            logInBySms(login, phone);
            Intent next = nextStarted();
            assertEquals("route of " + route[0], ((Class<?>) route[2]).getName(), next.getComponent().getClassName());
            // Only rows carrying a loan id check that it was passed on as key_lid.
            if (route[1] != null) {
                assertEquals(route[1], next.getStringExtra("key_lid"));
            }
            // Logs out so the next row starts from a logged-out state.
            LoginController.getInstance().clearLoginInfo();
        }
    }

    @Test
    public void smsLoginRefusesAWrongPhoneAWrongCodeAndAnEarlyResend() throws Exception {
        LoginAndRegisterActivity login = launch(new Intent(app(), LoginAndRegisterActivity.class));
        EditText phone = login.findViewById(R.id.et_login_phone);
        TextView send = login.findViewById(R.id.tv_smsCode_send);

        // 11 characters, but not a mobile number: refused on the phone
        phone.setText("23900000031");
        send.performClick();
        assertEquals(login.getString(R.string.login_phone_error), toastText());
        // The phone check refuses locally: no code request reached the server.
        assertNull(server.lastRequest(SEND_CODE));

        // a wrong code: the server's message, still logged out
        phone.setText("13900000031");
        send.performClick();
        String code = smsFor("13900000031");
        ((EditText) login.findViewById(R.id.et_login_smsCode)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login_register).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(toastText()));
        assertFalse(login.isFinishing());
        assertFalse(LoginController.getInstance().isLogin());

        // back on a fresh login screen within the minute: the server refuses, the countdown stops
        LoginAndRegisterActivity again = launch(new Intent(app(), LoginAndRegisterActivity.class));
        ((EditText) again.findViewById(R.id.et_login_phone)).setText("13900000031");
        TextView sendAgain = again.findViewById(R.id.tv_smsCode_send);
        sendAgain.performClick();
        // Met only by a toast that starts with the server's refusal text and is not the app's own
        // loan_code_succ string.
        waitFor("the server's refusal", () -> String.valueOf(toastText()).startsWith("验证码已发送，请")
                && !again.getString(R.string.loan_code_succ).equals(toastText()));
        // The countdown was stopped: the link reads "重新获取" again and can be clicked.
        assertEquals("重新获取", sendAgain.getText().toString());
        assertTrue(sendAgain.isEnabled());
    }

    @Test
    public void passwordLoginWaitsFor11And8ThenLogsIn() throws Exception {
        Users.User user;
        synchronized (server) {
            // The password is set on the server's user before logging in.
            user = server.area(Users.class).getOrCreate("13900000041");
            user.password = "secret123";
        }
        IntentUtils.startLoginAndRegisterActivity(host(), 10010);
        LoginAndRegisterActivity sms = launch(nextStarted());
        sms.findViewById(R.id.tv_login_with_pwd).performClick();
        LoginActivity login = launch(nextStarted());
        EditText phone = login.findViewById(R.id.et_pwd_login_phone);
        EditText password = login.findViewById(R.id.et_pwd_login_pwd);
        View button = login.findViewById(R.id.btn_pwd_login_regist);

        phone.setText("13900000041");
        password.setText("wrong12");
        // "wrong12" is 7 characters, one short of the 8 needed; "wrong123" reaches 8 and makes the
        // button clickable.
        assertFalse(button.isClickable());
        password.setText("wrong123");
        assertTrue(button.isClickable());
        button.performClick();
        waitFor("the refusal", () -> "手机号或密码错误".equals(toastText()));
        assertFalse(LoginController.getInstance().isLogin());

        password.setText("secret123");
        button.performClick();
        waitFor("the login", login::isFinishing);
        assertEquals(1001, Shadows.shadowOf(login).getResultCode());
        assertEquals(user.token, LoginController.getInstance().getToken());
        // A password login is saved with has_password 1.
        assertEquals(1, new SharePreLoginInfo().loadLoginInfo().has_password);
        assertPushIdSent(user);
    }

    @Test
    public void closingThePasswordPageUnwindsTheLoginFlow() throws Exception {
        IntentUtils.startLoginAndRegisterActivity(host(), 10010);
        LoginAndRegisterActivity sms = launch(nextStarted());
        sms.findViewById(R.id.tv_login_with_pwd).performClick();
        Intent toPassword = nextStarted();
        LoginActivity password = launch(toPassword);
        // Opening the password page leaves the SMS page open underneath.
        assertFalse(sms.isFinishing());

        password.findViewById(R.id.iv_pwd_left_close).performClick();
        assertTrue(password.isFinishing());
        assertEquals(1001, Shadows.shadowOf(password).getResultCode());
        // Hands the password page's 1001 result to the SMS page, as the system would on return,
        // and that makes the SMS page finish too.
        Shadows.shadowOf(sms).receiveResult(toPassword, 1001, null);
        assertTrue(sms.isFinishing());

        // the SMS page's own x just closes it
        LoginAndRegisterActivity other = launch(new Intent(app(), LoginAndRegisterActivity.class));
        other.findViewById(R.id.iv_left_close).performClick();
        assertTrue(other.isFinishing());
        // 0 is RESULT_CANCELED, so closing the SMS page on its own gives no login result.
        assertEquals(0, Shadows.shadowOf(other).getResultCode());
    }

    @Test
    public void requestsCarryTheFixAsLatAndLng() throws Exception {
        System.setProperty("stub.location.lat", "31.2");
        System.setProperty("stub.location.lng", "121.4");
        // Restarts location with the properties set above, then waits until the controller reports
        // the latitude.
        LBSController.getInstance().reInitLocationOption();
        waitFor("the fix", () -> "31.2".equals(LBSController.getInstance().getLa()));

        LoginAndRegisterActivity login = launch(new Intent(app(), LoginAndRegisterActivity.class));
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900000051");
        login.findViewById(R.id.tv_smsCode_send).performClick();
        waitFor("the code request", () -> server.lastRequest(SEND_CODE) != null);
        Request request = server.lastRequest(SEND_CODE);
        assertEquals("31.2", request.header("lat"));
        assertEquals("121.4", request.header("lng"));
        // Longitude travels only as the lng header, never as long.
        assertNull(request.header("long"));
    }

    // ---- helpers ----

    /** The device's push id reached the server for this user. */
    private void assertPushIdSent(Users.User user) {
        // Checked first so the equality below cannot pass on two empty ids.
        assertFalse(Global.JPUSH_ID.isEmpty());
        // The push id is sent after login and arrives later, so the test polls the server state
        // per uid.
        waitFor("the push id", () -> Global.JPUSH_ID.equals(server.area(AccountApi.State.class).pushId(user.uid)));
    }

    /** A screen to start others from, as the app's screens call the IntentUtils starters. */
    private static Activity host() {
        // A plain started Activity used as the caller for the IntentUtils starters.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The code the server sent to this phone, as the user reads it in the SMS. */
    private String smsFor(String phone) {
        AccountApi.State account = server.area(AccountApi.State.class);
        // The code is recorded only once the server handles the send, so the test polls before
        // reading it.
        waitFor("the SMS to " + phone, () -> account.codeFor(phone) != null);
        return account.codeFor(phone);
    }

    /**
     * The same steps as the first test, without checks, ending once the login screen finishes.
     */
    private void logInBySms(LoginAndRegisterActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.tv_smsCode_send).performClick();
        ((EditText) login.findViewById(R.id.et_login_smsCode)).setText(smsFor(phone));
        login.findViewById(R.id.btn_login_register).performClick();
        waitFor("the login of " + phone, login::isFinishing);
    }

    /** The text of the latest toast: BaseActivity shows its own toast layout. */
}
