/*
 * Robolectric tests follow the app from SplashActivity's permission request and delayed hand-off
 * to MainActivity, then on to the tab set chosen by the server's audit answer, the upgrade dialog,
 * tab switching, the exits, the location fix and the development-server notice. Each test first
 * sets fields of the inherited server (auditFails, newestVersion) or system properties. It then
 * starts the app and moves the simulated clock with waitFor and advance until asynchronous replies
 * land. Checks read views, started intents, the latest dialog or toast, and the requests the
 * server recorded.
 */
package com.galnotor.android;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galnotor.android.activity.HomeActivity;
import com.galnotor.android.activity.InformationActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.MineActivity;
import com.galnotor.android.activity.OrderActivity;
import com.galnotor.android.activity.QuestionListActivity;
import com.galnotor.android.activity.SplashActivity;
import com.galnotor.android.dialog.DialogExist;
import com.galnotor.android.dialog.DialogUpgrade;
import com.galnotor.android.file.SharePreLBS;
import com.galnotor.common.http.HttpEngine;
import com.galnotor.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's start: splash, tab sets, upgrade, tab switch, exit, location. */
public class StartTest extends AppTestBase {

    /**
     * Runs after every test, so a fix set by one test cannot reach the location client in a later
     * one; without these properties LocationClient reports a failed fix.
     */
    @After
    public void clearLocation() {
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    @Test
    public void splashAsksForPermissionsThenOpensMainAfterTwoSeconds() {
        // setup() drives create, start and resume, so the permission request made while the splash
        // comes up is already recorded by the shadow.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertNotNull(splash.findViewById(android.R.id.content));

        // the missing permissions are asked for; startup goes on though none is granted
        assertNotNull(Shadows.shadowOf(splash).getLastRequestedPermission());
        // A grant result of -1 is PackageManager.PERMISSION_DENIED, so the camera is refused; the
        // rest of the test shows that startup still moves on.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        // At 1000 ms the splash must still be open, so the hand-off is delayed. The loop below
        // then adds 500 ms per poll until the splash finishes.
        advance(1000);
        assertFalse(splash.isFinishing());
        waitFor("the delayed start", () -> {
            advance(500);
            return splash.isFinishing();
        });
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void auditZeroGivesHomeOrderMineTabs() throws Exception {
        // The audit answer "0" selects the first tab set; tabIntent checks which activity each tab
        // hosts, not just its label.
        MainActivity main = startApp("0");
        assertEquals("首页", label(main, R.id.btn_txt_first));
        assertEquals("订单", label(main, R.id.btn_txt_second));
        assertEquals("我的", label(main, R.id.btn_txt_third));
        assertEquals(HomeActivity.class.getName(), tabIntent(main, 0).getComponent().getClassName());
        assertEquals(OrderActivity.class.getName(), tabIntent(main, 1).getComponent().getClassName());
        assertEquals(MineActivity.class.getName(), tabIntent(main, 2).getComponent().getClassName());
        assertTrue(main.findViewById(R.id.btn_img_first).isSelected());
    }

    @Test
    public void otherAuditGivesInformationQaMineTabs() throws Exception {
        // Any answer other than "0" is expected to give the second tab set, and "1" is one such
        // value.
        MainActivity main = startApp("1");
        assertEquals("资讯", label(main, R.id.btn_txt_first));
        assertEquals("问答", label(main, R.id.btn_txt_second));
        assertEquals(InformationActivity.class.getName(), tabIntent(main, 0).getComponent().getClassName());
        assertEquals(QuestionListActivity.class.getName(), tabIntent(main, 1).getComponent().getClassName());
    }

    @Test
    public void failedAuditShowsBlankViewWhoseButtonAsksAgain() throws Exception {
        // Set before MainActivity is built, so its first audit request fails.
        server.auditFails = true;
        grantAllPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View blank = main.findViewById(R.id.blank_main);
        waitFor("the blank view", () -> blank.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.relativeLayout_main).getVisibility());

        // Clearing the flag before the click lets the retry succeed, which hides the blank view
        // again.
        server.auditFails = false;
        main.findViewById(R.id.blank_btn_refresh).performClick();
        waitFor("the tabs after retry", () -> blank.getVisibility() == View.GONE);
        // Exactly two audit requests: the failed one and the retry, so the button sends one new
        // request and nothing else asked.
        assertEquals(2, server.requests("/front/app/audit/type").size());
        assertEquals("首页", label(main, R.id.btn_txt_first));
    }

    @Test
    public void newerVersionShowsUpgradeDialogWhoseOkOpensTheUrl() throws Exception {
        // A version above the app's own, with the last field "0", gives an optional upgrade with
        // cancel shown; the next test sends "1" to hide cancel.
        server.newestVersion = new ServerState.AppVersion("9.0.0", "发现新版本", "修复了已知问题",
                "http://www.loanapp.example/app/latest.apk", "0");
        MainActivity main = startApp("0");
        waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogUpgrade);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        assertEquals("修复了已知问题", ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_cancel).getVisibility());

        dialog.findViewById(R.id.update_confirm).performClick();
        Intent view = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.loanapp.example/app/latest.apk", view.getDataString());
    }

    @Test
    public void forcedUpgradeHidesCancelAndNoUpdateShowsNoDialog() throws Exception {
        server.newestVersion = new ServerState.AppVersion("9.0.0", "必须更新", "旧版本已停用",
                "http://www.loanapp.example/app/latest.apk", "1");
        startApp("0");
        waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogUpgrade);
        // With "1" the cancel button is gone, so the dialog offers only confirm.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.update_cancel).getVisibility());

        // Reset forgets the forced dialog, so the assertNull below sees only what the second start
        // shows.
        ShadowDialog.reset();
        server.newestVersion = new ServerState.AppVersion("1.0.0", "同一版本", "", "http://x.example/a.apk", "0");
        startApp("0");
        // Two update requests means the second start has asked too; the 100 ms advance then lets
        // its reply be handled before checking that no dialog came.
        waitFor("the upgrade answer", () -> server.requests("/front/app/update").size() == 2);
        advance(100);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bottomBarSwitchesTabsAndRecoloursLabels() throws Exception {
        MainActivity main = startApp("0");
        // The click target is the whole layout around icon and label; it must move the tab host to
        // index 1 and recolour both labels.
        main.findViewById(R.id.relativeLayout_btn_second).performClick();
        assertEquals(1, main.getTabHost().getCurrentTab());
        int red = main.getResources().getColor(R.color.tab_txt_color_red);
        int gray = main.getResources().getColor(R.color.tab_btn_str_color);
        assertEquals(red, ((TextView) main.findViewById(R.id.btn_txt_second)).getCurrentTextColor());
        assertEquals(gray, ((TextView) main.findViewById(R.id.btn_txt_first)).getCurrentTextColor());
        assertTrue(main.findViewById(R.id.btn_img_second).isSelected());
        assertFalse(main.findViewById(R.id.btn_img_first).isSelected());
        assertEquals(OrderActivity.class.getName(),
                tabIntent(main, main.getTabHost().getCurrentTab()).getComponent().getClassName());

        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        assertEquals(2, main.getTabHost().getCurrentTab());
    }

    @Test
    public void backTwiceQuicklyExits() throws Exception {
        MainActivity main = startApp("0");
        // Both presses come without moving the clock, so they count as quick; the first only shows
        // the toast and leaves the activity open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuOpensExitDialogWhoseButtonExits() throws Exception {
        MainActivity main = startApp("0");
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogExist);
        assertTrue(dialog.isShowing());
        assertEquals("退出", ((android.widget.Button) dialog.findViewById(R.id.btn_exist)).getText().toString());
        dialog.findViewById(R.id.btn_exist).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstResumeLocatesSavesTheFixAndSendsItOnRequests() throws Exception {
        // Set before the start so the location client reads them once the first resume starts
        // locating.
        System.setProperty("stub.location.lat", "31.230416");
        System.setProperty("stub.location.lng", "121.473701");
        startApp("0");
        // getLocInfo is null until a fix is saved, hence the null check; each poll moves the clock
        // 200 ms.
        waitFor("the saved fix", () -> {
            advance(200);
            return "31.230416".equals(new SharePreLBS().getLocInfo() == null ? null : new SharePreLBS().getLocInfo().la);
        });
        assertEquals("121.473701", new SharePreLBS().getLocInfo().lo);

        // A second start must send the saved latitude as the lat header on its audit request;
        // lastRequest picks the newest one.
        startApp("0");
        assertEquals("31.230416", server.lastRequest("/front/app/audit/type").header("lat"));
    }

    @Test
    public void homeToastsTheApplicationsNoticeOnlyOnTheDevelopmentServer() throws Exception {
        currentTab(startApp("0"));
        assertNull(toastText());

        // Switches HttpEngine to the development server; the finally block sets it back to 0 so
        // later tests reach the default one.
        HttpEngine.getInstance().changeDev(1);
        try {
            currentTab(startApp("0"));
            assertEquals("当前连接的是测试服务器", toastText());
        } finally {
            HttpEngine.getInstance().changeDev(0);
        }
    }

    /**
     * Reads a TextView's text by id; a view of another type would throw ClassCastException.
     */
    private static String label(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
