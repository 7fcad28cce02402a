/*
 * Tests the home tab against the stub server's index endpoint. It covers the rolling banner, the
 * notice line, the loan status panel and its two buttons, the customer-service dialog and the scan
 * icon. startHome launches the app, waits for the first index load, runs posted messages and
 * drains the screens opened so far, so each test's nextStarted sees only what its own clicks open.
 * Order state seeded under the server lock before startHome, or before a pull to refresh, decides
 * the panel's title and button labels. A button's screen result makes the tab load the index
 * again, which tests detect by counting index requests.
 */
package com.galnotor.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.activity.CameraActivity;
import com.galnotor.android.activity.HomeActivity;
import com.galnotor.android.activity.LoanContractWebViewActivity;
import com.galnotor.android.activity.LoginAndRegisterActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.component.HomeAdRollView;
import com.galnotor.android.component.HomeNewsInfoView;
import com.galnotor.android.controller.LoanWifiController;
import com.galnotor.android.zxing.activity.CaptureActivity;
import com.galnotor.stubserver.HomeApi;
import com.galnotor.stubserver.OrderApi;
import com.galnotor.stubserver.Users;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab: status panel, its buttons, customer service and the scan icon. */
public class HomeScreenTest extends AppTestBase {

    /**
     * Tests count requests to this path before an action and compare afterwards to detect a
     * reload.
     */
    private static final String INDEX = "/front/app/index";

    @Before
    public void noWifi() {
        // the Wi-Fi entity is cached by a singleton that outlives a test
        LoanWifiController.getInstance().notifyNetInfo();
    }

    @Test
    public void homeShowsBannerNoticeServiceAndLoanPanelAndPullReloads() throws Exception {
        Users.User user = loginAs("13800000001");
        HomeActivity home = startHome();

        HomeAdRollView banner = home.findViewById(R.id.ad_rollview);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager pages = banner.findViewById(R.id.home_ad_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        advance(4100);
        assertEquals(1, pages.getCurrentItem());
        // Lets the page flip finish before the panel is read.
        advance(1000); // the page flip settles
        HomeNewsInfoView notice = home.findViewById(R.id.home_newsinfo);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(text(notice, R.id.home_news_txt).contains(user.name));
        assertEquals(home.getString(R.string.location_hint1), text(home, R.id.tv_no_location_hint));
        // two buttons: the guide on the left; the right one is 扫码申请, which the app always hides
        assertVisibleText(home, R.id.tv_home_apply, "申请攻略");
        assertEquals(View.GONE, home.findViewById(R.id.tv_home_scan).getVisibility());

        // the user's order now waits for its contract: a pull reloads the panel
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            OrderApi.Orders.Order order = orders.create(user, "103", "上海启航IT培训学院", "YU_XIN");
            orders.submit(order, "12000", "5003", "先息后本", "12期");
            orders.awaitSign(order);
        }
        int loads = server.requests(INDEX).size();
        // A drag on the pull-to-refresh view starts a reload without any button.
        pullDown(home.findViewById(R.id.home_root_ptrf_sv));
        waitFor("the reload", () -> server.requests(INDEX).size() > loads);
        // A separate wait, because the request is recorded before the panel is filled from its
        // answer.
        waitFor("the new panel", () -> "签署合同".equals(text(home, R.id.tv_home_apply)));
        assertVisibleText(home, R.id.tv_home_scan, "查看详情");
        assertVisibleText(home, R.id.tv_detail_title, "待签署合同"); // the order's status, not the school
        assertTrue(text(notice, R.id.home_news_txt).contains("待签署合同"));
    }

    @Test
    public void bannerRollsAgainWhenTheHomeTabComesBack() throws Exception {
        HomeActivity home = startHome();
        ViewPager pages = home.findViewById(R.id.home_ad_viewpager);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(home);
        advance(8000);
        assertEquals(0, pages.getCurrentItem());
        instrumentation.callActivityOnResume(home);
        advance(4100);
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void homeButtonOpensItsPageAndTheResultReloads() throws Exception {
        Users.User user = loginAs("13800000002");
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            OrderApi.Orders.Order order = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            orders.submit(order, "6000", "5003", "先息后本", "6期");
            orders.awaitVideo(order);
        }
        HomeActivity home = startHome();
        assertVisibleText(home, R.id.tv_home_apply, "视频签约");

        home.findViewById(R.id.tv_home_apply).performClick();
        Intent video = nextStarted();
        assertEquals(CameraActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("20001", video.getStringExtra("key_lid"));

        int loads = server.requests(INDEX).size();
        Intent result = new Intent().putExtra("pay_result", "视频已提交");
        Shadows.shadowOf(home).receiveResult(video, Activity.RESULT_OK, result);
        assertEquals("视频已提交", toastText());
        waitFor("the reload", () -> server.requests(INDEX).size() > loads);
    }

    @Test
    public void homeButtonNeedingLoginOpensLoginWithTheOrganizationWhenLoggedOut() throws Exception {
        // the phone is on the Wi-Fi of 北京新星职业技能培训学校 (org 101)
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID("xinxing");
        Shadows.shadowOf(info).setBSSID("a4:56:02:11:01:01");
        Shadows.shadowOf(wifi).setConnectionInfo(info);
        // Called after the shadow connection is set, so the singleton caches this network and not
        // the empty one from @Before.
        LoanWifiController.getInstance().notifyNetInfo();

        HomeActivity home = startHome();
        assertEquals("a4:56:02:11:01:01", server.lastRequest(INDEX).param("school_mac"));
        assertVisibleText(home, R.id.tv_detail_title, "北京新星职业技能培训学校");
        assertEquals(View.GONE, home.findViewById(R.id.home_newsinfo).getVisibility());

        home.findViewById(R.id.tv_home_apply).performClick();
        Intent login = nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("101", login.getStringExtra("key_lid"));
        assertEquals(41, login.getIntExtra("key_request_code", -1));
        // Masking leaves zero, so login is started from the activity's own task.
        assertEquals(0, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void contractBackCancelledToastsAndReloads() throws Exception {
        Users.User user = loginAs("13800000003");
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            OrderApi.Orders.Order order = orders.create(user, "102", "北京蓝天外语培训中心", "APP");
            orders.submit(order, "8000", "5003", "先息后本", "12期");
            orders.awaitSign(order);
        }
        HomeActivity home = startHome();
        home.findViewById(R.id.tv_home_apply).performClick();
        Intent contract = nextStarted();
        assertEquals(LoanContractWebViewActivity.class.getName(), contract.getComponent().getClassName());

        int loads = server.requests(INDEX).size();
        Shadows.shadowOf(home).receiveResult(contract, 10, null);
        assertEquals(home.getString(R.string.pay_cancel), toastText());
        waitFor("the reload", () -> server.requests(INDEX).size() > loads);
    }

    @Test
    public void headerPhoneCallsAndMailsTheServersCustomerService() throws Exception {
        HomeActivity home = startHome();

        home.findViewById(R.id.img_header_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView call = dialog.findViewById(R.id.textView_dialog_modify_item2);
        assertTrue(call.getText().toString().contains("4006009000"));
        call.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006009000", dial.getDataString());

        home.findViewById(R.id.img_header_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item3).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:kefu@loanapp.example", mail.getDataString());
    }

    @Test
    public void emailWithNoAppToastsAndAMissingNumberDialsTheFixedLine() throws Exception {
        synchronized (server) {
            server.area(HomeApi.Home.class).phone = "";
        }
        HomeActivity home = startHome();
        Shadows.shadowOf(app()).checkActivities(true);

        home.findViewById(R.id.img_header_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item3).performClick();
        assertEquals(home.getString(R.string.finance_no_email_tips), toastText());

        // Turned off again, so the dial intent is recorded whether or not anything resolves it.
        Shadows.shadowOf(app()).checkActivities(false);
        home.findViewById(R.id.img_header_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item2).performClick();
        assertEquals("tel:4000000000", nextStarted().getDataString());
    }

    @Test
    public void headerScanIconOpensTheScanner() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.img_home_scan).performClick();
        Intent scan = nextStarted();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(1, scan.getIntExtra("key_type", -1));
    }

    // ---- helpers ----

    /** Starts the app in the normal tab set and waits for the home tab's first load. */
    private HomeActivity startHome() throws Exception {
        // "0" starts the normal tab set, with the home tab as the current tab.
        MainActivity main = startApp("0");
        HomeActivity home = currentTab(main);
        // Waits for the visible apply button as well as the request, since the request is recorded
        // before the views are filled.
        waitFor("the home data", () -> server.lastRequest(INDEX) != null
                && home.findViewById(R.id.tv_home_apply).getVisibility() == View.VISIBLE);
        // the banner and notice are filled from posted messages
        advance(100);
        // drop the screens the start opened so far
        while (nextStarted() != null) {
            // empty
        }
        return home;
    }

    /** A finger drag down the view, far enough to release into a refresh. */
    private static void pullDown(View view) {
        // All events share t as their down time, and each event's time grows with its y, so the
        // drag has a steady pace.
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves in 10 px steps from 30 to 600, then up at 600: a 590 px drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /**
     * Looks the id up inside the given view, so it can read a child of a custom view such as the
     * notice.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks visibility first, so a view that is hidden but holds the expected text still fails.
     */
    private static void assertVisibleText(Activity activity, int id, String expected) {
        TextView view = activity.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(expected, view.getText().toString());
    }

    /** The text of the latest toast: BaseActivity shows its own toast layout. */
}
