// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Questions and answers (audit tab set), transport 2 (form or multipart body; reply
 * {@code {"code":0,"msg":..,"isLogin":..,"data":..}}): categories from seed_info.json; the
 * questions users publish (pictures uploaded as files) listed per category and paged, a
 * question with its answers, replies, reports, deleting one's own question or answer
 * and one's own questions and answers. A question is hot once it has
 * {@link #HOT_ANSWERS} answers. Likes are kept per answer and user: a like (1) or unlike (3) of an answer sets
 * them, the answer lists read them.
 */
public final class QaApi {

    /** Answers that make a question hot. */
    public static final int HOT_ANSWERS = 3;
    /** Questions per list page (the app sends no page size for it). */
    public static final int LIST_PAGE_SIZE = 10;

    private QaApi() {
    }

    /** One question. */
    public static final class Question {
        public final long id;
        public final int uid;
        public final String username;
        public final String title;
        public final String content;
        /** 0 = no category ("other"). */
        public final int cateid;
        public final String ctime;
        public int views;
        /** Names of the uploaded pictures, in upload order. */
        public final List<String> pictures = new ArrayList<>();
        /** Newest first. */
        public final List<Answer> answers = new ArrayList<>();

        Question(long id, int uid, String username, String title, String content, int cateid, String ctime) {
            this.id = id;
            this.uid = uid;
            this.username = username;
            this.title = title;
            this.content = content;
            this.cateid = cateid;
            this.ctime = ctime;
        }

        public boolean isHot() {
            return answers.size() >= HOT_ANSWERS;
        }
    }

    /** One answer to a question. */
    public static final class Answer {
        public final long id;
        public final long questionId;
        public final int uid;
        public final String username;
        public final String content;
        public final String ctime;
        /** The uids that like it. */
        public final Set<Integer> ups = new LinkedHashSet<>();

        Answer(long id, long questionId, int uid, String username, String content, String ctime) {
            this.id = id;
            this.questionId = questionId;
            this.uid = uid;
            this.username = username;
            this.content = content;
            this.ctime = ctime;
        }
    }

    /** One report: who reported which question, and why (1, 2 or 0 as the app sends it). */
    public static final class Report {
        public final int uid;
        public final long questionId;
        public final int type;

        Report(int uid, long questionId, int type) {
            this.uid = uid;
            this.questionId = questionId;
            this.type = type;
        }
    }

    /** The Q&A area's state. Reach it with {@code state.area(QaApi.Qa.class)}. */
    public static final class Qa {
        /** id → name, in seed order. */
        public final Map<Integer, String> categories = new LinkedHashMap<>();
        /** Oldest first. */
        public final List<Question> questions = new ArrayList<>();
        public final List<Report> reports = new ArrayList<>();
        /** Uploaded pictures by name. */
        final Map<String, byte[]> pictures = new LinkedHashMap<>();
        /** Questions and answers share one id sequence, so a delete by id is never ambiguous. */
        private long nextId = 101;

        public Qa() {
            for (JsonElement e : InfoApi.readSeed().getAsJsonArray("qa_categories")) {
                JsonObject c = e.getAsJsonObject();
                categories.put(c.get("id").getAsInt(), c.get("name").getAsString());
            }
        }

        /** A new question by this user (cateid 0 = none). */
        public Question ask(Users.User user, String title, String content, int cateid) {
            Question q = new Question(nextId++, user.uid, user.name, title, content, cateid, now());
            questions.add(q);
            return q;
        }

        /** A new answer by this user, on top of the question's answers. */
        public Answer answer(Users.User user, Question question, String content) {
            Answer a = new Answer(nextId++, question.id, user.uid, user.name, content, now());
            question.answers.add(0, a);
            return a;
        }

        /** A picture (JPEG bytes) added to a question, as an upload does. */
        public void attachPicture(Question question, byte[] jpeg) {
            String name = question.id + "_" + (question.pictures.size() + 1) + ".jpg";
            pictures.put(name, jpeg);
            question.pictures.add(name);
        }

        public Question question(long id) {
            for (Question q : questions) {
                if (q.id == id) {
                    return q;
                }
            }
            return null;
        }

        Answer answer(long id) {
            for (Question q : questions) {
                for (Answer a : q.answers) {
                    if (a.id == id) {
                        return a;
                    }
                }
            }
            return null;
        }

        private static String now() {
            return LocalDateTime.now(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        }
    }

    static void register(StubServer server) {
        server.route("/app/apiv20/CateList", QaApi::categories);
        server.route("/app/apiv20/question", QaApi::list);
        server.route("/app/apiv20/questiondetail", QaApi::detail);
        server.route("/app/apiv20/questionreply", QaApi::reply);
        server.route("/app/apiv20/questionreport", QaApi::report);
        server.route("/app/apiv20/questiondel", QaApi::delete);
        server.route("/app/apiv20/makequestion", QaApi::publish);
        server.route("/app/apiv20/myquestion", QaApi::mine);
        server.route("/app/apiv20/replyup", QaApi::up);
        server.routePrefix("/upload/qa/", QaApi::picture);
    }

    /** No fields → the categories, an array. */
    static Response categories(Request req, ServerState state) {
        Qa qa = state.area(Qa.class);
        JsonArray data = new JsonArray();
        int seq = 1;
        for (Map.Entry<Integer, String> c : qa.categories.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.getKey());
            o.addProperty("name", c.getValue());
            o.addProperty("seq", seq++);
            o.addProperty("pid", 0);
            o.addProperty("status", 1);
            o.addProperty("logo", "");
            o.addProperty("type", 0);
            o.addProperty("s_logo", "");
            o.addProperty("tradeid", 0);
            o.add("child", new JsonArray());
            data.add(o);
        }
        return Response.t2ok(user(req, state) != null, data);
    }

    /** Fields cid ("" = hot: every question, most answered first; "0" = no category; else the category), p. */
    static Response list(Request req, ServerState state) {
        Qa qa = state.area(Qa.class);
        String cid = req.param("cid") == null ? "" : req.param("cid").trim();
        List<Question> found = new ArrayList<>();
        for (Question q : qa.questions) {
            if (cid.isEmpty() || cid.equals(String.valueOf(q.cateid))) {
                found.add(q);
            }
        }
        Collections.reverse(found); // newest first
        if (cid.isEmpty()) {
            found.sort((a, b) -> b.answers.size() - a.answers.size()); // stable: newest first among equals
        }
        int p = Math.max(1, InfoApi.intParam(req, "p", 1));
        JsonObject page = InfoApi.page(p, LIST_PAGE_SIZE, found.size());
        JsonArray list = new JsonArray();
        for (Question q : found.subList(page.get("begin").getAsInt(), page.get("end").getAsInt())) {
            list.add(listItem(req, q));
        }
        JsonObject data = new JsonObject();
        data.add("page", page);
        data.add("list", list);
        return Response.t2ok(user(req, state) != null, data);
    }

    /** Fields id, p, ps → {base, page, answer}; the first page counts a view. */
    static Response detail(Request req, ServerState state) {
        Qa qa = state.area(Qa.class);
        Users.User user = user(req, state);
        Question q = qa.question(longParam(req, "id"));
        if (q == null) {
            return Response.t2(1, "问题不存在或已删除", user != null, null);
        }
        int p = Math.max(1, InfoApi.intParam(req, "p", 1));
        int ps = InfoApi.intParam(req, "ps", 20);
        if (ps <= 0) {
            ps = 20;
        }
        if (p == 1) {
            q.views++;
        }
        JsonObject base = listItem(req, q);
        for (String name : new String[]{"award_score", "status", "cateid", "list_order"}) {
            base.addProperty(name, base.get(name).getAsString());
        }
        base.addProperty("share_url", "http://www.eduportal.example/question/" + q.id + ".html");
        base.addProperty("ip", "");
        base.addProperty("isFocus", false);
        JsonObject page = InfoApi.page(p, ps, q.answers.size());
        JsonArray answers = new JsonArray();
        for (Answer a : q.answers.subList(page.get("begin").getAsInt(), page.get("end").getAsInt())) {
            answers.add(answerItem(a, user));
        }
        JsonObject data = new JsonObject();
        data.add("base", base);
        data.add("page", page);
        data.add("answer", answers);
        return Response.t2ok(user != null, data);
    }

    /** Fields question_id, content (answer_id, reply_id "0") → the new answer. */
    static Response reply(Request req, ServerState state) {
        Qa qa = state.area(Qa.class);
        Users.User user = user(req, state);
        if (user == null) {
            return notLoggedIn();
        }
        Question q = qa.question(longParam(req, "question_id"));
        if (q == null) {
            return Response.t2(1, "问题不存在或已删除", true, null);
        }
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Response.t2(1, "回复内容不能为空", true, null);
        }
        return Response.t2ok(true, answerItem(qa.answer(user, q, content.trim()), user));
    }

    /** Fields question_id, type → recorded. */
    static Response report(Request req, ServerState state) {
        Qa qa = state.area(Qa.class);
        Users.User user = user(req, state);
        if (user == null) {
            return notLoggedIn();
        }
        Question q = qa.question(longParam(req, "question_id"));
        if (q == null) {
            return Response.t2(1, "问题不存在或已删除", true, null);
        }
        int type = InfoApi.intParam(req, "type", -1);
        if (type < 0 || type > 2) {
            return Response.t2(1, "请选择举报原因", true, null);
        }
        qa.reports.add(new Report(user.uid, q.id, type));
        return Response.t2ok(true, null);
    }

    /** The id of one's own question (its answers go with it) or answer → removed. */
    static Response delete(Request req, ServerState state) {
        Qa qa = state.area(Qa.class);
        Users.User user = user(req, state);
        if (user == null) {
            return notLoggedIn();
        }
        long id = longParam(req, "id");
        Question q = qa.question(id);
        if (q != null) {
            if (q.uid != user.uid) {
                return Response.t2(1, "只能删除自己的问题", true, null);
            }
            qa.questions.remove(q);
            return Response.t2ok(true, null);
        }
        Answer a = qa.answer(id);
        if (a == null) {
            return Response.t2(1, "内容不存在或已删除", true, null);
        }
        if (a.uid != user.uid) {
            return Response.t2(1, "只能删除自己的回答", true, null);
        }
        qa.question(a.questionId).answers.remove(a);
        return Response.t2ok(true, null);
    }

    /** Fields title, content, cateid (left out = none), pictures pic_1..pic_N as files. */
    static Response publish(Request req, ServerState state) {
        Qa qa = state.area(Qa.class);
        Users.User user = user(req, state);
        if (user == null) {
            return notLoggedIn();
        }
        String title = req.param("title") == null ? "" : req.param("title").trim();
        String content = req.param("content") == null ? "" : req.param("content").trim();
        if (title.isEmpty() || content.isEmpty()) {
            return Response.t2(1, "标题和内容不能为空", true, null);
        }
        int cateid = 0;
        String cate = req.param("cateid");
        if (cate != null && !cate.trim().isEmpty()) {
            cateid = InfoApi.intParam(req, "cateid", -1);
            if (!qa.categories.containsKey(cateid)) {
                return Response.t2(1, "分类不存在", true, null);
            }
        }
        // pic_1, pic_2, ... in number order; a picture field that is no file is refused
        Map<Integer, Request.Part> files = new TreeMap<>();
        for (String name : req.params().keySet()) {
            if (name.startsWith("pic_")) {
                return Response.t2(1, "图片上传失败", true, null);
            }
        }
        for (Map.Entry<String, Request.Part> f : req.files().entrySet()) {
            if (f.getKey().startsWith("pic_")) {
                files.put(Integer.parseInt(f.getKey().substring(4)), f.getValue());
            }
        }
        Question q = qa.ask(user, title, content, cateid);
        for (Request.Part part : files.values()) {
            qa.attachPicture(q, part.data);
        }
        return Response.t2ok(true, null);
    }

    /** Field p → the caller's questions (otype 0) and answers (otype 1), newest first. */
    static Response mine(Request req, ServerState state) {
        Qa qa = state.area(Qa.class);
        Users.User user = user(req, state);
        if (user == null) {
            return notLoggedIn();
        }
        // ids grow with time, so sorting by id puts the newest first
        TreeMap<Long, JsonObject> items = new TreeMap<>(Collections.reverseOrder());
        for (Question q : qa.questions) {
            if (q.uid == user.uid) {
                JsonObject o = myItem(req, q, q.id, q.content, q.ctime);
                o.addProperty("uid", String.valueOf(q.uid));
                o.addProperty("reply_uid", "0");
                o.addProperty("reply_name", "");
                o.addProperty("otype", 0);
                items.put(q.id, o);
            }
            for (Answer a : q.answers) {
                if (a.uid == user.uid) {
                    JsonObject o = myItem(req, q, a.id, a.content, a.ctime);
                    o.addProperty("uid", String.valueOf(a.uid));
                    o.addProperty("reply_uid", String.valueOf(q.uid));
                    o.addProperty("reply_name", q.username);
                    o.addProperty("num_up", a.ups.size());
                    o.addProperty("otype", 1);
                    items.put(a.id, o);
                }
            }
        }
        List<JsonObject> all = new ArrayList<>(items.values());
        int p = Math.max(1, InfoApi.intParam(req, "p", 1));
        JsonObject page = InfoApi.page(p, LIST_PAGE_SIZE, all.size());
        JsonArray list = new JsonArray();
        for (JsonObject o : all.subList(page.get("begin").getAsInt(), page.get("end").getAsInt())) {
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("page", page);
        data.add("list", list);
        return Response.t2ok(true, data);
    }

    /** The id of an answer, type (1 = like, 3 = unlike) → the caller's like set or cleared. */
    static Response up(Request req, ServerState state) {
        Qa qa = state.area(Qa.class);
        Users.User user = user(req, state);
        if (user == null) {
            return notLoggedIn();
        }
        Answer a = qa.answer(longParam(req, "id"));
        if (a == null) {
            return Response.t2(1, "内容不存在或已删除", true, null);
        }
        String type = req.param("type");
        if ("1".equals(type)) {
            a.ups.add(user.uid);
        } else if ("3".equals(type)) {
            a.ups.remove(user.uid);
        } else {
            return Response.t2(1, "参数错误", true, null);
        }
        return Response.t2ok(true, null);
    }

    /** An uploaded picture, as it was sent. */
    static Response picture(Request req, ServerState state) {
        byte[] data = state.area(Qa.class).pictures.get(req.pathTail());
        if (data == null) {
            return Response.text(404, "no picture " + req.pathTail());
        }
        return new Response(200, "image/jpeg", data);
    }

    // ---- reply pieces ----

    private static Users.User user(Request req, ServerState state) {
        return state.area(Users.class).current(req);
    }

    private static Response notLoggedIn() {
        return Response.t2(401, "请先登录", false, null);
    }

    private static long longParam(Request req, String name) {
        String v = req.param(name);
        try {
            return v == null ? -1 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonArray pictureUrls(Request req, Question q) {
        JsonArray urls = new JsonArray();
        for (String name : q.pictures) {
            urls.add("http://" + req.host() + "/upload/qa/" + name);
        }
        return urls;
    }

    /** A question as the lists show it (PQAEntity). */
    private static JsonObject listItem(Request req, Question q) {
        JsonObject o = new JsonObject();
        o.addProperty("id", q.id);
        o.addProperty("uid", String.valueOf(q.uid));
        o.addProperty("username", q.username);
        o.addProperty("title", q.title);
        o.addProperty("content", q.content);
        o.addProperty("ctime", q.ctime);
        o.addProperty("cateid", q.cateid);
        o.addProperty("is_hot", q.isHot() ? 1 : 0);
        o.addProperty("num_focus", 0);
        o.addProperty("num_reply", q.answers.size());
        o.addProperty("num_view", q.views);
        o.addProperty("num_note", q.answers.size());
        o.addProperty("award_score", 0);
        o.addProperty("status", 0);
        o.addProperty("head_pic", "");
        o.addProperty("list_order", 0);
        o.add("pic", pictureUrls(req, q));
        o.add("small_pic", pictureUrls(req, q));
        return o;
    }

    /** An answer (PQuestionAnswerEntity); is_up for the caller. */
    private static JsonObject answerItem(Answer a, Users.User caller) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(a.id));
        o.addProperty("question_id", String.valueOf(a.questionId));
        o.addProperty("answer_id", "0");
        o.addProperty("reply_id", "0");
        o.addProperty("reply_uid", "0");
        o.addProperty("reply_name", "");
        o.addProperty("content", a.content);
        o.addProperty("ctime", a.ctime);
        o.addProperty("status", "0");
        o.addProperty("num_reply", 0);
        o.addProperty("num_up", a.ups.size());
        o.addProperty("num_down", 0);
        o.addProperty("username", a.username);
        o.addProperty("head_pic", "");
        o.addProperty("uid", String.valueOf(a.uid));
        o.addProperty("is_up", caller != null && a.ups.contains(caller.uid));
        o.addProperty("ip", "");
        return o;
    }

    /** One row of the caller's own list (PMyQaItemEntity). */
    private static JsonObject myItem(Request req, Question q, long id, String content, String ctime) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        o.addProperty("question_id", String.valueOf(q.id));
        o.addProperty("cateid", String.valueOf(q.cateid));
        o.addProperty("title", q.title);
        o.addProperty("content", content);
        o.add("pic", pictureUrls(req, q));
        o.add("small_pic", pictureUrls(req, q));
        o.addProperty("award_score", "0");
        o.addProperty("ctime", ctime);
        o.addProperty("ip", "");
        o.addProperty("num_focus", 0);
        o.addProperty("num_reply", q.answers.size());
        o.addProperty("num_view", q.views);
        o.addProperty("num_up", 0);
        o.addProperty("num_down", 0);
        o.addProperty("num_note", q.answers.size());
        o.addProperty("status", "0");
        o.addProperty("reply_id", "0");
        return o;
    }
}
