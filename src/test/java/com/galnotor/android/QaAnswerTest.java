/*
 * Exercises the Q&A detail screen against the stub QaApi: replies, reporting a question, the
 * long-press menu on an answer, and likes. The menu offers delete or copy for one's own answer and
 * report for someone else's. Questions and answers are seeded through ask and qa() from
 * QaBaseTest. QuestionDetailActivity is then reached through the Q&A tab's hot list
 * (openFromHotList) or through a direct intent with question_id (open), and both wait in loaded
 * until msgPage is visible. The checks compare the screen's rows, header and toasts with the stub
 * server's requests and stored state.
 */
package com.galnotor.android;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.galnotor.android.activity.LoginActivity;
import com.galnotor.android.activity.QuestionDetailActivity;
import com.galnotor.android.activity.QuestionListActivity;
import com.galnotor.android.component.HeaderViewQuestionDetail;
import com.galnotor.android.msglist.MsgPage;
import com.galnotor.stubserver.QaApi;
import com.galnotor.stubserver.Users;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reply, report a question, act on an answer, like an answer. */
public class QaAnswerTest extends QaBaseTest {

    /**
     * These are request paths on the stub server; requests and lastRequest look them up to check
     * what the screen sent, and with which params.
     */
    private static final String REPLY = "/app/apiv20/questionreply";
    private static final String REPORT = "/app/apiv20/questionreport";
    private static final String DELETE = "/app/apiv20/questiondel";
    private static final String UP = "/app/apiv20/replyup";

    @Test
    public void replyGoesOnTopAndTheCountGoesUp() throws Exception {
        // The question is asked by another user and starts with two answers, so one reply should
        // give three rows and a reply count of "3".
        QaApi.Question q = ask(user("13800000301"), "助学贷款多久放款", 1, 2);
        Users.User me = loginAs("13800000302");
        QuestionDetailActivity detail = openFromHotList();

        EditText edit = detail.findViewById(R.id.edit_reply);
        edit.setText("一般三个工作日");
        detail.findViewById(R.id.img_reply).performClick();
        // The reply goes in as row 0 under the poster's name, and the input is cleared; the server
        // stores it first in q.answers under the logged-in uid.
        waitFor("the reply", () -> rows(answers(detail)) == 3);
        assertEquals(detail.getString(R.string.qa_detail_reply_succ), toastText());
        assertEquals("一般三个工作日", text(row(answers(detail), 0), R.id.text_content));
        assertEquals(me.name, text(row(answers(detail), 0), R.id.text_question_userName));
        assertEquals("3", text(header(detail), R.id.textReply_num));
        assertEquals("", edit.getText().toString());
        assertEquals(String.valueOf(q.id), server.lastRequest(REPLY).param("question_id"));
        assertEquals(me.uid, q.answers.get(0).uid);
    }

    @Test
    public void anEmptyReplyIsRefusedAndALoggedOutReplyLogsInFirst() throws Exception {
        QaApi.Question q = ask(user("13800000311"), "可以提前还款吗", 2, 0);
        QuestionDetailActivity detail = open(q);

        // Logged out, the reply click starts LoginActivity for a result. After loginAs, the same
        // click with empty text only toasts, and no reply request is sent.
        detail.findViewById(R.id.img_reply).performClick();
        Intent login = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        loginAs("13800000312");
        detail.findViewById(R.id.img_reply).performClick();
        assertEquals(detail.getString(R.string.qa_detail_reply_empty), toastText());
        assertTrue(server.requests(REPLY).isEmpty());
    }

    @Test
    public void reportAQuestion() throws Exception {
        QaApi.Question q = ask(user("13800000321"), "这是一条广告问题", 3, 0);
        Users.User me = loginAs("13800000322");
        QuestionDetailActivity detail = openFromHotList();

        // the header's "more" icon
        detail.findViewById(R.id.img_header_right).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.report), text(more.findViewById(R.id.btn_exist), R.id.btn_exist));
        more.findViewById(R.id.btn_exist).performClick();
        // The reasons dialog is read only after a 10 ms advance, once it has replaced the first
        // dialog as the latest one.
        advance(10);
        Dialog reasons = ShadowDialog.getLatestDialog();
        assertEquals("辱骂、色情等违规内容", text(reasons.findViewById(R.id.textView_dialog_modify_item2), R.id.textView_dialog_modify_item2));
        // The second reason item records one report for this question by the current user, with
        // type 2.
        reasons.findViewById(R.id.textView_dialog_modify_item2).performClick();

        waitFor("the report", () -> detail.getString(R.string.qa_detail_report_succ).equals(toastText()));
        assertEquals(1, qa().reports.size());
        assertEquals(q.id, qa().reports.get(0).questionId);
        assertEquals(2, qa().reports.get(0).type);
        assertEquals(me.uid, qa().reports.get(0).uid);
    }

    @Test
    public void reportingNeedsLogin() throws Exception {
        QuestionDetailActivity detail = open(ask(user("13800000331"), "没有登录就举报", 3, 0));
        // Logged out, choosing report in the more dialog starts LoginActivity instead of sending a
        // report request.
        detail.findViewById(R.id.header_relativeLayout_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exist).performClick();
        Intent login = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(server.requests(REPORT).isEmpty());
    }

    @Test
    public void ownAnswerCanBeDeletedOrCopied() throws Exception {
        QaApi.Question q = ask(user("13800000341"), "学历有要求吗", 1, 1);
        Users.User me = loginAs("13800000342");
        QaApi.Answer mine;
        synchronized (server) {
            // The own answer is added after the seeded one and appears as row 0, so the long press
            // hits it. For one's own answer, txt_del shows delete and txt_report shows copy.
            mine = qa().answer(me, q, "大专以上即可");
        }
        QuestionDetailActivity detail = openFromHotList();
        assertEquals(2, rows(answers(detail)));

        // copy
        row(answers(detail), 0).findViewById(R.id.rela_question).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("删除", text(menu.findViewById(R.id.txt_del), R.id.txt_del));
        assertEquals("复制", text(menu.findViewById(R.id.txt_report), R.id.txt_report));
        menu.findViewById(R.id.txt_report).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the answer's text in the clipboard as the first clip item and toasts.
        assertEquals("大专以上即可", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(detail.getString(R.string.qa_detail_copy_succ), toastText());

        // delete: the row goes at once, the server removes it
        row(answers(detail), 0).findViewById(R.id.rela_question).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_del).performClick();
        // The row count drops right away, without a waitFor. The delete request must then carry
        // the own answer's id, and the stored answers shrink back to the seeded one.
        assertEquals(1, rows(answers(detail)));
        assertEquals("回答1", text(row(answers(detail), 0), R.id.text_content));
        waitFor("the delete", () -> server.lastRequest(DELETE) != null);
        assertEquals(String.valueOf(mine.id), server.lastRequest(DELETE).param("id"));
        waitFor("the server to drop it", () -> q.answers.size() == 1);
    }

    @Test
    public void aDeletedAnswerStaysGoneAfterTheNextReply() throws Exception {
        QaApi.Question q = ask(user("13800000351"), "删除后再回复", 1, 1);
        Users.User me = loginAs("13800000352");
        synchronized (server) {
            // A reply after the delete must not bring the deleted answer back: the list ends as
            // the new reply on top and the seeded answer second.
            qa().answer(me, q, "先写一条");
        }
        QuestionDetailActivity detail = open(q);
        row(answers(detail), 0).findViewById(R.id.rela_question).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_del).performClick();

        ((EditText) detail.findViewById(R.id.edit_reply)).setText("再写一条");
        detail.findViewById(R.id.img_reply).performClick();
        waitFor("the reply", () -> "再写一条".equals(text(row(answers(detail), 0), R.id.text_content)));
        assertEquals(2, rows(answers(detail)));
        assertEquals("回答1", text(row(answers(detail), 1), R.id.text_content));
    }

    @Test
    public void someoneElsesAnswerIsReportedAsTheQuestion() throws Exception {
        QaApi.Question q = ask(user("13800000361"), "别人的回答", 1, 1);
        loginAs("13800000362");
        QuestionDetailActivity detail = open(q);
        row(answers(detail), 0).findViewById(R.id.rela_question).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // On another user's answer, txt_del offers report instead. The resulting report targets
        // the question id with type 0, unlike the type 2 from the question's reasons dialog.
        assertEquals("举报", text(menu.findViewById(R.id.txt_del), R.id.txt_del));
        menu.findViewById(R.id.txt_del).performClick();
        waitFor("the report", () -> qa().reports.size() == 1);
        assertEquals(q.id, qa().reports.get(0).questionId);
        assertEquals(0, qa().reports.get(0).type);
    }

    @Test
    public void likeAndUnlikeAnAnswer() throws Exception {
        QaApi.Question q = ask(user("13800000371"), "点赞测试", 1, 1);
        Users.User me = loginAs("13800000372");
        QuestionDetailActivity detail = openFromHotList();
        View answer = row(answers(detail), 0);
        ImageView icon = answer.findViewById(R.id.img_up);
        // Likes toggle on screen at once: the count and the icon change on each click without a
        // wait, and each click sends one replyup request.
        assertEquals("0", text(answer, R.id.text_up_num));

        answer.findViewById(R.id.layout_question_up).performClick();
        assertEquals("1", text(answer, R.id.text_up_num));
        assertEquals(R.drawable.zan_highlighted1, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());

        answer.findViewById(R.id.layout_question_up).performClick();
        assertEquals("0", text(answer, R.id.text_up_num));
        assertEquals(R.drawable.zan_normal1, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Two clicks give two replyup requests and leave the answer's ups empty on the server.
        waitFor("the unlike", () -> server.requests(UP).size() == 2);
        assertTrue(q.answers.get(0).ups.isEmpty());

        // liked again, then the question opened anew: the server's count and icon
        answer.findViewById(R.id.layout_question_up).performClick();
        // After a third click the server holds the uid in ups. Reopening the question then shows
        // count 1 and the highlighted icon from the server's data.
        waitFor("the like", () -> q.answers.get(0).ups.contains(me.uid));
        assertEquals(q.answers.get(0).id + "", server.lastRequest(UP).param("id"));
        View again = row(answers(open(q)), 0);
        assertEquals("1", text(again, R.id.text_up_num));
        assertEquals(R.drawable.zan_highlighted1,
                Shadows.shadowOf(((ImageView) again.findViewById(R.id.img_up)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void likingNeedsLogin() throws Exception {
        QuestionDetailActivity detail = open(ask(user("13800000381"), "未登录点赞", 1, 1));
        View answer = row(answers(detail), 0);
        // Logged out, a like click leaves the count at "0" and starts LoginActivity for a result.
        answer.findViewById(R.id.layout_question_up).performClick();
        assertEquals("0", text(answer, R.id.text_up_num));
        Intent login = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    // ---- helpers ----

    /** From the start: the Q&A tab, then the first question of the hot list. */
    private QuestionDetailActivity openFromHotList() throws Exception {
        QuestionListActivity qaList = qaTab(startWithCategories());
        // advance(20) runs inside the wait, so the list's loading work gets time on each poll
        // until a row appears; drain() then runs before the click.
        waitFor("the hot list", () -> {
            advance(20);
            return rows(pageList(qaList, 0)) > 0;
        });
        drain();
        ListView hot = pageList(qaList, 0);
        // Clicking position 0 starts the detail screen, which is launched from nextStarted and
        // then waited on in loaded.
        hot.performItemClick(row(hot, 0), 0, 0);
        return loaded(launch(nextStarted()));
    }

    /** The question screen, opened on one question as the lists open it. */
    private QuestionDetailActivity open(QaApi.Question q) throws Exception {
        // The question id is put as a String extra.
        return loaded(launch(new Intent(app(), QuestionDetailActivity.class).putExtra("question_id", String.valueOf(q.id))));
    }

    private static QuestionDetailActivity loaded(QuestionDetailActivity detail) {
        // msgPage turns visible only once the question has loaded, so its rows and header can be
        // read after this returns.
        waitFor("the question", () -> detail.findViewById(R.id.msgPage).getVisibility() == View.VISIBLE);
        return detail;
    }

    private static ListView answers(QuestionDetailActivity detail) {
        return ((MsgPage) detail.findViewById(R.id.msgPage)).getListView();
    }

    private static HeaderViewQuestionDetail header(QuestionDetailActivity detail) {
        ListView list = answers(detail);
        // The header is built from adapter position 0 with no convertView, then cast to
        // HeaderViewQuestionDetail.
        return (HeaderViewQuestionDetail) list.getAdapter().getView(0, null, list);
    }
}
