/*
 * Checks collecting articles from the web page, and the collection screen reached from Mine. Tests
 * wait for the Information tab's recommended list and tap an article to get a WebViewActivity.
 * They then tap its header icon and check three things: the toast, the drawable resource the icon
 * was created from, and the list that ShareCollectionList loads back. Login is simulated through
 * Robolectric. The test reads the intent started for result and hands the page a result with
 * receiveResult. The collection screen is built with an ActivityController, so a pause and resume
 * can be driven after an article is uncollected.
 */
package com.galnotor.android;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.activity.CollectionActivity;
import com.galnotor.android.activity.InformationActivity;
import com.galnotor.android.activity.LoginAndRegisterActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.MineActivity;
import com.galnotor.android.activity.WebViewActivity;
import com.galnotor.android.entity.PNewsItemEntity;
import com.galnotor.android.file.ShareCollectionList;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Collecting articles (stored on the phone only) and the collection screen from Mine. */
public class InfoCollectionTest extends AppTestBase {

    @Test
    public void collectAndUncollectAnArticle() throws Exception {
        loginAs("13800000101");
        // Row 0 of the recommended list holds article 1112.
        WebViewActivity page = openArticle(infoTab(startApp("1")), 0);
        ImageView icon = page.findViewById(R.id.img_header_right);

        icon.performClick();
        assertEquals(page.getString(R.string.collected_success), toastText());
        // The icon swaps drawables. The shadow reports which resource id the current drawable came
        // from.
        assertEquals(R.drawable.icon_collection_choosed, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(1112, stored().get(0).id);

        icon.performClick();
        assertEquals(page.getString(R.string.collected_cancel), toastText());
        assertEquals(R.drawable.icon_collection, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(stored().isEmpty());
        // nothing went to the server
        assertEquals(0, server.requests().stream().filter(r -> r.path().contains("collect")).count());
    }

    @Test
    public void collectingWhileLoggedOutLogsInFirstAndFinishesOnReturn() throws Exception {
        // No loginAs call comes first, so the tap below asks for login. Row 1 is article 1503.
        WebViewActivity page = openArticle(infoTab(startApp("1")), 1);
        page.findViewById(R.id.img_header_right).performClick();
        // Login is started for a result, so it is read from the shadow's for-result queue rather
        // than through nextStarted.
        Intent login = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(WebViewActivity.WEB_COLLECTED, login.getIntExtra("key_request_code", -1));
        // Before login, nothing is stored and loadCollectionList returns null.
        assertNull(ShareCollectionList.newInstance().loadCollectionList());

        // the user logs in; the login screen closes with its result
        loginAs("13800000102");
        // Result code 1001 tells the page the login succeeded. The page then finishes the pending
        // collect of article 1503 and shows the success toast.
        Shadows.shadowOf(page).receiveResult(login, 1001, null);
        assertEquals(page.getString(R.string.collected_success), toastText());
        assertEquals(1503, stored().get(0).id);
    }

    @Test
    public void closingTheLoginWithoutLoggingInCollectsNothing() throws Exception {
        WebViewActivity page = openArticle(infoTab(startApp("1")), 0);
        ImageView icon = page.findViewById(R.id.img_header_right);
        icon.performClick();
        Intent login = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;

        // A cancelled login stores nothing and leaves the icon on its uncollected drawable.
        Shadows.shadowOf(page).receiveResult(login, android.app.Activity.RESULT_CANCELED, null);
        assertNull(ShareCollectionList.newInstance().loadCollectionList());
        assertEquals(R.drawable.icon_collection, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void myCollectionListsNewestFirstAndDropsWhatIsUncollected() throws Exception {
        loginAs("13800000103");
        MainActivity main = startApp("1");
        InformationActivity info = infoTab(main);
        openArticle(info, 0).findViewById(R.id.img_header_right).performClick();
        // Collects article 1112 first, then article 1503. The list below therefore shows 1503's
        // title first, newest first.
        openArticle(info, 1).findViewById(R.id.img_header_right).performClick();

        // Mine → my collection
        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        MineActivity mine = currentTab(main);
        drain();
        mine.findViewById(R.id.tv_my_collection).performClick();
        Intent intent = nextStarted();
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity up to resumed. The controller is kept so it can be paused and
        // resumed later.
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class, intent).setup();
        CollectionActivity collection = controller.get();
        waitFor("the list", () -> rows(collection) == 2);
        assertEquals("网络安全基础知识", rowTitle(collection, 0));
        assertEquals("终身学习时代的个人规划", rowTitle(collection, 1));

        // open the newest one: it is shown collected; uncollect it and come back
        ListView list = list(collection);
        // The clicked position is shifted by the header count, so index 0 becomes the first
        // article.
        list.performItemClick(row(collection, 0), list.getHeaderViewsCount(), 0);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBooleanExtra("key_collected", false));
        // The collection screen opens the page with request code 100 and the key_collected flag
        // set, so the icon starts out collected.
        assertEquals(100, web.getIntExtra("key_request_code", -1));
        WebViewActivity page = launch(web);
        ImageView icon = page.findViewById(R.id.img_header_right);
        assertEquals(R.drawable.icon_collection_choosed, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        page.finish();
        // The pause and resume make the collection screen reload, which drops the article just
        // uncollected. Only 1112 remains.
        controller.pause().resume();

        waitFor("the list again", () -> rows(collection) == 1);
        assertEquals("终身学习时代的个人规划", rowTitle(collection, 0));
        assertEquals(1112, stored().get(0).id);
    }

    @Test
    public void myCollectionNeedsLogin() throws Exception {
        MainActivity main = startApp("1");
        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        MineActivity mine = currentTab(main);
        drain();
        mine.findViewById(R.id.tv_my_collection).performClick();
        Intent login = nextStarted();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());
        // Mine passes its MINE_COLLECTED code to the login screen.
        assertEquals(MineActivity.MINE_COLLECTED, login.getIntExtra("key_request_code", -1));
    }

    // ---- helpers ----

    private static InformationActivity infoTab(MainActivity main) throws Exception {
        InformationActivity info = currentTab(main);
        // The count includes the pull list's header and footer items. Anything above 10 therefore
        // means articles have arrived.
        waitFor("the articles", () -> recommendList(info).getAdapter() != null
                && recommendList(info).getAdapter().getCount() > 10);
        return info;
    }

    private static ListView recommendList(InformationActivity info) {
        ViewPager pager = info.findViewById(R.id.vp_information);
        // Page 0 of the pager is the recommended fragment. Its PullToRefreshListView wraps the
        // ListView that is returned.
        Fragment fragment = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0);
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.ptr_information)).getRefreshableView();
    }

    /** Taps an article of the recommended list and opens the page it starts. */
    private static WebViewActivity openArticle(InformationActivity info, int index) throws Exception {
        drain();
        ListView list = recommendList(info);
        // Adds the header count, so index 1 maps to list position 2 when there is one header.
        int position = index + list.getHeaderViewsCount();
        // The row view comes fresh from the adapter, and the position is also passed as the item
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return launch(nextStarted());
    }

    private static List<PNewsItemEntity> stored() {
        List<PNewsItemEntity> list = ShareCollectionList.newInstance().loadCollectionList();
        // A null from the store becomes an empty list, so callers can use get and isEmpty
        // directly.
        return list == null ? java.util.Collections.<PNewsItemEntity>emptyList() : list;
    }

    private static ListView list(CollectionActivity collection) {
        return ((PullToRefreshListView) collection.findViewById(R.id.ptr_information)).getRefreshableView();
    }

    private static int rows(CollectionActivity collection) {
        // Returns 0 while the fl_collection container is hidden or has no list inside it.
        if (collection.findViewById(R.id.fl_collection).getVisibility() != View.VISIBLE
                || collection.findViewById(R.id.ptr_information) == null) {
            return 0;
        }
        ListView list = list(collection);
        if (list.getAdapter() == null) {
            return 0;
        }
        // Header and footer items are subtracted, leaving only articles. For example, 4 items with
        // one header and one footer give 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(CollectionActivity collection, int index) {
        ListView list = list(collection);
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    private static String rowTitle(CollectionActivity collection, int index) {
        return ((TextView) row(collection, index).findViewById(R.id.tv_title)).getText().toString();
    }

    private static void drain() {
        while (nextStarted() != null) {
            // empty
        }
    }

}
