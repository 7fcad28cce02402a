/*
 * Checks how the app handles an expired session, a failed connection and a saved login across a
 * restart. The 401 tests drop the user's token on the server, then trigger a request through one
 * of two client paths: the message list in the post-request test and the logout in the okhttp
 * test. Both expect the login screen to start. restartProcess clears LoginController's static
 * instance and runs Application.onCreate again, so only what was saved survives. The 30-day test
 * uses this with the saved login time set back 29 and then 31 days.
 */
package com.galnotor.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnotor.android.activity.LoginAndRegisterActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.MineActivity;
import com.galnotor.android.activity.MsgActivity;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.file.SharePreLoginInfo;
import com.galnotor.android.file.SharePreLoginTime;
import com.galnotor.stubserver.StubServer;
import com.galnotor.stubserver.Users;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The login session: forced logout on a 401, the saved login at the next start. */
public class AccountSessionTest extends AppTestBase {

    /**
     * One day in milliseconds is 86,400,000; the long literal keeps 31 * DAY (2,678,400,000) from
     * overflowing int.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void a401OnThePostRequestPathLogsOutAndOpensTheLogin() throws Exception {
        Users.User user = loginAs("13900000301");
        MainActivity main = startApp("0");
        MineActivity mine = mineTab(main);
        synchronized (server) {
            server.area(Users.class).dropToken(user); // the session ran out on the server
        }

        // Opening the message list sends a request with the dropped token, and the server answers
        // with a 401.
        mine.findViewById(R.id.header_mine).findViewById(R.id.img_header_right).performClick();
        MsgActivity messages = launch(nextStarted());
        // The forced logout finishes every open activity, MainActivity included, and then starts
        // the login screen.
        waitFor("the forced logout", main::isFinishing);

        Intent next = nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(LoginController.getInstance().isLogin());
        assertNull(new SharePreLoginInfo().loadLoginInfo());
        assertTrue(messages.isFinishing());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void a401OnTheOkhttpPathOpensTheLogin() throws Exception {
        Users.User user = loginAs("13900000302");
        MineActivity mine = mineTab(startApp("0"));
        synchronized (server) {
            server.area(Users.class).dropToken(user);
        }

        mine.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item2).performClick();
        waitFor("the server's answer", () -> server.lastRequest("/front/login/clear/" + user.uid) != null);
        Intent[] next = new Intent[1];
        // nextStarted removes each start it returns, so the result is kept in an array the lambda
        // can write to and is read exactly once.
        waitFor("the login screen", () -> (next[0] = nextStarted()) != null);
        assertEquals(LoginAndRegisterActivity.class.getName(), next[0].getComponent().getClassName());
        // This path starts the login screen with request code -1.
        assertEquals(-1, next[0].getIntExtra("key_request_code", 0));
    }

    @Test
    public void aTransportErrorShowsItsMessageAsItIs() throws Exception {
        loginAs("13900000303");
        MineActivity mine = mineTab(startApp("0"));
        int closedPort;
        // Binding port 0 yields a free port; closing the socket at once leaves nothing listening
        // on it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Connections to the server go through the https proxy setting, so pointing its port at
        // the closed one makes the logout request fail to connect.
        System.setProperty("https.proxyPort", String.valueOf(closedPort));
        try {
            mine.findViewById(R.id.tv_logout).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item2).performClick();
            waitFor("the error", () -> toastText() != null && toastText().contains(String.valueOf(closedPort)));
        } finally {
            // Starting the server again restores its setup for the following tests, even when the
            // wait above times out.
            StubServer.start();
        }
        // The toast shows the exception message unchanged.
        assertTrue(toastText(), toastText().startsWith("Failed to connect"));
        // The logout never reached the server, so the app stays logged in.
        assertTrue(LoginController.getInstance().isLogin());
    }

    @Test
    public void theSavedLoginIsRestoredAtTheNextStartUnlessOver30DaysOld() throws Exception {
        Users.User user = loginAs("13900000304");
        // 29 days old is inside the limit, so the restart restores the login.
        new SharePreLoginTime().saveTime(System.currentTimeMillis() - 29 * DAY);
        restartProcess();
        assertTrue(LoginController.getInstance().isLogin());
        MineActivity mine = mineTab(startApp("0"));
        assertEquals("用户：" + user.name, ((TextView) mine.findViewById(R.id.tv_login_phone)).getText().toString());

        // 31 days old is past the limit, so the restart drops both the login in memory and the
        // saved one.
        new SharePreLoginTime().saveTime(System.currentTimeMillis() - 31 * DAY);
        restartProcess();
        assertFalse(LoginController.getInstance().isLogin());
        assertNull(new SharePreLoginInfo().loadLoginInfo());
        mine = mineTab(startApp("0"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login_btn).getVisibility());
    }

    // ---- helpers ----

    private static MineActivity mineTab(MainActivity main) throws Exception {
        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        return launch(tabIntent(main, 2));
    }

    /**
     * A new process: the in-memory login is gone (a fresh LoginController) and the Application starts
     * again; only what was saved remains.
     */
    private static void restartProcess() throws Exception {
        // Setting the static field to null makes the next getInstance build a fresh controller, as
        // a new process would; onCreate then restores whatever was saved.
        Field instance = LoginController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app().onCreate();
        assertNotNull(LoginController.getInstance());
    }

    /** The text of the latest toast: BaseActivity shows its own toast layout. */
}
