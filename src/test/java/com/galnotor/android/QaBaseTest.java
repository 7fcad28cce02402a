/*
 * Helpers shared by the Q&A tests, which seed a stub server, drive the app's screens and read back
 * what they show. The seeding helpers (user, ask, qa) change the server's data while holding the
 * server's lock. startWithCategories and qaTab bring up the Q&A tab once the category list has
 * been fetched. The list helpers then find a pager page's ListView, count and build its item rows,
 * and fake scrolls and pull gestures. The finger gestures lay the list out by hand, because no
 * frame is drawn between the steps of a test.
 */
package com.galnotor.android;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.QuestionListActivity;
import com.galnotor.android.controller.CatController;
import com.galnotor.android.msglist.MsgPage;
import com.galnotor.android.msglist.NLPullRefreshView;
import com.galnotor.stubserver.QaApi;
import com.galnotor.stubserver.Users;


import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;

/** Helpers of the Q&A tests: users and questions on the server, the Q&A tab, lists, toasts. */
public abstract class QaBaseTest extends AppTestBase {

    /**
     * Returns the server's Q&A area, which holds the questions, their answers and their pictures.
     */
    protected QaApi.Qa qa() {
        return server.area(QaApi.Qa.class);
    }

    /** A user the server knows (not logged in on the phone). */
    protected Users.User user(String phone) {
        // Holds the server's lock so that a user can't be created while the server is also serving
        // a request. getOrCreate means that asking twice for the same phone gives the same user.
        synchronized (server) {
            return server.area(Users.class).getOrCreate(phone);
        }
    }

    /** A question some user asked, with answers from other users. */
    protected QaApi.Question ask(Users.User by, String title, int cateid, int answers) {
        synchronized (server) {
            // The content is always the title with a fixed ending, which the list and detail tests
            // compare against.
            QaApi.Question q = qa().ask(by, title, title + "，详细情况如下。", cateid);
            for (int i = 1; i <= answers; i++) {
                // Answerers are numbered from 1. For i = 3 the phone is "1390000" + "0003", which
                // is "13900000003". Every call reuses the same answerers, and answer i has the
                // text "回答" + i, so the highest number is the newest answer.
                qa().answer(user("1390000" + String.format("%04d", i)), q, "回答" + i);
            }
            // Returned while still inside the lock, so the question appears on the server together
            // with all of its answers.
            return q;
        }
    }

    /** Starts the app with the audit tab set, and lets MainActivity fetch the categories (it does so 800 ms after resuming). */
    protected MainActivity startWithCategories() throws Exception {
        // Checks that the categories were requested and that CatController holds four of them,
        // advancing the clock by 100 ms on each poll until the delayed fetch has happened.
        MainActivity main = startApp("1");
        waitFor("the categories", () -> {
            advance(100);
            return server.lastRequest("/app/apiv20/CateList") != null
                    && CatController.getInstance().getOldCatList() != null
                    && CatController.getInstance().getOldCatList().size() == 4;
        });
        return main;
    }

    /** Taps the Q&A tab and starts its activity. */
    protected static QuestionListActivity qaTab(MainActivity main) throws Exception {
        // The second bottom tab is the Q&A tab. The assert checks that tab 1's intent targets
        // QuestionListActivity before that tab is returned as the current one.
        main.findViewById(R.id.relativeLayout_btn_second).performClick();
        assertEquals(QuestionListActivity.class.getName(), tabIntent(main, 1).getComponent().getClassName());
        return currentTab(main);
    }

    /** The list of the Q&A page at this pager position (laid out side by side, one screen wide each). */
    protected static ListView pageList(QuestionListActivity qaList, int position) {
        // Pager children need not be in position order, so each page is matched by its left edge.
        // With a 720-px pager, position 1 is the child at left 720. If no child is laid out there,
        // the result is null, and rows(null) gives 0, so polling keeps waiting.
        ViewPager pager = qaList.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == position * pager.getWidth()) {
                return ((MsgPage) page.findViewById(R.id.msgpage)).getListView();
            }
        }
        return null;
    }

    /** Item rows of a MsgPage list (header views and the load-more row not counted). */
    protected static int rows(ListView list) {
        // A list without an adapter, or a missing page, counts as empty rather than failing.
        if (list == null || list.getAdapter() == null) {
            return 0;
        }
        ListAdapter adapter = list.getAdapter();
        int n = 0;
        // Positions before the header count are skipped. Any position whose item is null is left
        // out too, which keeps the load-more row out of the count.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            if (adapter.getItem(i) != null) {
                n++;
            }
        }
        return n;
    }

    /** The view the adapter gives for item row {@code index}. */
    protected static View row(ListView list, int index) {
        // The null convertView makes the adapter build a fresh view that is not part of the list
        // on screen. Reading from it works, but clicks inside it don't reach the shown row.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    protected static String text(View parent, int id) {
        // Fails with a cast error if the id is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lays the list out again, as the next frame would. */
    protected static void relayout(View view) {
        // Measures at the current size with EXACTLY and lays out at the current bounds, so that a
        // pending setSelection takes effect without waiting for a frame.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Scrolls the list to its last item row, as a finger would (MsgPage then loads the next page by itself). */
    protected static void scrollToEnd(ListView list) {
        // The adapter's last position is the load-more row, so count - 2 is the last item row. For
        // ten rows with no header, the count is 11 and position 9 is selected.
        list.setSelection(list.getAdapter().getCount() - 2);
        relayout(list);
    }

    /** A finger pull down a MsgPage, far enough to release into a refresh. */
    protected static void pullDown(View inside) {
        View v = inside;
        // The view passed in must sit inside an NLPullRefreshView. The walk up its parents has no
        // other stop.
        while (!(v instanceof NLPullRefreshView)) {
            v = (View) v.getParent();
        }
        NLPullRefreshView pull = (NLPullRefreshView) v;
        ListView list = pull.findViewById(R.id.msgpage_listview);
        // The list is brought back to its first row and laid out before the gesture starts.
        list.setSelection(0);
        relayout(list);
        long t = SystemClock.uptimeMillis();
        // The down event is at y = 10, then two moves go to y = 100 and y = 800, and the up event
        // is at y = 800. That makes a drag of 790 px over 150 ms, with every event sharing the
        // same down time t.
        pull.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 800, 0));
        pull.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 800, 0));
    }


    protected static void drain() {
        // Calls nextStarted() until it gives null, so that intents queued by earlier steps are
        // gone and the next nextStarted() sees only what the following tap starts.
        while (nextStarted() != null) {
            // empty
        }
    }

    /** A small JPEG picture of one colour. */
    protected static byte[] jpeg(int rgb) throws Exception {
        // A 40×30 RGB image filled with one colour, so different colours give different JPEG bytes
        // that a test can compare with what was uploaded.
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
