/*
 * Tests of MyQaActivity, which lists the logged-in user's own questions and answers from the MINE
 * request, newest first, ten to a page. The tests log in, seed the server while holding its lock,
 * launch the screen by intent, and poll until the rows appear. They then check row text, the
 * question each row opens, deleting a question, and paging.
 */
package com.galnotor.android;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galnotor.android.activity.MyQaActivity;
import com.galnotor.android.activity.QuestionDetailActivity;
import com.galnotor.android.msglist.MsgPage;
import com.galnotor.stubserver.QaApi;
import com.galnotor.stubserver.Users;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** My questions and answers (MyQaActivity, opened by intent: nothing in the app starts it). */
public class QaMyQaTest extends QaBaseTest {

    private static final String MINE = "/app/apiv20/myquestion";

    @Test
    public void myQuestionsAndAnswersOpenAndDelete() throws Exception {
        Users.User me = loginAs("13800000501");
        Users.User other = user("13800000502");
        QaApi.Question mine;
        QaApi.Question theirs;
        synchronized (server) {
            // The question is asked before the answer, so the answer is the newer entry and lands
            // on row 0.
            mine = qa().ask(me, "我的问题标题", "我的问题内容", 1);
            theirs = qa().ask(other, "别人的问题标题", "别人的问题内容", 2);
            qa().answer(me, theirs, "我的回答内容");
        }
        MyQaActivity myQa = open();
        ListView list = list(myQa);
        waitFor("the list", () -> rows(list) == 2);

        // newest first: my answer, then my question
        View answer = row(list, 0);
        assertEquals("您回答了@" + other.name + "的问题：", text(answer, R.id.text_reply));
        assertEquals("我的回答内容", text(answer, R.id.text_content));
        View question = row(list, 1);
        assertEquals("我的问题标题", text(question, R.id.text_content));

        // a question opens by its id, an answer by its question's id
        drain();
        // performItemClick takes the adapter position, which counts header views, and the row's
        // id. The question is item 1.
        list.performItemClick(question, 1 + list.getHeaderViewsCount(), 1);
        Intent open = nextStarted();
        assertEquals(QuestionDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(mine.id), open.getStringExtra("question_id"));
        // An answer row opens the question it answers, not a question of its own.
        list.performItemClick(answer, list.getHeaderViewsCount(), 0);
        assertEquals(String.valueOf(theirs.id), nextStarted().getStringExtra("question_id"));

        // delete my question: confirm, the row folds away, the server drops it
        View shown = list.getChildAt(1 + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        shown.findViewById(R.id.text_del).performClick();
        // btn_exist is the confirm button in the dialog that the delete tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exist).performClick();
        waitFor("the row to go", () -> rows(list) == 1);
        waitFor("the answer", () -> "已删除！".equals(toastText()));
        // After the delete the server no longer has the question, and only the answer row is left.
        assertNull(qa().question(mine.id));
        assertEquals("我的回答内容", text(row(list, 0), R.id.text_content));
    }

    @Test
    public void morePagesAppendBelowTheFirst() throws Exception {
        Users.User me = loginAs("13800000511");
        synchronized (server) {
            for (int i = 1; i <= 12; i++) {
                qa().ask(me, "我的第" + i + "个问题", "内容" + i, 1);
            }
        }
        MyQaActivity myQa = open();
        ListView list = list(myQa);
        // Twelve questions fill a first page of ten.
        waitFor("page 1", () -> rows(list) == 10);
        assertEquals("我的第12个问题", text(row(list, 0), R.id.text_content));

        scrollToEnd(list);
        waitFor("page 2", () -> rows(list) == 12);
        assertEquals("2", server.lastRequest(MINE).param("p"));
        // Row 0 is unchanged after the load, which shows that page 2 was appended rather than
        // swapped in.
        assertEquals("我的第12个问题", text(row(list, 0), R.id.text_content));
        assertEquals("我的第1个问题", text(row(list, 11), R.id.text_content));
    }

    // ---- helpers ----

    private MyQaActivity open() throws Exception {
        return launch(new Intent(app(), MyQaActivity.class));
    }

    private static ListView list(MyQaActivity myQa) {
        // The rows are the ListView inside the screen's MsgPage.
        return ((MsgPage) myQa.findViewById(R.id.mMsgPage)).getListView();
    }
}
