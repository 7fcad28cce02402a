/*
 * Robolectric tests of PicScanActivity in its local, album and network modes, each started through
 * an IntentUtils starter from the main screen and launched from the next started intent. The local
 * and album tests pass temp files written with the same image bytes. They then read the result the
 * activity sets before finishing, which holds the kept or selected paths under key_public. The
 * network test opens the image the stub server holds for the user, waits for its cached download,
 * and saves a copy by long press.
 */
package com.galnotor.android;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.PicScanActivity;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.common.file.FileUtil;
import com.galnotor.common.file.SDCardUtil;
import com.galnotor.stubserver.LoanIdApi;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The picture viewer, opened by its IntentUtils starters. */
public class Loan2PicScanTest extends Loan2BaseTest {

    /**
     * Fixed image bytes, shared by every temp picture that pictures writes.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Local mode deletes the shown picture and returns the rest on back; the title is the
     * one-based page over the count, so index 1 of 3 shows 2/3.
     */
    @Test
    public void localPicturesAreSwipedOneIsDeletedAndBackReturnsTheRest() throws Exception {
        MainActivity main = openApp("13800008401");
        ArrayList<String> paths = pictures(3);
        IntentUtils.startPicScaneLocActivity(main, 7, new ArrayList<>(paths), 0);
        PicScanActivity scan = launch(nextStarted());
        View v = root(scan);
        assertEquals("1/3", title(v));
        ViewPager pager = v.findViewById(R.id.mViewPager);
        pager.setCurrentItem(1);
        assertEquals("2/3", title(v));

        // With page 2 shown, the header's right button deletes that picture once the dialog is
        // confirmed; advance lets the deletion settle before the adapter is counted.
        v.findViewById(R.id.header_relativeLayout_right).performClick();
        latestDialog().findViewById(R.id.btn_exist).performClick();
        assertEquals(scan.getString(R.string.pic_scanne_tips_del_succ), latestToast());
        advance(1000);
        assertEquals(2, pager.getAdapter().getCount());

        scan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(scan.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(scan);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Back finishes with RESULT_OK and the remaining paths in their order, so deleting index 1
        // of three leaves the first and the third.
        assertEquals(List.of(paths.get(0), paths.get(2)), shadow.getResultIntent().getStringArrayListExtra("key_public"));
    }

    /**
     * Album mode starts with every picture selected, counted on the done button. Trace:
     * deselecting the first leaves 2, deselecting the third leaves 1, tapping the icon reselects
     * the third for 2, and deselecting the second leaves 1, so only the third path returns.
     */
    @Test
    public void albumPicturesAreDeselectedAndDoneReturnsTheSelectedOnes() throws Exception {
        MainActivity main = openApp("13800008402");
        ArrayList<String> paths = pictures(3);
        IntentUtils.startPicScanAblueActivity(main, 7, new ArrayList<>(paths), 0);
        PicScanActivity scan = launch(nextStarted());
        View v = root(scan);
        Button done = v.findViewById(R.id.btn_confirm);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertTrue(done.getText().toString().endsWith("(3)"));

        v.findViewById(R.id.header_relativeLayout_right).performClick(); // deselect the first
        ((ViewPager) v.findViewById(R.id.mViewPager)).setCurrentItem(2);
        v.findViewById(R.id.header_relativeLayout_right).performClick(); // and the third
        v.findViewById(R.id.img_header_right).performClick(); // select the third again, on the icon itself
        ((ViewPager) v.findViewById(R.id.mViewPager)).setCurrentItem(1);
        v.findViewById(R.id.header_relativeLayout_right).performClick(); // deselect the second
        assertTrue(done.getText().toString().endsWith("(1)"));

        done.performClick();
        assertTrue(scan.isFinishing());
        assertEquals(List.of(paths.get(2)),
                Shadows.shadowOf(scan).getResultIntent().getStringArrayListExtra("key_public"));
    }

    @Test
    public void networkPictureIsSavedAsACopyOnLongPress() throws Exception {
        MainActivity main = openApp("13800008403");
        String path;
        synchronized (server) {
            path = server.area(LoanIdApi.Profiles.class).of(user("13800008403").uid).verified.front;
        }
        ArrayList<String> urls = new ArrayList<>();
        // The URL ends with the front-image path the stub server stored for this user's verified
        // profile.
        urls.add("https://svc.app.loanapp.example/oss/" + path);
        IntentUtils.startPicScaneNetActivity(main, 7, urls, 0);
        PicScanActivity scan = launch(nextStarted());
        ViewPager pager = root(scan).findViewById(R.id.mViewPager);
        waitFor("the page", () -> pager.getChildCount() == 1);
        View picture = pager.getChildAt(0).findViewById(R.id.img_view);
        // The download is cached at the path FileUtil.getPicFilePath gives for the URL. Saving
        // copies it into SDCardUtil.getSavePath, where exactly one file of the same length must
        // then be found.
        File saveDir = new File(SDCardUtil.getSavePath());
        File cached = new File(FileUtil.getPicFilePath(urls.get(0)));
        waitFor("the download", cached::isFile);
        picture.performLongClick();
        latestDialog().findViewById(R.id.btn_exist).performClick();
        // The success toast is the save and success strings joined, and it shows only once the
        // copy is written.
        String saved = scan.getString(R.string.save) + scan.getString(R.string.success);
        waitFor("the copy", () -> saved.equals(latestToast()));
        File[] copies = saveDir.listFiles();
        assertEquals(1, copies.length);
        assertEquals(cached.length(), copies[0].length());
    }

    // ---- helpers ----

    private static ArrayList<String> pictures(int count) throws Exception {
        // Each call writes count fresh temp files, so every test works on its own paths.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File f = File.createTempFile("pic" + i, ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(PNG);
            }
            paths.add(f.getPath());
        }
        return paths;
    }

    private static String title(View root) {
        return ((TextView) root.findViewById(R.id.title)).getText().toString();
    }
}
