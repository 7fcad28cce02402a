// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Account area (shared/map/start-account-home.md §3): SMS verify codes, login by code or password,
 * user info by token, setting and changing the password, messages with read flags (all transport 1,
 * reply {@code {"code":"0","msg":..,"data":..}}), and the push id, logout and unregister calls
 * (transport 2, reply {@code {"code":0,"msg":..,"isLogin":..}}). Users and tokens live in
 * {@link Users}; codes, inboxes and push ids in {@link State}, reached with
 * {@code state.area(AccountApi.State.class)}.
 *
 * <p>A call that needs a user and carries no valid {@code jwtid} answers code 401, which the app
 * treats as a forced logout on both paths.
 */
public final class AccountApi {

    /** A verify code is valid this long after it is sent. */
    static final long CODE_VALID_MS = 5 * 60 * 1000L;
    /** A second code for the same phone is refused within this time. */
    static final long CODE_RESEND_MS = 60 * 1000L;
    static final int MIN_PASSWORD = 8;

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    /** One message of a user's inbox. */
    public static final class Message {
        public final int id;
        public final String title;
        public final String content;
        public final String url;
        public final String sendTime;
        public int msgType = 1;
        public boolean read;

        Message(int id, String title, String content, String url, String sendTime) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.url = url;
            this.sendTime = sendTime;
        }
    }

    private static final class Code {
        final String code;
        final long sentAt;

        Code(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** State of the account area: codes sent by phone, inboxes and push ids by uid. */
    public static final class State {
        private final Map<String, Code> codes = new HashMap<>();
        private final Map<Integer, List<Message>> inboxes = new HashMap<>();
        private final Map<Integer, String> pushIds = new HashMap<>();
        private final JsonObject seed = readSeed();
        private boolean usersSeeded;
        private int nextMessageId = 1;

        /** The last code sent to this phone and not used yet (what the user reads in the SMS), or null. */
        public synchronized String codeFor(String phone) {
            Code code = codes.get(phone);
            return code == null ? null : code.code;
        }

        /**
         * A user's inbox, oldest first; the first look at it fills it with the seed's welcome
         * messages.
         */
        public synchronized List<Message> messages(int uid) {
            List<Message> inbox = inboxes.get(uid);
            if (inbox == null) {
                inbox = new ArrayList<>();
                inboxes.put(uid, inbox);
                for (JsonElement e : seed.getAsJsonArray("welcome_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    inbox.add(new Message(nextMessageId++, m.get("title").getAsString(),
                            m.get("content").getAsString(), m.get("url").getAsString(), now()));
                }
            }
            return inbox;
        }

        /** Sends the user a new, unread message; url may be empty. */
        public synchronized Message addMessage(int uid, String title, String content, String url) {
            Message message = new Message(nextMessageId++, title, content, url == null ? "" : url, now());
            messages(uid).add(message);
            return message;
        }

        /** The push id the user's device sent last, or null. */
        public synchronized String pushId(int uid) {
            return pushIds.get(uid);
        }

        /** The seed's demo users go into Users once per reset. */
        synchronized void seedUsers(Users users) {
            if (usersSeeded) {
                return;
            }
            usersSeeded = true;
            for (JsonElement e : seed.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                Users.User user = users.getOrCreate(u.get("phone").getAsString());
                user.password = u.get("password").getAsString();
                user.name = u.get("name").getAsString();
            }
        }

        synchronized void forget(int uid, String phone) {
            inboxes.remove(uid);
            pushIds.remove(uid);
            codes.remove(phone);
        }

        private static JsonObject readSeed() {
            return ServerState.readSeed("seed_account.json");
        }
    }

    static void register(StubServer server) {
        server.route("/front/login/get/verifycode", AccountApi::sendCode);
        server.route("/front/login/verifycode", AccountApi::loginByCode);
        server.route("/front/login/password", AccountApi::loginByPassword);
        server.route("/front/login/info", AccountApi::userInfo);
        server.route("/front/login/setpassword", AccountApi::setPassword);
        server.route("/msg/list", AccountApi::messageList);
        server.routePrefix("/msg/read/", AccountApi::readMessage);
        server.route("/app/v1/login/pushid", AccountApi::pushId);
        server.routePrefix("/front/login/clear/", AccountApi::logout);
        server.route("/app/v1/unregister", AccountApi::unregister);
    }

    private static State area(ServerState state) {
        State account = state.area(State.class);
        account.seedUsers(state.area(Users.class));
        return account;
    }

    private static Response t1NotLoggedIn() {
        return Response.t1("401", "登录已失效，请重新登录", null);
    }

    private static Response t2NotLoggedIn() {
        return Response.t2(401, "登录已失效，请重新登录", false, null);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static JsonObject tokenData(String token) {
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", token);
        data.addProperty("tokenType", "Bearer");
        data.addProperty("expiresIn", 7200);
        return data;
    }

    private static JsonObject userData(Users.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("uid", user.uid);
        data.addProperty("name", user.name);
        data.addProperty("phone", user.phone);
        data.addProperty("has_password", user.password == null ? 0 : 1);
        data.addProperty("user_type", user.userType);
        return data;
    }

    /** Form phone → a new 6-digit code for that phone, at most one a minute. */
    static Response sendCode(Request req, ServerState state) {
        State account = area(state);
        String phone = req.param("phone");
        if (phone == null || !MOBILE.matcher(phone).matches()) {
            return Response.t1("1002", "手机号格式不正确", null);
        }
        long now = System.currentTimeMillis();
        synchronized (account) {
            Code last = account.codes.get(phone);
            if (last != null && now - last.sentAt < CODE_RESEND_MS) {
                return Response.t1("1003", "验证码已发送，请" + ((CODE_RESEND_MS - (now - last.sentAt)) / 1000 + 1)
                        + "秒后再试", null);
            }
            account.codes.put(phone, new Code(String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)), now));
        }
        return Response.t1ok(null);
    }

    /** Form phone, vcode → registers the phone if new and issues a token; the code is used up. */
    static Response loginByCode(Request req, ServerState state) {
        State account = area(state);
        String phone = req.param("phone");
        String vcode = req.param("vcode");
        synchronized (account) {
            Code code = account.codes.get(phone);
            if (code == null || System.currentTimeMillis() - code.sentAt > CODE_VALID_MS) {
                return Response.t1("1004", "验证码已失效，请重新获取", null);
            }
            if (!code.code.equals(vcode)) {
                return Response.t1("1005", "验证码错误", null);
            }
            account.codes.remove(phone);
        }
        Users users = state.area(Users.class);
        Users.User user = users.getOrCreate(phone);
        return Response.t1ok(tokenData(users.issueToken(user)));
    }

    /** Form phone, password → a token when the phone has that password. */
    static Response loginByPassword(Request req, ServerState state) {
        area(state);
        Users users = state.area(Users.class);
        Users.User user = users.get(req.param("phone"));
        if (user == null) {
            return Response.t1("1006", "该手机号尚未注册，请使用短信验证码登录", null);
        }
        if (user.password == null) {
            return Response.t1("1007", "尚未设置密码，请使用短信验证码登录", null);
        }
        if (!user.password.equals(req.param("password"))) {
            return Response.t1("1008", "手机号或密码错误", null);
        }
        return Response.t1ok(tokenData(users.issueToken(user)));
    }

    /** JSON {"token","type"} → the token's user. */
    static Response userInfo(Request req, ServerState state) {
        Users.User user = state.area(Users.class).byToken(req.param("token"));
        if (user == null) {
            return Response.t1("1009", "登录信息无效，请重新登录", null);
        }
        return Response.t1ok(userData(user));
    }

    /**
     * Form new_password, and old_password when the caller has a password → the user, now with a
     * password.
     */
    static Response setPassword(Request req, ServerState state) {
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return t1NotLoggedIn();
        }
        String oldPassword = req.param("old_password");
        String newPassword = req.param("new_password");
        if (user.password != null && !user.password.equals(oldPassword)) {
            return Response.t1("1010", "原密码错误", null);
        }
        if (newPassword == null || newPassword.length() < MIN_PASSWORD) {
            return Response.t1("1011", "密码长度不能少于" + MIN_PASSWORD + "位", null);
        }
        user.password = newPassword;
        return Response.t1ok(userData(user));
    }

    /** Form page (from 1), pageSize → the caller's messages, newest first. */
    static Response messageList(Request req, ServerState state) {
        State account = area(state);
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return t1NotLoggedIn();
        }
        int page = Math.max(1, parseInt(req.param("page"), 1));
        int pageSize = Math.max(1, parseInt(req.param("pageSize"), 10));
        JsonArray list = new JsonArray();
        int total;
        synchronized (account) {
            List<Message> inbox = account.messages(user.uid);
            total = inbox.size();
            int from = total - 1 - (page - 1) * pageSize;
            for (int i = from; i >= 0 && i > from - pageSize; i--) {
                Message m = inbox.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("id", String.valueOf(m.id));
                o.addProperty("title", m.title);
                o.addProperty("content", m.content);
                o.addProperty("is_read", m.read ? "SUCCESS" : "FAIL");
                o.addProperty("send_time", m.sendTime);
                o.addProperty("msg_type", m.msgType);
                o.addProperty("url", m.url);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("page", String.valueOf(page));
        data.addProperty("pagesize", String.valueOf(pageSize));
        data.addProperty("total", String.valueOf(total));
        return Response.t1ok(data);
    }

    /** /msg/read/&lt;id&gt; → marks one of the caller's messages read. */
    static Response readMessage(Request req, ServerState state) {
        State account = area(state);
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return t1NotLoggedIn();
        }
        String id = req.pathTail();
        synchronized (account) {
            for (Message m : account.messages(user.uid)) {
                if (String.valueOf(m.id).equals(id)) {
                    m.read = true;
                    return Response.t1ok(null);
                }
            }
        }
        return Response.t1("1012", "消息不存在", null);
    }

    /** Form pushid → stored for the caller. */
    static Response pushId(Request req, ServerState state) {
        State account = area(state);
        Users.User user = state.area(Users.class).current(req);
        if (user == null) {
            return t2NotLoggedIn();
        }
        synchronized (account) {
            account.pushIds.put(user.uid, req.param("pushid"));
        }
        return Response.t2ok(true, null);
    }

    /** /front/login/clear/&lt;uid&gt; → the caller's token stops working. */
    static Response logout(Request req, ServerState state) {
        Users users = state.area(Users.class);
        Users.User user = users.current(req);
        if (user == null || !String.valueOf(user.uid).equals(req.pathTail())) {
            return t2NotLoggedIn();
        }
        users.dropToken(user);
        return Response.t2ok(false, null);
    }

    /** The caller's account is removed, with its messages and push id. */
    static Response unregister(Request req, ServerState state) {
        State account = area(state);
        Users users = state.area(Users.class);
        Users.User user = users.current(req);
        if (user == null) {
            return t2NotLoggedIn();
        }
        users.remove(user);
        account.forget(user.uid, user.phone);
        return Response.t2ok(false, null);
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
