// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The users the server knows, keyed by phone, and the access tokens it has issued. Every area finds the
 * caller with {@link #current(Request)}: both client paths send the token as the {@code jwtid} header.
 * Reach it with {@code state.area(Users.class)}.
 */
public final class Users {

    public static final class User {
        public final int uid;
        public final String phone;
        public String name;
        /** null: the user has never set a password. */
        public String password;
        /** 1 organization user, 2 consumer. */
        public int userType = 2;
        public String token;

        User(int uid, String phone) {
            this.uid = uid;
            this.phone = phone;
            this.name = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
    }

    private final Map<String, User> byPhone = new LinkedHashMap<>();
    private final Map<String, User> byToken = new LinkedHashMap<>();
    private int nextUid = 1001;

    public User get(String phone) {
        return phone == null ? null : byPhone.get(phone);
    }

    /** The user with this phone, registered now if the server has not seen it before. */
    public User getOrCreate(String phone) {
        User user = byPhone.get(phone);
        if (user == null) {
            user = new User(nextUid++, phone);
            byPhone.put(phone, user);
        }
        return user;
    }

    /** Issues a new access token for the user; an older one stops working. */
    public String issueToken(User user) {
        dropToken(user);
        user.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(user.token, user);
        return user.token;
    }

    public void dropToken(User user) {
        if (user.token != null) {
            byToken.remove(user.token);
            user.token = null;
        }
    }

    public void remove(User user) {
        dropToken(user);
        byPhone.remove(user.phone);
    }

    public User byToken(String token) {
        return token == null ? null : byToken.get(token.trim());
    }

    public User byUid(int uid) {
        for (User user : byPhone.values()) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    /** The caller of a request, from its jwtid header, or null when it carries no valid token. */
    public User current(Request req) {
        return byToken(req.header("jwtid"));
    }
}
