// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One answer of the stand-in server: status, content type, body and extra headers (Set-Cookie...).
 * It is always sent with a Content-Length.
 *
 * <p>The app reads two reply shapes (see shared/map/start-account-home.md §3):
 * <ul>
 *   <li>transport 1 (com.sd.lib.http PostRequest, parsed with Gson into BaseEntity subclasses):
 *       {@code {"code":"0","msg":..,"data":..}}, built by {@link #t1} / {@link #t1ok};</li>
 *   <li>transport 2 (okhttp HttpRequestManager, parsed with org.json into RspBaseEntity):
 *       {@code {"code":0,"msg":..,"isLogin":..,"data":..}} where {@code msg} and {@code isLogin} must be
 *       present, built by {@link #t2} / {@link #t2ok}.</li>
 * </ul>
 */
public final class Response {

    /** Gson used for every body the server writes; keeps '=' and '&' in URLs readable. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public static final String JSON = "application/json; charset=utf-8";
    public static final String TEXT = "text/plain; charset=utf-8";

    private final int status;
    private final String contentType;
    private final byte[] body;
    private final List<String[]> headers = new ArrayList<>();

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
    }

    /** A JSON body: a JsonElement, a Map or any object Gson can write. */
    public static Response json(int status, Object body) {
        return new Response(status, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Response text(int status, String text) {
        return new Response(status, TEXT, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Transport 1 reply {@code {"code":code,"msg":msg,"data":data}}; data is left out when null. */
    public static Response t1(String code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", GSON.toJsonTree(data));
        }
        return json(200, o);
    }

    /** Transport 1 success: code "0", msg "成功". */
    public static Response t1ok(Object data) {
        return t1("0", "成功", data);
    }

    /** Transport 2 reply {@code {"code":code,"msg":msg,"isLogin":isLogin,"data":data}}; data is left out when null. */
    public static Response t2(int code, String msg, boolean isLogin, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("isLogin", isLogin);
        if (data != null) {
            o.add("data", GSON.toJsonTree(data));
        }
        return json(200, o);
    }

    /** Transport 2 success: code 0, msg "成功". */
    public static Response t2ok(boolean isLogin, Object data) {
        return t2(0, "成功", isLogin, data);
    }

    /** Adds a header line (may repeat, e.g. several Set-Cookie); returns this. */
    public Response header(String name, String value) {
        headers.add(new String[]{name, value});
        return this;
    }

    public int status() {
        return status;
    }

    public String contentType() {
        return contentType;
    }

    public byte[] body() {
        return body;
    }

    public String bodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** Extra header lines as {name, value} pairs. */
    public List<String[]> headers() {
        return Collections.unmodifiableList(headers);
    }
}
