package com.galnotor.android;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.activity.InformationActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.WebViewActivity;
import com.galnotor.android.component.BlankEmptyView;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.entity.PNewsItemEntity;
import com.galnotor.stubserver.InfoApi;
import com.galnotor.stubserver.Request;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;

import java.time.LocalDateTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Information tab of the audit tab set (weather header, articles by category, opening one). */
public class InfoTabTest extends AppTestBase {

    private static final String ARTICLES = "/app/apiv20/articles";
    private static final String WEATHER = "/app/weather";

    @After
    public void noLocation() {
        System.clearProperty("stub.location.lat");
        System.clearProperty("stub.location.lng");
    }

    @Test
    public void weatherHeaderShowsTheNearestCityAndTheDay() throws Exception {
        haveLocationFix("31.1", "121.3");
        server.area(InfoApi.Info.class).now = LocalDateTime.of(2024, 5, 4, 14, 3);
        InformationActivity info = infoTab(startApp("1"));

        waitFor("the weather", () -> "上海".equals(text(info, R.id.tv_location)));
        Request sent = server.lastRequest(WEATHER);
        assertEquals("31.1", sent.param("lat"));
        assertEquals("121.3", sent.param("lng"));
        assertEquals("24", text(info, R.id.tv_temperature));
        assertEquals("小雨", text(info, R.id.tv_weather));
        assertEquals("05月04日", text(info, R.id.tv_date).trim());
        assertEquals("星期六", text(info, R.id.tv_week_day));
        assertEquals("书山有路勤为径，学海无涯苦作舟。", text(info, R.id.tv_qoute));
        // the rain code picks the rain icon and background
        ImageView icon = info.findViewById(R.id.iv_weather);
        assertEquals(R.drawable.icon_rain, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        View box = info.findViewById(R.id.linearLayout5);
        assertEquals(R.drawable.img_rain_bg, Shadows.shadowOf(box.getBackground()).getCreatedFromResId());
    }

    @Test
    public void articlesLoadPerCategoryAndPageOn() throws Exception {
        InformationActivity info = infoTab(startApp("1"));
        SmartTabLayout tabs = info.findViewById(R.id.tab_information);
        assertEquals("推荐", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("IT", ((TextView) tabs.getTabAt(4)).getText().toString());

        // the first tab (recommend) shows every category, newest first
        waitFor("the recommended articles", () -> rows(info, 0) == 10);
        assertNull(server.requests(ARTICLES).get(0).param("cate"));
        View row = row(info, 0, 0);
        assertEquals("终身学习时代的个人规划", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("每五年一次技能更新。", ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());
        ListView recommend = ptr(info, 0).getRefreshableView();
        waitFor("its picture", () -> {
            advance(20);
            View shown = recommend.getChildAt(recommend.getHeaderViewsCount() - recommend.getFirstVisiblePosition());
            return shown != null && ((ImageView) shown.findViewById(R.id.iv_image)).getDrawable() != null;
        });

        // the education tab loads its own category when shown; pulling up loads page 2
        tabs.getTabAt(1).performClick();
        waitFor("the education articles", () -> rows(info, 1) == 10);
        Request education = server.lastRequest(ARTICLES);
        assertEquals("1", education.param("cate"));
        assertEquals("10", education.param("ps"));
        pull(ptr(info, 1), false);
        waitFor("page 2", () -> rows(info, 1) == 12);
        assertEquals("2", server.lastRequest(ARTICLES).param("p"));
        assertEquals("新学期助学贷款申请指南", ((TextView) row(info, 1, 11).findViewById(R.id.tv_title)).getText().toString());
        // a failed pull-up is asked for again by the next one
        server.area(InfoApi.Info.class).articlesDown = true;
        pull(ptr(info, 1), false);
        waitFor("the failure", () -> "3".equals(server.lastRequest(ARTICLES).param("p")) && !ptr(info, 1).isRefreshing());
        server.area(InfoApi.Info.class).articlesDown = false;
        int asked = server.requests(ARTICLES).size();
        pull(ptr(info, 1), false);
        waitFor("page 3 again", () -> server.requests(ARTICLES).size() > asked && !ptr(info, 1).isRefreshing());
        assertEquals("3", server.lastRequest(ARTICLES).param("p"));

        // pulling down starts over at page 1
        pull(ptr(info, 1), true);
        waitFor("the refresh", () -> "1".equals(server.lastRequest(ARTICLES).param("p")) && rows(info, 1) == 10);
    }

    @Test
    public void aFailedArticleListShowsTheBlankViewWhoseRetryReloads() throws Exception {
        server.area(InfoApi.Info.class).articlesFail = true;
        InformationActivity info = infoTab(startApp("1"));
        waitFor("the blank view", () -> blank(info, 0).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ptr(info, 0).getVisibility());

        server.area(InfoApi.Info.class).articlesFail = false;
        blank(info, 0).findViewById(R.id.blank_btn_refresh).performClick();
        waitFor("the articles", () -> ptr(info, 0).getVisibility() == View.VISIBLE && rows(info, 0) == 10);
        assertEquals(View.GONE, blank(info, 0).getVisibility());
    }

    @Test
    public void tappingAnArticleOpensItWithTheCollectButton() throws Exception {
        InformationActivity info = infoTab(startApp("1"));
        waitFor("the articles", () -> rows(info, 0) == 10);
        while (nextStarted() != null) {
            // drop what the start opened
        }
        ListView list = ptr(info, 0).getRefreshableView();
        // the list's first position is the pull-to-refresh header
        list.performItemClick(row(info, 0, 2), 3, 3);

        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.eduportal.example/article/1111.html", web.getStringExtra("url"));
        assertTrue(web.getBooleanExtra("key_flag", false));
        assertFalse(web.getBooleanExtra("key_collected", true));
        assertEquals(2, web.getIntExtra("key_pos", -1));
        PNewsItemEntity article = web.getParcelableExtra("key_data");
        assertEquals(1111, article.id);

        WebViewActivity page = launch(web);
        ImageView collect = page.findViewById(R.id.img_header_right);
        assertEquals(View.VISIBLE, collect.getVisibility());
        assertEquals(R.drawable.icon_collection, Shadows.shadowOf(collect.getDrawable()).getCreatedFromResId());
    }

    // ---- helpers ----

    /** The phone has a location fix at this point, and fine location is granted. */
    private void haveLocationFix(String lat, String lng) {
        System.setProperty("stub.location.lat", lat);
        System.setProperty("stub.location.lng", lng);
        Shadows.shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LBSController.getInstance().reInitLocationOption();
        waitFor("the fix", () -> lat.equals(LBSController.getInstance().getLa()));
    }

    private static InformationActivity infoTab(MainActivity main) throws Exception {
        assertEquals(InformationActivity.class.getName(), tabIntent(main, 0).getComponent().getClassName());
        return currentTab(main);
    }

    private static String text(InformationActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private static View page(InformationActivity info, int tab) {
        ViewPager pager = info.findViewById(R.id.vp_information);
        Fragment fragment = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab);
        return fragment == null ? null : fragment.getView();
    }

    private static PullToRefreshListView ptr(InformationActivity info, int tab) {
        return page(info, tab).findViewById(R.id.ptr_information);
    }

    private static BlankEmptyView blank(InformationActivity info, int tab) {
        return page(info, tab).findViewById(R.id.blank_information);
    }

    /** Article rows of a tab's list (the pull-to-refresh header and footer not counted). */
    private static int rows(InformationActivity info, int tab) {
        View page = page(info, tab);
        if (page == null) {
            return 0;
        }
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.ptr_information)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view the list's adapter gives for one article row. */
    private static View row(InformationActivity info, int tab, int index) {
        ListView list = ptr(info, tab).getRefreshableView();
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    /** A finger pull on the list: down from its top (refresh) or up from its end (more). */
    private static void pull(PullToRefreshListView ptr, boolean down) {
        // the finger first scrolls the list to the end it pulls from
        ListView list = ptr.getRefreshableView();
        list.setSelection(down ? 0 : list.getAdapter().getCount() - 1 - list.getFooterViewsCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());

        float step = down ? 1 : -1;
        long t = SystemClock.uptimeMillis();
        float y = ptr.getHeight() / 2f;
        MotionEvent downEvent = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0);
        ptr.onInterceptTouchEvent(downEvent);
        ptr.onTouchEvent(downEvent);
        ptr.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, y + step * 40, 0));
        ptr.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 10, y + step * 60, 0));
        ptr.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, 10, y + step * 1000, 0));
        ptr.onTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, y + step * 1000, 0));
    }
}
