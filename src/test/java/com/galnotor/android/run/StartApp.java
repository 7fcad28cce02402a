/*
 * One test method drives AppTestBase's startApp and clock helpers, then walks the first tab's
 * decor view depth-first. It prints each visible TextView's text with one fixed indent, so the
 * output is a flat list.
 */
package com.galnotor.android.run;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnotor.android.AppTestBase;
import com.galnotor.android.R;
import com.galnotor.android.activity.MainActivity;

import org.junit.Test;

/**
 * The README's start command (not part of the test run): starts the app from SplashActivity against the
 * stand-in server, with the server's audit answer from -Daudit (default "0"), and prints what the main
 * screen shows: the tab labels and the texts of the first tab's screen.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String audit = System.getProperty("audit", "0");
        MainActivity main = startApp(audit);
        System.out.println("== main screen (audit " + audit + ") ==");
        System.out.println("tabs: " + text(main, R.id.btn_txt_first) + " | " + text(main, R.id.btn_txt_second)
                + " | " + text(main, R.id.btn_txt_third));
        Activity first = currentTab(main);
        // The condition is always true, so this gives one 300 ms step; the 1500 ms advance after
        // it leaves time for later replies.
        waitFor("the first screen's replies", () -> {
            advance(300);
            return true;
        });
        advance(1500);
        System.out.println("first tab: " + first.getClass().getSimpleName());
        print(first.getWindow().getDecorView(), "  ");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void print(View view, String indent) {
        // A hidden view ends the walk for its whole subtree, so texts inside a GONE layout are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
