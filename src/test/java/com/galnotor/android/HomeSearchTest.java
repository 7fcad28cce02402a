/*
 * Drives the organization search screen against the stub server. Each test logs a phone number in,
 * or starts logged out, and opens the search from the home header or through IntentUtils. It then
 * types, taps or pulls, and waits until two things agree with the expected page: the requests
 * recorded under the search path and the rows the list shows. The helpers reach the list through
 * its MsgPage wrapper and build rows and the load-more footer straight from the adapter. They also
 * feed raw touch events to the pull view. Started intents queue up, so drain empties the queue
 * before a tap; nextStarted then returns the intent that tap produced.
 */
package com.galnotor.android;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnotor.android.activity.HomeActivity;
import com.galnotor.android.activity.LoanIDActivity;
import com.galnotor.android.activity.LoginAndRegisterActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.SearchCityActivity;
import com.galnotor.android.component.ExtendEditText;
import com.galnotor.android.controller.LoanWifiController;
import com.galnotor.android.msglist.MsgPage;
import com.galnotor.android.msglist.NLPullRefreshView;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.stubserver.Request;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Searching schools/organizations and picking one. */
public class HomeSearchTest extends AppTestBase {

    /**
     * Every search request goes to this stub path. Tests count the requests recorded under it and
     * read their parameters.
     */
    private static final String SEARCH = "/front/orgs/list/byName";

    @Before
    public void noWifi() {
        // Runs before every test, so each one starts right after a notifyNetInfo call on the
        // shared controller singleton.
        LoanWifiController.getInstance().notifyNetInfo();
    }

    @Test
    public void searchPagesThroughOrganizationsAndCancelCloses() throws Exception {
        loginAs("13800000011");
        SearchCityActivity search = openSearchFromHome("");

        // Only the text changes here, with no IME action. The wait below shows that typing alone
        // is enough to fetch the first page of 10.
        type(search, "培训");
        waitFor("page 1", () -> rows(search) == 10);
        Request first = server.lastRequest(SEARCH);
        assertEquals("培训", first.param("keyword"));
        assertEquals("1", first.param("page"));
        // Only the presence of the location parameters is checked, not their values.
        assertTrue(first.params().containsKey("lat") && first.params().containsKey("lng"));
        assertEquals("北京新星职业技能培训学校", rowText(search, 0, R.id.txt_title));
        assertEquals("北京市海淀区中关村大街1号", rowText(search, 0, R.id.txt_contents));

        // the load-more row fetches page 2 below page 1
        footer(search).performClick();
        // 12 rows means page 2 added 2 rows under page 1's 10. The footer then switches to the
        // no-more text.
        waitFor("page 2", () -> rows(search) == 12);
        assertEquals("2", server.lastRequest(SEARCH).param("page"));
        assertEquals(search.getString(R.string.msglist_footer_no_more), footerText(search));

        // pulling down at the top of the list starts over from page 1
        list(search).setSelection(0);
        // The pull is only sent once the list really shows its first item, so the test waits for
        // the first visible position to read 0.
        waitFor("the top of the list", () -> list(search).getFirstVisiblePosition() == 0);
        pull(search);
        // The refresh replaces the rows instead of adding to them, so the count goes back to 10
        // rather than 22, and the last request asks for page 1.
        waitFor("the refresh", () -> "1".equals(server.lastRequest(SEARCH).param("page")) && rows(search) == 10);

        search.findViewById(R.id.tv_search_cancel).performClick();
        // Cancel only finishes the activity; no intent is checked.
        assertTrue(search.isFinishing());
    }

    @Test
    public void headerKeywordSearchesAtOnceAndNoResultShowsTheEmptyView() throws Exception {
        loginAs("13800000012");
        // The header keyword travels with the intent, so this search runs as soon as the screen
        // opens, without any typing.
        SearchCityActivity search = openSearchFromHome("阳光");
        waitFor("the first search", () -> rows(search) == 1);
        assertEquals("阳光职业技术学院", rowText(search, 0, R.id.txt_title));

        // the IME search key sends the edited keyword; nothing matches
        ExtendEditText edit = search.findViewById(R.id.edit_search_find);
        // Recording the request count first lets the waits below tell new requests apart from the
        // opening search's request.
        int before = server.requests(SEARCH).size();
        edit.getEditTxt().setText("火星");
        // Setting the text alone already sends one request. The IME action below sends a second
        // one, which is why the next wait looks for before + 1.
        waitFor("the typed search", () -> server.requests(SEARCH).size() > before);
        edit.getEditTxt().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the empty view", () -> server.requests(SEARCH).size() > before + 1
                && search.findViewById(R.id.search_blank).getVisibility() == View.VISIBLE);
        // While the blank view is shown, the result list is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.lv_search).getVisibility());
        // The IME search's request is checked for the keyword under the orgName parameter.
        assertEquals("火星", server.lastRequest(SEARCH).param("orgName"));

        // so does the search icon
        int sent = server.requests(SEARCH).size();
        search.findViewById(R.id.img_search_ic_find).performClick();
        waitFor("the icon's search", () -> server.requests(SEARCH).size() > sent);
        // A search from the icon restarts at page 1.
        assertEquals("1", server.lastRequest(SEARCH).param("page"));
    }

    @Test
    public void anEmptyFurtherPageEndsPagingAndANewKeywordStartsOver() throws Exception {
        loginAs("13800000014");
        SearchCityActivity search = openSearchFromHome("学校");
        waitFor("page 1", () -> rows(search) == 10);
        // After a full first page of 10 rows, the footer offers more.
        assertEquals(search.getString(R.string.msglist_footer_more), footerText(search));

        // exactly 10 match: page 2 is empty, the rows stay and paging ends
        footer(search).performClick();
        waitFor("the empty page 2", () -> "2".equals(server.lastRequest(SEARCH).param("page"))
                && search.getString(R.string.msglist_footer_no_more).equals(footerText(search)));
        // The empty page 2 neither clears the 10 rows nor shows the blank view.
        assertEquals(10, rows(search));
        assertEquals(View.GONE, search.findViewById(R.id.search_blank).getVisibility());

        // a new keyword: its page 1 in place of the rows, and its next page is 2
        type(search, "培训");
        // The old keyword also left 10 rows, so a row count alone cannot prove the new page
        // arrived. The test waits for the request's keyword first, then for the new first title.
        waitFor("the new search", () -> "培训".equals(server.lastRequest(SEARCH).param("keyword")));
        waitFor("its page 1", () -> rows(search) == 10 && "北京新星职业技能培训学校".equals(rowText(search, 0, R.id.txt_title)));
        footer(search).performClick();
        // 12 rows again, after a page-2 request, shows that the page counter restarted for the new
        // keyword.
        waitFor("its page 2", () -> rows(search) == 12);
        assertEquals("2", server.lastRequest(SEARCH).param("page"));
    }

    @Test
    public void searchNeedsLoginFromHome() throws Exception {
        // No loginAs call comes first, so the app starts logged out.
        MainActivity main = startApp("0");
        HomeActivity home = currentTab(main);
        // Discards the intents the start queued, so the next intent read is the one this tap
        // produced.
        drain();
        home.findViewById(R.id.tv_home_search).performClick();
        Intent login = nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        // The login screen receives the home screen's search request code in the key_request_code
        // extra.
        assertEquals(HomeActivity.REQUEST_SEARCHE, login.getIntExtra("key_request_code", -1));
    }

    @Test
    public void pickingAnOrganizationOpensTheIdentityStep() throws Exception {
        loginAs("13800000013");
        SearchCityActivity search = openSearchFromHome("蓝天");
        waitFor("the result", () -> rows(search) == 1);

        // The click goes to the row's rlParent view, built fresh from the adapter.
        row(search, 0).findViewById(R.id.rlParent).performClick();
        Intent id = nextStarted();
        assertEquals(LoanIDActivity.class.getName(), id.getComponent().getClassName());
        // The organization's id, 102, is passed as key_lid.
        assertEquals("102", id.getStringExtra("key_lid"));
        // no organization code: its id stands in
        assertEquals("102", id.getStringExtra(IntentUtils.YUXING_ORG_CODE));
        assertEquals("APP", id.getStringExtra("channelType"));
        // The identity step is started with the search screen's SEARCH_REQUEST code.
        assertEquals(SearchCityActivity.SEARCH_REQUEST, id.getIntExtra("key_request_code", -1));
    }

    @Test
    public void pickingWhileLoggedOutOpensLoginForThatOrganization() throws Exception {
        // the Orders tab opens the search this way, without a login check
        MainActivity main = startApp("0");
        drain();
        // Starts the search directly with request code 10011, the way the Orders tab does,
        // bypassing the home header.
        IntentUtils.startSearchActivity(main, "新星", 10011);
        // launch turns the queued intent into a running search activity.
        SearchCityActivity search = launch(nextStarted());
        waitFor("the result", () -> rows(search) == 1);

        row(search, 0).findViewById(R.id.rlParent).performClick();
        Intent login = nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("101", login.getStringExtra("key_lid"));
        assertEquals(SearchCityActivity.SEARCH_LOGIN, login.getIntExtra("key_request_code", -1));
        // The login intent must not carry FLAG_ACTIVITY_NEW_TASK. The test masks the flags and
        // expects 0.
        assertEquals(0, login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // ---- helpers ----

    /** Starts the app logged in, types the keyword in the home header and taps it. */
    private SearchCityActivity openSearchFromHome(String keyword) throws Exception {
        MainActivity main = startApp("0");
        HomeActivity home = currentTab(main);
        drain();
        EditText headerEdit = home.findViewById(R.id.edit_find);
        headerEdit.setText(keyword);
        // Clicking the header field is what starts the search. The assertion below checks that the
        // queued intent targets SearchCityActivity.
        headerEdit.performClick();
        Intent intent = nextStarted();
        assertEquals(SearchCityActivity.class.getName(), intent.getComponent().getClassName());
        return launch(intent);
    }

    /**
     * nextStarted is called until it returns null, throwing away every queued intent.
     */
    private static void drain() {
        while (nextStarted() != null) {
            // empty
        }
    }

    /**
     * Writes into the EditText inside ExtendEditText. No editor action is sent.
     */
    private static void type(SearchCityActivity search, String text) {
        ExtendEditText edit = search.findViewById(R.id.edit_search_find);
        edit.getEditTxt().setText(text);
    }

    private static ListView list(SearchCityActivity search) {
        // The result list view is a MsgPage, and the real ListView sits inside it.
        return ((MsgPage) search.findViewById(R.id.lv_search)).getListView();
    }

    /** Organization rows shown (the adapter's load-more row not counted). */
    private static int rows(SearchCityActivity search) {
        ListView list = list(search);
        // Returns 0 when no adapter is set yet or when the MsgPage is hidden, as it is while the
        // blank view shows.
        if (list.getAdapter() == null || search.findViewById(R.id.lv_search).getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only non-null items are counted, so the load-more item is left out. For example, 10
            // organizations plus the footer give a count of 11 and a result of 10.
            if (list.getAdapter().getItem(i) != null) {
                n++;
            }
        }
        return n;
    }

    private static View row(SearchCityActivity search, int position) {
        ListView list = list(search);
        // Passing a null convertView makes the adapter build a fresh view, so any position can be
        // read even if it is off screen or not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(SearchCityActivity search, int position, int id) {
        return ((TextView) row(search, position).findViewById(id)).getText().toString();
    }

    private static View footer(SearchCityActivity search) {
        ListView list = list(search);
        // The footer is the adapter's last position. The assertion fails the test if that item has
        // no footer text view.
        int last = list.getAdapter().getCount() - 1;
        View footer = list.getAdapter().getView(last, null, list);
        assertNotNull(footer.findViewById(R.id.msglist_footer_text));
        return footer;
    }

    private static String footerText(SearchCityActivity search) {
        return ((TextView) footer(search).findViewById(R.id.msglist_footer_text)).getText().toString();
    }

    /** A finger pull down the list's pull-to-refresh view, far enough to release into a refresh. */
    private static void pull(SearchCityActivity search) {
        NLPullRefreshView pull = search.findViewById(R.id.msgpage_pull_view);
        long t = SystemClock.uptimeMillis();
        // The whole gesture shares one down time. The finger goes down at y 10, moves to 100 and
        // then 800, and lifts at 800, a drag of 790 pixels.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 800, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 800, 0));
    }
}
