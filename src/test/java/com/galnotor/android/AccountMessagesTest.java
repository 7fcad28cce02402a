/*
 * Drives the message screen as a user would, against the test server. Each test seeds messages
 * into the server's account state, then opens the screen from the Mine tab's header icon or builds
 * it directly, and checks the list page by page. The pull helper feeds raw touch events to the
 * PullToRefreshListView. The rows, content and color helpers read the wrapped adapter, so the pull
 * header and footer never count as message rows. AppTestBase provides the server, the logged-in
 * user and waitFor, which pumps the main looper until replies from the server's threads have
 * reached the list.
 */
package com.galnotor.android;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnotor.android.activity.LoginAndRegisterActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.MineActivity;
import com.galnotor.android.activity.MsgActivity;
import com.galnotor.android.activity.WebViewActivity;
import com.galnotor.stubserver.AccountApi;
import com.galnotor.stubserver.Users;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Messages: pages of 10, pull to refresh, load more, read rows grey, tapping one. */
public class AccountMessagesTest extends AppTestBase {

    /**
     * Path of the list request; lastRequest and requests match recorded requests by it, so the
     * page and pageSize parameters the app sent can be read back.
     */
    private static final String LIST = "/msg/list";
    /**
     * Only the eleventh seeded message carries this page; the first test expects it as the url
     * extra of the activity started by the tap.
     */
    private static final String NOTICE_URL = "http://www.lender.example/web/app/notice11.html";

    @Test
    public void messagesLoadByPagesAndTappingOneMarksItReadAndOpensItsPage() throws Exception {
        // The account starts with two messages of its own, so after the loop below the server
        // holds 13, which is more than one page of ten.
        Users.User user = loginAs("13900000201");
        AccountApi.State account = server.area(AccountApi.State.class);
        // Server state is also read and written by the threads answering requests, so it is
        // changed only while holding the server's monitor, as loginAs does.
        synchronized (server) {
            // the two welcome messages, then eleven more; the tenth is read already
            for (int i = 1; i <= 11; i++) {
                // The list shows newest first, so message 11 lands in row 0 and message 10, the
                // one marked read, in row 1, which the two colour checks rely on.
                AccountApi.Message m = account.addMessage(user.uid, "通知" + i, "第" + i + "条消息", i == 11 ? NOTICE_URL : "");
                m.read = i == 10;
            }
        }
        // mineTab taps the third tab button and launches the content intent of tab index 2.
        MineActivity mine = mineTab(startApp("0"));
        // While logged in, the header's right-hand icon asks to start MsgActivity; nextStarted
        // reads that request back.
        mine.findViewById(R.id.header_mine).findViewById(R.id.img_header_right).performClick();
        Intent toMessages = nextStarted();
        assertEquals(MsgActivity.class.getName(), toMessages.getComponent().getClassName());
        // setup() creates, starts and resumes the activity in one call.
        ActivityController<MsgActivity> controller = Robolectric.buildActivity(MsgActivity.class, toMessages).setup();
        MsgActivity messages = controller.get();
        PullToRefreshListView list = messages.findViewById(R.id.lv_msg);

        // Thirteen messages but a first page of ten, matching the pageSize the request carried.
        waitFor("the first page", () -> rows(list) == 10);
        assertEquals("10", server.lastRequest(LIST).param("pageSize"));
        assertEquals("第11条消息", content(list, 0));
        // The two colours the list gives unread and read rows, compared with each row's current
        // text colour.
        int unread = messages.getResources().getColor(R.color.color_333333);
        int read = messages.getResources().getColor(R.color.color_c3c3c3);
        assertEquals(unread, color(list, 0));
        assertEquals(read, color(list, 1));

        // pulling up loads the rest; pulling down starts over
        pull(list, true);
        // pull(list, true) drags up from the end, so the second page adds the remaining 3 rows: 10
        // + 3 = 13.
        waitFor("the second page", () -> rows(list) == 13);
        assertEquals("2", server.lastRequest(LIST).param("page"));
        // Index 0 of the server's list is its oldest message, which the newest-first list shows
        // last, in row 12.
        assertEquals(account.messages(user.uid).get(0).content, content(list, 12));
        // past the last page each pull asks for the next page again and adds nothing
        for (int i = 0; i < 2; i++) {
            // The row count cannot change here, so the wait below ends only once a new request has
            // been recorded and the refresh indicator has gone.
            int asked = server.requests(LIST).size();
            pull(list, true);
            waitFor("the empty page", () -> server.requests(LIST).size() > asked && !list.isRefreshing());
            // Every pull past the end asks for page 3 again, so the page number does not advance
            // on an empty answer.
            assertEquals("3", server.lastRequest(LIST).param("page"));
        }
        assertEquals(13, rows(list));
        // Back to the top before dragging down; the advance runs what the selection posted on the
        // main looper before the touch events start.
        list.getRefreshableView().setSelection(0);
        advance(500);
        pull(list, false);
        // Both parts are needed: page 1 alone could match before the reply, and 10 rows alone
        // could match a list that was not yet reloaded.
        waitFor("the first page again", () -> "1".equals(server.lastRequest(LIST).param("page")) && rows(list) == 10);

        // tapping the newest: read on the server, its page opens, the list shows it grey
        ListView rows = list.getRefreshableView();
        // Position 0 of the ListView is the pull header, so position 1 is adapter row 0: the
        // newest message, the one with the page.
        rows.performItemClick(null, 1, 0);
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(NOTICE_URL, page.getStringExtra("url"));
        // Index 12 is the newest of the server's 13 messages, the one just tapped.
        waitFor("the read mark", () -> account.messages(user.uid).get(12).read);
        // The list reloads after the tap; row 0 turning grey shows the reload picked up the
        // server's read mark.
        waitFor("the reload", () -> color(list, 0) == read);
        // Still 10 rows, so the reload starts again from page 1 and does not keep the 13 loaded
        // earlier.
        assertEquals(10, rows(list));
    }

    @Test
    public void reloadsAfterLoadingMoreShowEachMessageOnce() throws Exception {
        Users.User user = loginAs("13900000202");
        AccountApi.State account = server.area(AccountApi.State.class);
        synchronized (server) {
            for (int i = 1; i <= 11; i++) {
                account.addMessage(user.uid, "通知" + i, "第" + i + "条消息", "");
            }
        }
        // Built from an explicit intent, skipping the Mine tab; being logged in is enough for the
        // list to load.
        ActivityController<MsgActivity> controller =
                Robolectric.buildActivity(MsgActivity.class, new Intent(app(), MsgActivity.class)).setup();
        PullToRefreshListView list = controller.get().findViewById(R.id.lv_msg);
        waitFor("the first page", () -> rows(list) == 10);
        pull(list, true);
        waitFor("the second page", () -> rows(list) == 13);

        // tapping a message reloads the list
        ListView rows = list.getRefreshableView();
        // Tapping row 0 with 13 rows loaded; waiting for any count other than 13 catches the
        // reload, and assertDistinct then fails if the reload added page 1 to the rows already
        // shown.
        rows.performItemClick(null, 1, 0);
        waitFor("the reload", () -> rows(list) != 13);
        assertDistinct(list);

        // coming back to the screen after loading more reloads it too
        pull(list, true);
        // Load more again so that the return to the screen starts from 13 rows.
        waitFor("the second page", () -> rows(list) == 13);
        // Pause then resume stands for leaving the screen and coming back to it.
        controller.pause().resume();
        waitFor("the reload on return", () -> rows(list) != 13);
        assertDistinct(list);
    }

    @Test
    public void loggedOutTheMessageIconAsksForALoginFirst() throws Exception {
        // Nobody logged in: startApp starts no session, because AppTestBase clears the login
        // before every test.
        MineActivity mine = mineTab(startApp("0"));
        mine.findViewById(R.id.header_mine).findViewById(R.id.img_header_right).performClick();
        Intent next = nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with this request code for the message icon; other entries
        // pass their own codes.
        assertEquals(10014, next.getIntExtra("key_request_code", 0));
    }

    // ---- helpers ----

    private static MineActivity mineTab(MainActivity main) throws Exception {
        // Tab index 2 is the third button; its content intent carries the tag tab_3.
        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        return launch(tabIntent(main, 2));
    }

    /** The message rows the list shows (without its pull header and footer). */
    private static ListAdapter messages(PullToRefreshListView list) {
        // ListView wraps its adapter in a HeaderViewListAdapter once a header or footer is added;
        // unwrapping it leaves only the message rows.
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static int rows(PullToRefreshListView list) {
        ListAdapter adapter = messages(list);
        // Before the first page arrives there may be no adapter yet, and that counts as 0 rows so
        // waitFor can poll from the start.
        return adapter == null ? 0 : adapter.getCount();
    }

    private static View row(PullToRefreshListView list, int index) {
        // No view is passed in for reuse, so each call asks the adapter for a fresh row instead of
        // reading what happens to be on screen.
        return messages(list).getView(index, null, list.getRefreshableView());
    }

    private static String content(PullToRefreshListView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.tv_msg_content)).getText().toString();
    }

    private static int color(PullToRefreshListView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.tv_msg_content)).getCurrentTextColor();
    }

    private static void assertDistinct(PullToRefreshListView list) {
        Set<String> seen = new HashSet<>();
        // rows(list) is evaluated again on each pass; a row whose content is already in the set
        // fails with that text in the message.
        for (int i = 0; i < rows(list); i++) {
            assertTrue("shown twice: " + content(list, i), seen.add(content(list, i)));
        }
    }

    /** A finger drag on the list, down from its top (refresh) or up from its end (load more), then released. */
    private static void pull(PullToRefreshListView list, boolean up) {
        ListView rows = list.getRefreshableView();
        // For an upward pull the list first scrolls to its last message: getCount includes the
        // header and footer, so with 10 messages the count is 12 and position 10 is the last
        // message.
        if (up) {
            // scroll to the last message (the list also holds the pull header and footer)
            rows.setSelection(rows.getCount() - 2);
            advance(100);
        }
        // Upward drags start 10 px above the bottom and move by -20 twice, then jump to the top;
        // downward ones mirror this from 10 px to the full height.
        float start = up ? list.getHeight() - 10 : 10;
        float step = up ? -20 : 20;
        float end = up ? 0 : list.getHeight();
        // All five events share the down time t and are spaced 20 ms apart at x = 10, so the list
        // sees them as one gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, start, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, start + step, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 10, start + 2 * step, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 10, end, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, end, 0));
    }
}
