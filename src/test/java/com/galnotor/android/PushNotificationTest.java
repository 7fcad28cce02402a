/*
 * Drives the app end to end on Robolectric against the stub server from AppTestBase, feeding it
 * the push SDK's broadcasts by hand. Registration and notification-opened intents go through send,
 * which targets the app's package and category and idles the main looper, so receivers have run by
 * the next assertion. The tests then read started activities with nextStarted, launch them, and
 * log in through the real SMS screen with logInBySms, which waits for the code the stub server
 * issued. Global.JPUSH_ID is static state shared across tests, so it is saved before each test and
 * restored after it.
 */
package com.galnotor.android;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnotor.android.activity.CameraActivity;
import com.galnotor.android.activity.LoanAddBankCardActivity;
import com.galnotor.android.activity.LoanBankCardManagerActivity;
import com.galnotor.android.activity.LoanContractWebViewActivity;
import com.galnotor.android.activity.LoanEPayRechargeActivity;
import com.galnotor.android.activity.LoanIDActivity;
import com.galnotor.android.activity.LoanPlanActivity;
import com.galnotor.android.activity.LoginAndRegisterActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.MineActivity;
import com.galnotor.android.activity.OrderDetailActivity;
import com.galnotor.android.activity.WebViewActivity;
import com.galnotor.android.common.Common;
import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.LoanEPayRechargeParaEntity;
import com.galnotor.android.file.SharePreJPush;
import com.galnotor.android.zxing.activity.CaptureActivity;
import com.galnotor.common.http.HttpEngine;
import com.galnotor.stubserver.AccountApi;
import com.galnotor.stubserver.CardApi;
import com.galnotor.stubserver.OrderApi;
import com.galnotor.stubserver.Request;
import com.galnotor.stubserver.Users;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Push: the registration id goes to the server after a login; a tapped notification opens its page. */
public class PushNotificationTest extends AppTestBase {

    /**
     * This is the path of the request that registers the push id; server.requests and lastRequest
     * look requests up by this path.
     */
    private static final String PUSH_ID = "/app/v1/login/pushid";

    /**
     * The registration test overwrites the static Global.JPUSH_ID. The value saved here is put
     * back after each test, so later tests see the id they started with.
     */
    private String pushIdBefore;

    @Before
    public void keepThePushId() {
        pushIdBefore = Global.JPUSH_ID;
    }

    @After
    public void restoreThePushId() {
        Global.JPUSH_ID = pushIdBefore;
    }

    @Test
    public void registrationIdIsSavedAndSentAfterTheNextLogin() throws Exception {
        // No loginAs has run, so the registration arrives while the user is logged out, and no
        // push-id request may go out yet.
        MainActivity main = startApp("0");
        Intent registration = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
        registration.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-5c1d9e");
        // Global.JPUSH_ID is already set by the time send returns. The stored copy read through
        // SharePreJPush appears later, hence the waitFor.
        send(registration);
        assertEquals("reg-5c1d9e", Global.JPUSH_ID);
        waitFor("the id to be saved", () -> "reg-5c1d9e".equals(new SharePreJPush().loadJPushID()));
        // An empty request list before the login is what ties the later push-id request to the
        // login.
        assertTrue(server.requests(PUSH_ID).isEmpty());

        // the Mine tab's login button
        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        // The click switches MainActivity to its Mine tab. clearStarted then drops the intents
        // queued by the start, so the next nextStarted returns the login screen.
        MineActivity mine = currentTab(main);
        clearStarted();
        mine.findViewById(R.id.tv_login_btn).performClick();
        LoginAndRegisterActivity login = launch(nextStarted());
        logInBySms(login, "13900000501");
        // The push-id request follows the login asynchronously. Its pushid param must match the
        // saved id, and so must the stub account state keyed by the new user's uid.
        waitFor("the push id request", () -> server.lastRequest(PUSH_ID) != null);
        Request sent = server.lastRequest(PUSH_ID);
        assertEquals("reg-5c1d9e", sent.param("pushid"));
        Users.User user;
        // The user is read inside synchronized (server), the same lock these tests hold around
        // every read or change of stub server areas.
        synchronized (server) {
            user = server.area(Users.class).get("13900000501");
        }
        assertEquals("reg-5c1d9e", server.area(AccountApi.State.class).pushId(user.uid));
    }

    @Test
    public void openedNotificationAsksALoggedOutUserToLogInThenOpensTheOrderItLinks() throws Exception {
        // Logged out, the opened notification starts the login screen first. Only after logInBySms
        // completes does the order screen start, with the push's lid as key_lid.
        startApp("0");
        clearStarted();
        open("powerfulfin://loandetail?lid=4021");
        Intent login = nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        logInBySms(launch(login), "13900000502");
        Intent next = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4021", next.getStringExtra("key_lid"));
    }

    @Test
    public void editBankPushOpensTheAddCardScreenForThatBankAfterTheLogin() throws Exception {
        startApp("0");
        clearStarted();
        open("powerfulfin://editbank?bankid=61");
        Intent login = nextStarted();
        // For an editbank link the login intent carries request code 10017, the same value the
        // logged-out table below expects for editbank.
        assertEquals(10017, login.getIntExtra("key_request_code", -1));
        logInBySms(launch(login), "13900000506");
        Intent next = nextStarted();
        assertEquals(LoanAddBankCardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("61", next.getStringExtra("key_editbank"));
    }

    @Test
    public void applyPushOnAColdStartOpensTheIdentityStepThroughTheMainScreen() throws Exception {
        // The user is logged in but no app is started, and Global.isFromSplash is cleared. In this
        // state the push starts MainActivity rather than the page itself.
        loginAs("13900000507");
        Global.isFromSplash = false;
        open("powerfulfin://apply?oid=71");
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        launch(main);
        // MainActivity opens the push's page 2 s after it starts
        advance(2000);
        // Only after the 2000 ms advance does LoanIDActivity appear, carrying oid 71 as its
        // key_lid.
        Intent next = nextStarted();
        assertEquals(LoanIDActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("71", next.getStringExtra("key_lid"));
    }

    @Test
    public void eachPageOpensItsScreenWhenLoggedInAndLoginFirstWhenLoggedOut() throws Exception {
        loginAs("13900000503");
        startApp("0");
        clearStarted();
        // Extras are compared with Bundle.get. So repaylist's channelType must equal
        // Common.CHANNELTYPE_YX, and banklist's key_request_code must be the Integer 10016.
        Object[][] loggedIn = {
                {"powerfulfin://loandetail?lid=11", OrderDetailActivity.class, "key_lid", "11"},
                {"powerfulfin://apply?oid=12", LoanIDActivity.class, "key_lid", "12"},
                {"powerfulfin://repaylist?lid=13", LoanPlanActivity.class, "key_lid", "13", "channelType", Common.CHANNELTYPE_YX},
                {"powerfulfin://qrapply", CaptureActivity.class},
                {"powerfulfin://video_contract?lid=14", CameraActivity.class, "key_lid", "14"},
                {"powerfulfin://banklist", LoanBankCardManagerActivity.class, "key_request_code", 10016},
                {"powerfulfin://editbank?bankid=3", LoanAddBankCardActivity.class, "key_editbank", "3"},
                {"http://www.lender.example/web/app/about.html", WebViewActivity.class,
                        "url", "http://www.lender.example/web/app/about.html"},
        };
        // Each link must start exactly one activity; the assertNull(nextStarted()) at the end of
        // the loop fails if a push opens a second screen.
        for (Object[] route : loggedIn) {
            open((String) route[0]);
            Intent next = nextStarted();
            assertNotNull("nothing opened for " + route[0], next);
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            for (int i = 2; i < route.length; i += 2) {
                assertEquals((String) route[0], route[i + 1], next.getExtras().get((String) route[i]));
            }
            assertNull(nextStarted());
        }
        // an edit-bank link without a numeric bank id opens nothing
        open("powerfulfin://editbank?bankid=new");
        assertNull(nextStarted());

        // logged out: the login screen, with the lid and the push's request code; the scanner needs no login
        LoginController.getInstance().clearLoginInfo();
        // Rows hold the link, the expected key_lid and the login screen's request code. banklist
        // has no lid, so it expects an empty string. For loanconfirm the lid comes from inside the
        // decoded url parameter, here 22.
        Object[][] loggedOut = {
                {"powerfulfin://loanconfirm?url=%2Fapp%2Ftxt%2Fjcfc%3Flid%3D22", "22", 10015},
                {"powerfulfin://repaylist?lid=23", "23", 10015},
                {"powerfulfin://repay?lid=24", "24", 10015},
                {"powerfulfin://video_contract?lid=25", "25", 10015},
                {"powerfulfin://banklist", "", 10016},
                {"powerfulfin://editbank?bankid=26", "26", 10017},
        };
        for (Object[] route : loggedOut) {
            open((String) route[0]);
            Intent next = nextStarted();
            assertEquals((String) route[0], LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
            assertEquals((String) route[0], route[1], next.getStringExtra("key_lid"));
            // The -1 default makes a missing request code fail instead of matching by accident.
            assertEquals((String) route[0], route[2], next.getIntExtra("key_request_code", -1));
        }
        open("powerfulfin://qrapply");
        assertEquals(CaptureActivity.class.getName(), nextStarted().getComponent().getClassName());
        // an apply push does nothing while logged out
        open("powerfulfin://apply?oid=27");
        assertNull(nextStarted());
    }

    @Test
    public void contractPushLoadsThePageUnderTheHostOnce() throws Exception {
        loginAs("13900000504");
        startApp("0");
        clearStarted();
        // The url parameter decodes to /app/txt/jcfc?lid=31. Its lid becomes the lid extra, and
        // the web view loads the path prefixed with HttpEngine's getRefer(0).
        open("powerfulfin://loanconfirm?url=%2Fapp%2Ftxt%2Fjcfc%3Flid%3D31");
        Intent next = nextStarted();
        assertEquals(LoanContractWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("31", next.getStringExtra("lid"));
        LoanContractWebViewActivity contract = launch(next);
        // The expected URL is getRefer(0) joined to the decoded path exactly once, so a load with
        // the host doubled, or with the still-encoded value, fails.
        assertEquals(HttpEngine.getInstance().getRefer(0) + "/app/txt/jcfc?lid=31",
                Shadows.shadowOf((android.webkit.WebView) contract.findViewById(R.id.contract_webView)).getLastLoadedUrl());
    }

    @Test
    public void repayPushShowsTheOrdersCardsAndALaunchWithoutAnOrderShowsTheLidError() throws Exception {
        Users.User user = loginAs("13900000505");
        OrderApi.Orders.Order order;
        // The order is created and driven to the repaying state under the server lock. The card
        // added for the same uid and phone is what the card dialog later lists.
        synchronized (server) {
            OrderApi.Orders orders = server.area(OrderApi.Orders.class);
            order = orders.create(user, "101", "北京新星职业技能培训学校", "YU_XIN");
            orders.submit(order, "2000", "5003", "先息后本", null);
            orders.approve(order, "华信消费金融");
            orders.startRepaying(order, 2);
            server.area(CardApi.Cards.class).add(user.uid, "ICBC", "6222020200112233445", user.phone);
        }
        startApp("0");
        clearStarted();
        open("powerfulfin://repay?lid=" + order.lid);
        Intent next = nextStarted();
        assertEquals(LoanEPayRechargeActivity.class.getName(), next.getComponent().getClassName());
        // The lid reaches this screen only inside the serialized LoanEPayRechargeParaEntity under
        // key_data.
        assertEquals(order.lid, ((LoanEPayRechargeParaEntity) next.getSerializableExtra("key_data")).lid);
        launch(next);
        // The dialog counts as shown only once its bank ListView has an adapter, which happens
        // after the sign-bank data arrives. The getSignBank request must carry the pushed lid as
        // orderId.
        waitFor("the card dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.findViewById(R.id.dialog_bank_listview) != null
                    && ((ListView) dialog.findViewById(R.id.dialog_bank_listview)).getAdapter() != null;
        });
        assertEquals(order.lid, server.lastRequest("/front/signContracts/getSignBank").param("orderId"));

        // started with no order at all: the screen says the order is wrong instead of failing
        LoanEPayRechargeActivity bare = Robolectric.buildActivity(LoanEPayRechargeActivity.class,
                new Intent(app(), LoanEPayRechargeActivity.class)).setup().get();
        // setup() runs the activity through create, start and resume, so the error dialog is
        // already the latest dialog when it returns.
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.txt_single_tips);
        assertTrue(tips.getText().toString().contains(bare.getString(R.string.loan_epay_recharge_lid_error_tips)));
    }

    // ---- helpers ----

    /** The user taps a notification whose extra links to {@code link}: the SDK's broadcast to the app. */
    private static void open(String link) throws Exception {
        // The link travels as a JSON object string with a single link field, placed in
        // EXTRA_EXTRA.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("link", link).toString());
        send(opened);
    }

    /** Sends a broadcast as the push SDK does (to this app, in its category) and lets it arrive. */
    private static void send(Intent intent) {
        // setPackage limits delivery to this app, and the category equals the package name.
        intent.setPackage(app().getPackageName());
        intent.addCategory(app().getPackageName());
        app().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast and runs the work it posts, so callers can
        // assert as soon as send returns.
        ShadowLooper.idleMainLooper();
    }

    private static void clearStarted() {
        // This loop empties the queue of started activities; nextStarted returns null once the
        // queue is empty, so afterwards it reports only what the next action starts.
        while (nextStarted() != null) {
            // drop the screens the start opened
        }
    }

    /**
     * The code exists only after the send-code click has reached the stub server, so the read
     * waits for it.
     */
    private String smsFor(String phone) {
        AccountApi.State account = server.area(AccountApi.State.class);
        waitFor("the SMS to " + phone, () -> account.codeFor(phone) != null);
        return account.codeFor(phone);
    }

    /**
     * The order of steps matters: the phone is typed before the send-code click, and the code
     * field is filled only once smsFor has the code.
     */
    private void logInBySms(LoginAndRegisterActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        login.findViewById(R.id.tv_smsCode_send).performClick();
        ((EditText) login.findViewById(R.id.et_login_smsCode)).setText(smsFor(phone));
        login.findViewById(R.id.btn_login_register).performClick();
        // Finishing the login screen is the signal that the login is done; callers then read
        // nextStarted for the screen the login leads to.
        waitFor("the login of " + phone, login::isFinishing);
    }
}
