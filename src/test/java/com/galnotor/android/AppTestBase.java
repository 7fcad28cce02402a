/*
 * Base class for the app's Robolectric tests. Before each test it starts the test server, resets
 * its state and logs the app out; after each test it waits until no more requests arrive. Tests
 * then drive the app as a user does: startApp runs the splash screen into MainActivity, tabIntent
 * and launch start a tab's activity, and loginAs puts a user on both the server and the app.
 * waitFor and advance pump the main looper so replies handled off the main thread reach the
 * screen. nextStarted and toastText read back what the app asked to start or show.
 */
package com.galnotor.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;



import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.SplashActivity;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.LoginEntity;
import com.galnotor.stubserver.ServerState;
import com.galnotor.stubserver.Users;
import com.galnotor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/** Shared test helpers: the stand-in server, the main looper, and the screens the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Set afresh before every test; tests lock it while reading or changing state the server's
     * threads also use.
     */
    protected ServerState server;

    @Before
    public void startServer() {
        // reset clears whatever the previous test left, such as users, messages, recorded requests
        // and the audit answer.
        server = StubServer.start().state();
        server.reset();
        // singletons outlive a test in Robolectric's sandbox: start each test logged out
        LoginController.getInstance().clearLoginInfo();
    }

    /**
     * Lets requests that are still on their way reach the server before the next test resets it: waits
     * until no new request has arrived for 150 ms (2 s at most).
     */
    @After
    public void letRequestsArrive() throws InterruptedException {
        // Example: counts of 5 and then 5 one poll later return after about 150 ms. Because seen
        // starts at -1, the first pass always sleeps once, and a steady trickle of requests stops
        // only at the 2 s limit.
        long end = System.currentTimeMillis() + 2000;
        int seen = -1;
        while (System.currentTimeMillis() < end) {
            int now = server.requests().size();
            if (now == seen) {
                return;
            }
            seen = now;
            Thread.sleep(150);
        }
    }

    /** Every permission the app asks for, granted, so SplashActivity goes straight on. */
    protected static void grantAllPermissions() {
        Shadows.shadowOf(app()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS,
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Starts the app as a user does: SplashActivity (permissions granted), then the MainActivity it opens,
     * until the tab set the server's audit answer picks is built.
     */
    protected MainActivity startApp(String audit) throws Exception {
        // Set before the splash starts, so the server's first answer carries this value.
        server.audit = audit;
        grantAllPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each poll moves the looper clock on by 500 ms, so the splash's delayed steps fall due;
        // waitFor also sleeps 20 ms of real time between polls.
        waitFor("the splash to open the main screen", () -> {
            advance(500);
            return splash.isFinishing();
        });
        MainActivity main = launch(Shadows.shadowOf(splash).getNextStartedActivity());
        // Tab tags are "tab_" plus the 1-based index, so tab_3 existing means the third tab has
        // been added.
        waitFor("the tabs", () -> Shadows.shadowOf(main.getTabHost()).getSpecByTag("tab_3") != null);
        return main;
    }

    /**
     * Starts the activity of MainActivity's current tab. On a device the TabHost starts it; Robolectric's
     * TabHost only records the tabs (their labels, indicators and content intents), so a test starts the
     * content intent of the current tab itself, as the TabHost would.
     */
    protected static <T extends Activity> T currentTab(MainActivity main) throws ClassNotFoundException {
        // Uses whichever tab MainActivity has made current.
        return launch(tabIntent(main, main.getTabHost().getCurrentTab()));
    }

    /** The content intent MainActivity gave tab {@code index}. */
    protected static Intent tabIntent(MainActivity main, int index) {
        ShadowTabHost host = Shadows.shadowOf(main.getTabHost());
        // Index 2 becomes the tag "tab_3".
        TabHost.TabSpec spec = host.getSpecByTag("tab_" + (index + 1));
        // The shadow keeps the intent the tab was given as its content.
        return ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
    }

    /**
     * Logs in as the app does after a successful login: the server registers the user and issues a token,
     * the app stores the token and the user through LoginController.
     */
    protected Users.User loginAs(String phone) {
        Users.User user;
        // The user is created and given a token on the server before the app learns of it, so the
        // app's first request already carries a token the server accepts.
        synchronized (server) {
            Users users = server.area(Users.class);
            user = users.getOrCreate(phone);
            users.issueToken(user);
        }
        LoginController controller = LoginController.getInstance();
        controller.updateLoginCodeInfo(user.token, "Bearer", 7200);
        LoginEntity entity = new LoginEntity();
        entity.uid = user.uid;
        entity.name = user.name;
        entity.phone = user.phone;
        // Mirrors the server's record: a user without a password gets 0.
        entity.has_password = user.password == null ? 0 : 1;
        entity.user_type = user.userType;
        entity.isLogin = true;
        controller.loginSucc(entity);
        final String token = user.token;
        // The token is read back through getToken; the helper waits until it matches, so the test
        // never starts before the app holds the token.
        waitFor("the token to be saved", () -> token.equals(controller.getToken()));
        return user;
    }

    /** Runs the main looper until the condition holds, letting replies from the server's threads arrive. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 15 s real-time limit, long enough for replies from the server's threads.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs everything already due on the main looper, which includes reply callbacks other
            // threads have posted, before the condition is checked.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives the server and client threads time to run; an interrupt is
                // recorded again and the polling goes on.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Moves the main looper's clock on, running what falls due. */
    protected static void advance(long millis) {
        // advance(500), for example, runs every task due within the next 500 ms of looper time.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The text of the latest toast: the app's own toast layout (BaseActivity) or a plain one; null if none. */
    protected static String toastText() {
        // Null when no toast has been shown yet, which the waits in the tests treat as not yet.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with the app's own layout has its text in R.id.text; a plain toast is read
        // through the shadow instead.
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity the app asked to start, or null. */
    protected static Intent nextStarted() {
        // Each call removes and returns the oldest recorded start, so two calls return two
        // different intents.
        return Shadows.shadowOf((Application) app()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    protected static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // The activity class comes from the intent's component name; a wrong T fails with a
        // ClassCastException where the caller assigns the result.
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }
}
