// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in server's answers are computed from, kept in memory. Reach it with
 * {@code StubServer.start().state()}; tests set fields before they drive the app and call
 * {@link #reset()} between tests.
 *
 * <p>Handlers run while holding this object's lock (see {@link Handler}); a test that changes
 * state while the app may be talking to the server can do so inside {@code synchronized (state)}.
 * Simple fields below are volatile so a plain assignment is seen at once.
 *
 * <p>Each later area keeps its own state object (users, verify codes, tokens, orders, cards,
 * messages, questions...) in {@link #area(Class)}; {@link #reset()} drops them all.
 */
public final class ServerState {

    /** How many requests {@link #requests()} keeps (the oldest are dropped). */
    public static final int MAX_REQUESTS = 500;

    /** The newest app version the server offers (POST /front/app/update). */
    public static final class AppVersion {
        public String version;
        public String title;
        public String content;
        public String url;
        /** "1": the upgrade is forced (no cancel button); "0": optional. */
        public String forceUpdate = "0";

        public AppVersion(String version, String title, String content, String url, String forceUpdate) {
            this.version = version;
            this.title = title;
            this.content = content;
            this.url = url;
            this.forceUpdate = forceUpdate;
        }
    }

    // ---- app area (AppApi) ----

    /** Answer of /front/app/audit/type: "0" = normal tabs, anything else (tests use "1") = audit tab set. */
    public volatile String audit = "0";

    /** When true, /front/app/audit/type answers code "500" (the app shows its retry view). */
    public volatile boolean auditFails;

    /** The newest version offered; null (the default) = none newer than the app's, so no upgrade. */
    public volatile AppVersion newestVersion;

    // ---- state of the other areas, one object per API class ----

    private final Map<Class<?>, Object> areas = new HashMap<>();

    // ---- record of requests ----

    private final Deque<Request> requests = new ArrayDeque<>();

    /**
     * The state object of one area, made with its no-argument constructor the first time it is asked
     * for after start or {@link #reset()}.
     */
    public synchronized <T> T area(Class<T> type) {
        Object o = areas.get(type);
        if (o == null) {
            try {
                o = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make area state " + type.getName(), e);
            }
            areas.put(type, o);
        }
        return type.cast(o);
    }

    /** Back to the state at start: normal tabs, no upgrade, no area state, no recorded requests. */
    public synchronized void reset() {
        audit = "0";
        auditFails = false;
        newestVersion = null;
        areas.clear();
        requests.clear();
    }

    synchronized void record(Request req) {
        requests.addLast(req);
        while (requests.size() > MAX_REQUESTS) {
            requests.removeFirst();
        }
    }

    /** Every recorded request, oldest first (at most {@link #MAX_REQUESTS}). */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The recorded requests to one path (any host), oldest first. */
    public synchronized List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.path().equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The newest recorded request to one path (any host), or null. */
    public synchronized Request lastRequest(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /**
     * One area's seed data (organizations, categories, articles, banks...), a JSON file beside this
     * class on the class path.
     */
    public static JsonObject readSeed(String file) {
        InputStream in = ServerState.class.getResourceAsStream(file);
        if (in == null) {
            throw new IllegalStateException("com/galnotor/stubserver/" + file + " is not on the class path"
                    + " (the build must copy it from stubs/)");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }
}
