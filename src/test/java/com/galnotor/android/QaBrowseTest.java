/*
 * Tests that browse the Q&A tab against seeded server data. The seeded data is the tab row, the
 * hot and per-category lists with their paging and pull-to-refresh, a question's detail page with
 * its answers and pictures, and the error view for a missing question. Each test first seeds
 * questions through the base-class helpers, then starts the app and polls until the expected rows
 * appear. It then checks the shown text together with the parameters of the requests the server
 * recorded. LIST and DETAIL are the request paths that these checks look up.
 */
package com.galnotor.android;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.PicScanActivity;
import com.galnotor.android.activity.QuestionDetailActivity;
import com.galnotor.android.activity.QuestionListActivity;
import com.galnotor.android.component.HeaderViewQuestionDetail;
import com.galnotor.android.msglist.MsgPage;
import com.galnotor.stubserver.QaApi;
import com.galnotor.stubserver.Request;
import com.galnotor.stubserver.Users;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The category tabs, the question lists, and a question with its answers. */
public class QaBrowseTest extends QaBaseTest {

    private static final String LIST = "/app/apiv20/question";
    private static final String DETAIL = "/app/apiv20/questiondetail";

    @Test
    public void qaTabShowsHotThenTheCategoriesThenOther() throws Exception {
        // Hot comes first and other comes last, with the four fetched categories in between, so
        // there are six tabs.
        QuestionListActivity qaList = qaTab(startWithCategories());
        LinearLayout tabs = qaList.findViewById(R.id.layout_questionList);
        String[] expected = {"热门", "申请", "还款", "征信", "学费", "其它"};
        assertEquals(expected.length, tabs.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(tabs.getChildAt(i), R.id.text_tab));
        }
        // the first page asks for the hot list: no category
        waitFor("the hot list request", () -> server.requests(LIST).stream().anyMatch(r -> "".equals(r.param("cid"))));
    }

    @Test
    public void browseQuestionsByCategory() throws Exception {
        Users.User asker = user("13800000201");
        // Twelve questions in category 1 fill one list page of ten and spill two rows onto page 2.
        for (int i = 1; i <= 12; i++) {
            ask(asker, "申请问题第" + i + "个", 1, 0);
        }
        // With three answers this is the most answered question, which puts it on top of the hot
        // list and gives it the hot mark.
        QaApi.Question hot = ask(user("13800000202"), "还款日可以改吗", 2, 3);
        // Category 0 is the one with no category. It is asked last, so it is the newest, and its
        // two pictures exercise the thumbnail row.
        QaApi.Question other = ask(user("13800000203"), "其它问题带图片", 0, 0);
        qa().attachPicture(other, jpeg(0x3366cc));
        qa().attachPicture(other, jpeg(0xcc6633));

        QuestionListActivity qaList = qaTab(startWithCategories());

        // hot: the most answered first, its title marked hot
        waitFor("the hot list", () -> {
            advance(20);
            // Fourteen questions exist, and the first page holds ten.
            return rows(pageList(qaList, 0)) == 10;
        });
        View hotRow = row(pageList(qaList, 0), 0);
        assertEquals("还款日可以改吗[热门]", text(hotRow, R.id.txt_contents));
        Spanned title = (Spanned) ((TextView) hotRow.findViewById(R.id.txt_contents)).getText();
        // The hot mark in the title is drawn by exactly one ReplacementSpan, although getText
        // still contains the mark's text.
        assertEquals(1, title.getSpans(0, title.length(), ReplacementSpan.class).length);
        assertEquals("还款日可以改吗，详细情况如下。", text(hotRow, R.id.txt_subcontents));
        assertEquals(hot.username, text(hotRow, R.id.txt_nickname));
        assertEquals(hot.ctime, text(hotRow, R.id.txt_time));
        assertEquals("3", text(hotRow, R.id.txt_comment_cnt));
        // The list shows a view count of 0, because no question has been opened yet.
        assertEquals("0", text(hotRow, R.id.txt_scan_cnt));
        // then the newest: the question with two pictures shows two thumbnails
        View picRow = row(pageList(qaList, 0), 1);
        assertEquals("其它问题带图片", text(picRow, R.id.txt_contents));
        assertEquals(View.VISIBLE, picRow.findViewById(R.id.ablume_item).getVisibility());
        assertEquals(View.VISIBLE, picRow.findViewById(R.id.img_second).getVisibility());
        // With two pictures the third thumbnail stays INVISIBLE rather than GONE, so the slot
        // keeps its space.
        assertEquals(View.INVISIBLE, picRow.findViewById(R.id.img_third).getVisibility());
        assertEquals(View.GONE, hotRow.findViewById(R.id.ablume_item).getVisibility());

        // the category tab loads its own list, 10 a page
        LinearLayout tabs = qaList.findViewById(R.id.layout_questionList);
        // Tab child 1 is the first category tab, and its list lives at pager position 1.
        tabs.getChildAt(1).findViewById(R.id.rela_tab).performClick();
        waitFor("the category list", () -> {
            advance(20);
            return rows(pageList(qaList, 1)) == 10;
        });
        ListView apply = pageList(qaList, 1);
        assertTrue(server.requests(LIST).stream().anyMatch(r -> "1".equals(r.param("cid"))));
        // Newest first, so the twelfth question asked leads page 1.
        assertEquals("申请问题第12个", text(row(apply, 0), R.id.txt_contents));

        // scrolling near the end loads page 2 below page 1
        scrollToEnd(apply);
        // Page 2 adds the remaining two rows below the first ten, without replacing them.
        waitFor("page 2", () -> rows(apply) == 12);
        assertEquals("2", server.lastRequest(LIST).param("p"));
        assertEquals("1", server.lastRequest(LIST).param("cid"));
        assertEquals("申请问题第1个", text(row(apply, 11), R.id.txt_contents));

        // pulling down starts over at page 1
        pullDown(apply);
        // The refresh asks for p = 1 again, and the list drops back to that page's ten rows.
        waitFor("the refresh", () -> "1".equals(server.lastRequest(LIST).param("p")) && rows(apply) == 10);
    }

    @Test
    public void openAQuestionWithItsAnswers() throws Exception {
        // 23 answers make one full page of 20 plus three more. The question is in category 4 and
        // has one picture.
        QaApi.Question q = ask(user("13800000211"), "学费分期怎么申请", 4, 23);
        qa().attachPicture(q, jpeg(0x44aa44));
        QuestionListActivity qaList = qaTab(startWithCategories());
        waitFor("the hot list", () -> {
            advance(20);
            return rows(pageList(qaList, 0)) == 1;
        });
        // Throws away intents started while the tab came up, so nextStarted() returns the detail
        // screen.
        drain();
        ListView hotList = pageList(qaList, 0);
        // Adapter position 0 is the first row here, because the hot list has no header views.
        hotList.performItemClick(row(hotList, 0), 0, 0);
        Intent intent = nextStarted();
        assertEquals(QuestionDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(q.id), intent.getStringExtra("question_id"));
        QuestionDetailActivity detail = launch(intent);

        ListView answers = ((MsgPage) detail.findViewById(R.id.msgPage)).getListView();
        waitFor("the question", () -> detail.findViewById(R.id.msgPage).getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(q.id), server.lastRequest(DETAIL).param("id"));
        assertEquals("20", server.lastRequest(DETAIL).param("ps"));
        // Adapter position 0 is the question header view, and the answer rows come after it.
        HeaderViewQuestionDetail header = (HeaderViewQuestionDetail) answers.getAdapter().getView(0, null, answers);
        assertEquals(q.username, text(header, R.id.text_question_userName));
        assertEquals(q.ctime, text(header, R.id.text_questiont_time));
        assertEquals("学费分期怎么申请[热门]", text(header, R.id.text_question_title));
        assertEquals("学费分期怎么申请，详细情况如下。", text(header, R.id.text_question_content));
        assertEquals("23", text(header, R.id.textReply_num));
        // The server counted one view for the detail request.
        assertEquals(1, q.views);

        // a thumbnail opens the picture viewer on the full pictures
        header.findViewById(R.id.img_first).performClick();
        Intent pic = nextStarted();
        assertEquals(PicScanActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(PicScanActivity.TYPE_NET, pic.getIntExtra("key_type", -1));
        ArrayList<String> urls = pic.getStringArrayListExtra("key_public");
        // The viewer gets full picture URLs on the server, numbered from 1 for each question.
        assertTrue(urls.get(0).endsWith("/upload/qa/" + q.id + "_1.jpg"));

        // answers: newest first, 20 a page; the end loads the rest
        assertEquals(20, rows(answers));
        // The newest answer is the last one added, number 23.
        assertEquals("回答23", text(row(answers, 0), R.id.text_content));
        scrollToEnd(answers);
        waitFor("page 2", () -> rows(answers) == 23);
        assertEquals("2", server.lastRequest(DETAIL).param("p"));
        // The last of the 23 rows is the oldest answer.
        assertEquals("回答1", text(row(answers, 22), R.id.text_content));

        // pulling down reloads page 1
        pullDown(answers);
        waitFor("the refresh", () -> "1".equals(server.lastRequest(DETAIL).param("p")) && rows(answers) == 20);
        // The server's view count has risen by exactly one over the page-2 load and the refresh
        // together.
        assertEquals(2, q.views);
    }

    @Test
    public void aQuestionThatIsGoneShowsTheErrorViewWhoseRetryAsksAgain() throws Exception {
        QaApi.Question q = ask(user("13800000221"), "这个问题会被删除", 1, 0);
        // No question has this id, because it is 1000 past the one just asked, so the detail
        // request fails.
        Intent intent = new Intent(app(), QuestionDetailActivity.class).putExtra("question_id", String.valueOf(q.id + 1000));
        QuestionDetailActivity detail = launch(intent);
        View error = detail.findViewById(R.id.emptyview_question);
        waitFor("the error view", () -> error.findViewById(R.id.blank_btn_refresh).getVisibility() == View.VISIBLE);
        // While the error view shows, the answers list is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.msgPage).getVisibility());

        // Counting requests before the tap makes the wait prove that the retry sends exactly one
        // new detail request.
        int before = server.requests(DETAIL).size();
        error.findViewById(R.id.blank_btn_refresh).performClick();
        waitFor("the retry", () -> server.requests(DETAIL).size() == before + 1);
        assertNotNull(server.lastRequest(DETAIL));
        // The retry carries no "oid" parameter.
        assertFalse(server.lastRequest(DETAIL).params().containsKey("oid"));
    }
}
