/*
 * Shared helpers for the loan form tests, built on AppTestBase and its stub server. Before each
 * test they empty FileProvider's static cache, and they log in and open the main screen. They also
 * read and drive the app's own widgets: form rows, one-wheel pickers, the address list, the data
 * check rows and toasts that use a custom view. The dialog helpers always act on the latest dialog
 * that is still showing, so each must be called right after the tap that opens it.
 */
package com.galnotor.android;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galnotor.android.activity.LoanDataCheckActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.MineActivity;
import com.galnotor.android.component.CashDataCheckItemView;
import com.galnotor.android.component.LoanItemView;
import com.galnotor.android.component.datepicker.adapter.LoanWheelViewAdapter;
import com.galnotor.android.component.datepicker.view.LoanWheelView;
import com.galnotor.stubserver.Users;

import org.junit.Before;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.fail;

/** Helpers of the loan application (part 2) tests: the screens' pickers, dialogs and toasts. */
public abstract class Loan2BaseTest extends AppTestBase {

    /**
     * FileProvider keeps the folders of the first app it served in a static cache; each test's app has
     * other folders, so the cache is emptied (else the camera's photo address cannot be made).
     */
    @Before
    public void forgetFileProviderFolders() throws Exception {
        // The cache is a private static field, read through reflection; get(null) works because
        // the field is static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        // Clears while holding the map's own monitor, so the map is not cleared while another
        // thread holds that lock.
        synchronized (cache.get(null)) {
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** Logs the user in and starts the app in the normal tab set. */
    protected MainActivity openApp(String phone) throws Exception {
        loginAs(phone);
        // Logs in first, because startApp opens the main screen for whoever is logged in at that
        // moment.
        return startApp("0");
    }

    protected Users.User user(String phone) {
        synchronized (server) {
            return server.area(Users.class).get(phone);
        }
    }

    /** Mine tab → "我的资料" → the data check screen. */
    protected LoanDataCheckActivity openDataCheck(MainActivity main) throws Exception {
        main.findViewById(R.id.relativeLayout_btn_third).performClick();
        MineActivity mine = currentTab(main);
        mine.findViewById(R.id.tv_mine_info).performClick();
        LoanDataCheckActivity check = launch(nextStarted());
        // The scroll view becomes visible only once the statuses have arrived, which marks the
        // screen as ready.
        waitFor("the data check statuses", () -> check.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        return check;
    }

    protected static void tapRow(Activity activity, int rowId) {
        CashDataCheckItemView row = activity.findViewById(rowId);
        // The tap goes to the inner layout, which holds the row's click handling, not to the row
        // view itself.
        row.findViewById(R.id.relativeLayout_main).performClick();
    }

    protected static LoanItemView item(View root, int id) {
        return root.findViewById(id);
    }

    protected static String input(View root, int id) {
        return item(root, id).getEditTxt().getText().toString();
    }

    /** Types into a form row. */
    protected static void type(View root, int id, String text) {
        item(root, id).getEditTxt().setText(text);
    }

    /** Taps a form row's input (the rows that open a picker). */
    protected static void tapInput(View root, int id) {
        item(root, id).getEditTxt().performClick();
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    protected static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ShadowDialog reports the most recent dialog even after it is dismissed, so the isShowing
        // check keeps a closed dialog from being used.
        if (d == null || !d.isShowing()) {
            fail("no dialog is showing");
        }
        return d;
    }

    /** Turns the one-wheel picker that shows to the item with this text and taps OK. */
    protected static void pickOnWheel(String text) {
        Dialog d = latestDialog();
        LoanWheelView wheel = d.findViewById(R.id.wheel_first);
        LoanWheelViewAdapter adapter = wheel.getViewAdapter();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            // The adapter builds a view for each item; its text is read from that view. With
            // duplicate texts, the first one wins.
            String t = textOf(adapter.getItem(i, null, null));
            seen.add(t);
            if (text.equals(t)) {
                wheel.setCurrentItem(i);
                d.findViewById(R.id.text_ok).performClick();
                return;
            }
        }
        // The failure lists every text the wheel offered, to show what was there instead.
        fail("no wheel item " + text + " in " + seen);
    }

    /** The texts the one-wheel picker that shows offers. */
    protected static List<String> wheelItems() {
        LoanWheelView wheel = latestDialog().findViewById(R.id.wheel_first);
        LoanWheelViewAdapter adapter = wheel.getViewAdapter();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            list.add(textOf(adapter.getItem(i, null, null)));
        }
        return list;
    }

    /** In the address picker that shows: waits for the list and taps the row with this name. */
    protected static void pickPlace(String name) {
        Dialog d = latestDialog();
        ListView list = d.findViewById(R.id.loan_location_list);
        // A one-element array lets the lambda hand the found row out, since a lambda cannot assign
        // a local variable.
        final View[] row = new View[1];
        // The list fills asynchronously, so the search is retried until a row with this name
        // appears.
        waitFor("the place " + name, () -> {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View v = adapter.getView(i, null, list);
                if (name.equals(((TextView) v.findViewById(R.id.loan_select_address_item_name)).getText().toString())) {
                    row[0] = v;
                    return true;
                }
            }
            return false;
        });
        // The click goes to the row view that the adapter builds afresh, not to one laid out in
        // the list.
        row[0].findViewById(R.id.loan_select_address_item_rl).performClick();
    }

    /**
     * A depth-first search that returns the first TextView's text. A TextView with empty text
     * yields "" and ends the search; a view with no TextView yields null.
     */
    protected static String textOf(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = textOf(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The text of every toast shown so far, oldest first (the app's toasts have their own view). */
    protected static List<String> toasts() {
        List<String> list = new ArrayList<>();
        for (Toast t : org.robolectric.Shadows.shadowOf(app()).getShownToasts()) {
            list.add(toastText(t));
        }
        return list;
    }

    protected static String latestToast() {
        Toast t = ShadowToast.getLatestToast();
        // Gives null when no toast has been shown yet.
        return t == null ? null : toastText(t);
    }

    private static String toastText(Toast t) {
        if (t.getView() != null) {
            // The app's toasts carry their text in a view with this id.
            TextView text = t.getView().findViewById(R.id.text);
            if (text != null) {
                return text.getText().toString();
            }
        }
        // Toasts without that view fall back to the shadow's string form.
        return org.robolectric.Shadows.shadowOf(t).toString();
    }
}
