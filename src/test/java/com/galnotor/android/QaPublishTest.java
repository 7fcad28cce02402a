/*
 * Tests of QAPublishActivity, the screen that publishes a question with a title, content, an
 * optional category and up to six photos. Photos come from the camera or the album, and each photo
 * can be previewed. A test types its text, picks a category and feeds photo results back through
 * Robolectric's shadow of the activity. It then taps the header's right button to publish and
 * checks the toast, whether the screen finished, the multipart request and the question the server
 * stored. The helpers at the end find the photo grid and its entries, and write picture files for
 * the fake results.
 */
package com.galnotor.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.galnotor.android.activity.LoginActivity;
import com.galnotor.android.activity.PhotoAlblumActivity;
import com.galnotor.android.activity.PicScanActivity;
import com.galnotor.android.activity.QAPublishActivity;
import com.galnotor.android.activity.QuestionListActivity;
import com.galnotor.android.component.QARowItem;
import com.galnotor.android.entity.VQAFileEntity;
import com.galnotor.common.file.SDCardUtil;
import com.galnotor.stubserver.QaApi;
import com.galnotor.stubserver.Request;
import com.galnotor.stubserver.Users;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Publishing a question with a category and photos. */
public class QaPublishTest extends QaBaseTest {

    private static final String PUBLISH = "/app/apiv20/makequestion";

    @Test
    public void publishAQuestionWithACategoryAndACameraPhoto() throws Exception {
        Users.User me = loginAs("13800000401");
        QuestionListActivity qaList = qaTab(startWithCategories());
        // Throws away intents started while the tab came up, so the next one is the publish
        // screen.
        drain();
        qaList.findViewById(R.id.header_relativeLayout_right).performClick();
        Intent intent = nextStarted();
        assertEquals(QAPublishActivity.class.getName(), intent.getComponent().getClassName());
        QAPublishActivity publish = launch(intent);

        ((EditText) publish.findViewById(R.id.edit_title)).setText("学费分期要什么材料");
        ((EditText) publish.findViewById(R.id.input_edit)).setText("请问申请学费分期需要准备哪些证明？");
        // The first category row offers "还款" as its second choice, which is category 2 in the tab
        // order.
        QARowItem cats = (QARowItem) ((android.view.ViewGroup) publish.findViewById(R.id.catview)).getChildAt(0);
        assertEquals("还款", text(cats, R.id.txt_second));
        cats.findViewById(R.id.txt_second).performClick();

        // the add-photo tile opens the picture source dialog; the camera takes a photo
        tapGrid(publish, 0);
        Dialog source = ShadowDialog.getLatestDialog();
        assertEquals("拍照", text(source.findViewById(R.id.textView_dialog_modify_item1), R.id.textView_dialog_modify_item1));
        source.findViewById(R.id.textView_dialog_modify_item1).performClick();
        Intent camera = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = jpeg(0x2266aa);
        // The camera result carries no data. The photo is therefore written into the camera folder
        // first, and the upload check below shows that this file is the one sent.
        Files.write(new File(SDCardUtil.getSDCardCamerPath(), System.currentTimeMillis() + ".jpg").toPath(), photo);
        Shadows.shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo tile plus the add tile make two grid entries.
        waitFor("the photo in the grid", () -> grid(publish).getAdapter().getCount() == 2);
        assertFalse(item(publish, 0).isAddPic);
        assertTrue(item(publish, 1).isAddPic);

        publish.findViewById(R.id.header_relativeLayout_right).performClick();
        waitFor("the answer", publish::isFinishing);
        assertEquals(publish.getString(R.string.publish_str_succ), toastText());
        Request sent = server.lastRequest(PUBLISH);
        assertTrue(sent.contentType().startsWith("multipart/form-data"));
        assertEquals("2", sent.param("cateid"));
        QaApi.Question q = qa().questions.get(0);
        assertEquals("学费分期要什么材料", q.title);
        assertEquals("请问申请学费分期需要准备哪些证明？", q.content);
        assertEquals(2, q.cateid);
        assertEquals(me.uid, q.uid);
        assertEquals(1, q.pictures.size());
        // The upload's file parts are named from pic_1, and the bytes arrive unchanged.
        assertArrayEquals(photo, sent.files().get("pic_1").data);
    }

    @Test
    public void aPickInTheSecondRowClearsTheFirstRowsPick() throws Exception {
        loginAs("13800000451");
        QuestionListActivity qaList = qaTab(startWithCategories());
        drain();
        qaList.findViewById(R.id.header_relativeLayout_right).performClick();
        QAPublishActivity publish = launch(nextStarted());
        android.view.ViewGroup cats = publish.findViewById(R.id.catview);
        android.view.View repay = cats.getChildAt(0).findViewById(R.id.txt_second);
        // Picks "还款" first so that the later pick has a selection to clear.
        repay.performClick();
        // the second row holds only 其它 (no category)
        android.view.View other = cats.getChildAt(1).findViewById(R.id.txt_first);
        other.performClick();
        assertFalse(repay.isSelected());
        assertTrue(other.isSelected());

        ((EditText) publish.findViewById(R.id.edit_title)).setText("其它分类的问题");
        ((EditText) publish.findViewById(R.id.input_edit)).setText("这个问题不属于任何分类");
        commit(publish);
        waitFor("the answer", publish::isFinishing);
        // The "其它" pick sends no cateid at all, and the server stores the question as category 0.
        assertEquals(null, server.lastRequest(PUBLISH).param("cateid"));
        assertEquals(0, qa().questions.get(0).cateid);
    }

    @Test
    public void titleAndContentNeedFiveCharactersEach() throws Exception {
        loginAs("13800000411");
        QAPublishActivity publish = open();
        EditText title = publish.findViewById(R.id.edit_title);
        EditText content = publish.findViewById(R.id.input_edit);
        commit(publish);
        assertEquals(publish.getString(R.string.tips_title_notempty), toastText());
        // The title "四个字啊" has four characters, one short of five, so the count tip is shown
        // instead of the empty tip.
        title.setText("四个字啊");
        commit(publish);
        assertEquals(publish.getString(R.string.tips_title_number_cnt), toastText());
        // The title "五个字标题" has exactly five characters and passes, so the next check is on the
        // content.
        title.setText("五个字标题");
        commit(publish);
        assertEquals(publish.getString(R.string.tips_contents_notempty), toastText());
        content.setText("太短了");
        commit(publish);
        assertEquals(publish.getString(R.string.tips_contents_number_cnt), toastText());
        // None of the refused commits reached the server, and the screen stays open.
        assertTrue(server.requests(PUBLISH).isEmpty());
        assertFalse(publish.isFinishing());
    }

    @Test
    public void galleryPhotosStopAtSixAndGifsAreRefused() throws Exception {
        loginAs("13800000421");
        QAPublishActivity publish = open();
        Intent gallery = openGallery(publish);
        assertEquals(PhotoAlblumActivity.class.getName(), gallery.getComponent().getClassName());
        // key_size tells the album how many photos may still be picked: six when the grid is
        // empty.
        assertEquals(6, gallery.getIntExtra("key_size", -1));

        ArrayList<String> picked = new ArrayList<>();
        // A GIF comes first among the picks, so the refusal must leave the five JPEGs that follow
        // it in order.
        picked.add(file(publish, "moving.gif", "GIF89a....".getBytes()));
        for (int i = 1; i <= 5; i++) {
            picked.add(file(publish, "p" + i + ".jpg", jpeg(0x101010 * i)));
        }
        Shadows.shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_public", picked));
        // Five photos plus the add tile make six entries. The GIF was dropped with a toast.
        waitFor("five photos", () -> grid(publish).getAdapter().getCount() == 6);
        assertEquals(publish.getString(R.string.tips_gif_img), toastText());
        assertTrue(item(publish, 5).isAddPic);

        // one more may be picked; with six the add tile goes
        Intent again = openGallery(publish);
        // Five photos are held, so 6 − 5 = 1 may still be picked.
        assertEquals(1, again.getIntExtra("key_size", -1));
        Shadows.shadowOf(publish).receiveResult(again, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_public",
                new ArrayList<>(Arrays.asList(file(publish, "p6.jpg", jpeg(0x606060))))));
        // With six photos the grid keeps six entries, but the last one is now a photo rather than
        // the add tile.
        waitFor("six photos", () -> grid(publish).getAdapter().getCount() == 6 && !item(publish, 5).isAddPic);
        for (int i = 0; i < 6; i++) {
            // The photos stay in pick order across both results, from p1 to p6.
            assertTrue(item(publish, i).filePath.endsWith("p" + (i + 1) + ".jpg"));
        }
    }

    @Test
    public void aPhotoCanBePreviewedAndDeleted() throws Exception {
        loginAs("13800000431");
        QAPublishActivity publish = open();
        Intent gallery = openGallery(publish);
        String first = file(publish, "a.jpg", jpeg(0xaa0000));
        String second = file(publish, "b.jpg", jpeg(0x00aa00));
        Shadows.shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_public", new ArrayList<>(Arrays.asList(first, second))));
        waitFor("the photos", () -> grid(publish).getAdapter().getCount() == 3);

        // Tapping a photo, not the add tile, opens the local picture viewer on every held path.
        tapGrid(publish, 0);
        Intent preview = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(PicScanActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(PicScanActivity.TYPE_LOC, preview.getIntExtra("key_type", -1));
        assertEquals(Arrays.asList(first, second), preview.getStringArrayListExtra("key_public"));

        // the viewer deleted the first one
        Shadows.shadowOf(publish).receiveResult(preview, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("key_public", new ArrayList<>(Arrays.asList(second))));
        // The viewer returns the paths it kept. The grid is rebuilt from that list, holding the
        // one photo and the add tile.
        waitFor("the rebuilt grid", () -> grid(publish).getAdapter().getCount() == 2 && item(publish, 1).isAddPic);
        assertEquals(second, item(publish, 0).filePath);
    }

    @Test
    public void aRefusedPublishToastsAndStays() throws Exception {
        Users.User me = loginAs("13800000441");
        QAPublishActivity publish = open();
        ((EditText) publish.findViewById(R.id.edit_title)).setText("会失败的问题标题");
        ((EditText) publish.findViewById(R.id.input_edit)).setText("服务器不认这个登录了");
        synchronized (server) {
            // Drops the token on the server, so the publish that follows is refused there.
            server.area(Users.class).dropToken(me);
        }
        commit(publish);
        waitFor("the failure", () -> publish.getString(R.string.publish_str_error).equals(toastText()));
        assertFalse(publish.isFinishing());
        assertTrue(qa().questions.isEmpty());
    }

    @Test
    public void publishingNeedsLogin() throws Exception {
        QuestionListActivity qaList = qaTab(startWithCategories());
        qaList.findViewById(R.id.header_relativeLayout_right).performClick();
        Intent login = Shadows.shadowOf(qaList).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started for a result, and the request code comes back in the
        // key_request_code extra.
        assertEquals(0x100, login.getIntExtra("key_request_code", -1));
    }

    // ---- helpers ----

    private QAPublishActivity open() throws Exception {
        // Starts the app first and waits until the categories are held before the publish screen
        // is launched.
        startWithCategories();
        return launch(new Intent(app(), QAPublishActivity.class).putExtra("key_public", ""));
    }

    private static GridView grid(QAPublishActivity publish) {
        return publish.findViewById(R.id.gridview);
    }

    private static VQAFileEntity item(QAPublishActivity publish, int position) {
        return (VQAFileEntity) grid(publish).getAdapter().getItem(position);
    }

    private static void tapGrid(QAPublishActivity publish, int position) {
        GridView grid = grid(publish);
        // Passes the position as both the position and the id, using a freshly built view for the
        // tile.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The add-photo tile (last in the grid), then "from the album". */
    private static Intent openGallery(QAPublishActivity publish) {
        // The add tile is always the last grid entry while fewer than six photos are held. Item 2
        // of the source dialog is the album.
        tapGrid(publish, grid(publish).getAdapter().getCount() - 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_modify_item2).performClick();
        return Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
    }

    private static void commit(QAPublishActivity publish) {
        publish.findViewById(R.id.header_relativeLayout_right).performClick();
    }

    private static String file(QAPublishActivity publish, String name, byte[] data) throws Exception {
        // Files go into the activity's cache directory, and the absolute path is what the pick and
        // preview results carry.
        File f = new File(publish.getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f.getAbsolutePath();
    }
}
