// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * One request the stand-in server received, as a handler and a test see it: method, host, path,
 * query parameters, headers, raw body and the body's parameters (x-www-form-urlencoded fields,
 * multipart/form-data fields and files, or a JSON body parsed with Gson).
 */
public final class Request {

    /** One file of a multipart/form-data body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final long time = System.currentTimeMillis();
    private final String method;
    private final String scheme;
    private final String host;
    private final String path;
    private final String rawQuery;
    private final Map<String, String> headers;
    private final byte[] body;
    private final Map<String, String> query;
    private final Map<String, String> form = new LinkedHashMap<>();
    private final Map<String, Part> files = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private JsonElement json;
    private String pathTail;

    Request(String method, String scheme, String host, String path, String rawQuery,
            Map<String, String> headers, byte[] body) {
        this.method = method;
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.rawQuery = rawQuery;
        Map<String, String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        h.putAll(headers);
        this.headers = Collections.unmodifiableMap(h);
        this.body = body;
        this.query = Collections.unmodifiableMap(parseUrlEncoded(rawQuery));
        parseBody();
        params.putAll(query);
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    params.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        params.putAll(form);
    }

    private void parseBody() {
        String type = contentType().toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(parseUrlEncoded(bodyString()));
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(boundary(contentType()));
        } else if (type.contains("json") && body.length > 0) {
            try {
                json = JsonParser.parseString(bodyString());
            } catch (RuntimeException e) {
                json = null; // not JSON after all: the raw body stays readable
            }
        }
    }

    private static Map<String, String> parseUrlEncoded(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring("boundary=".length()).trim();
                if (b.length() >= 2 && b.startsWith("\"") && b.endsWith("\"")) {
                    b = b.substring(1, b.length() - 1);
                }
                return b;
            }
        }
        return null;
    }

    /** Splits a multipart body on "--boundary" lines: fields go to form, parts with a filename to files. */
    private void parseMultipart(String boundary) {
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return; // closing delimiter
            }
            start = skipLineEnd(start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                return;
            }
            int end = next;
            // the CRLF before the next delimiter belongs to the delimiter
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            parsePart(start, end);
            pos = next;
        }
    }

    private int skipLineEnd(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private void parsePart(int start, int end) {
        int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int dataStart = headEnd + 4;
        if (headEnd < 0 || headEnd > end) {
            return;
        }
        String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String type = null;
        for (String line : head.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                name = dispositionParam(value, "name");
                filename = dispositionParam(value, "filename");
            } else if (key.equals("content-type")) {
                type = value;
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = Arrays.copyOfRange(body, dataStart, Math.max(dataStart, end));
        if (filename != null) {
            files.put(name, new Part(name, filename, type, data));
        } else {
            form.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String dispositionParam(String disposition, String key) {
        for (String piece : disposition.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    void setPathTail(String tail) {
        this.pathTail = tail;
    }

    /** When this request arrived (ms epoch). */
    public long time() {
        return time;
    }

    public String method() {
        return method;
    }

    /** "http", or "https" for a request that came through a CONNECT tunnel. */
    public String scheme() {
        return scheme;
    }

    /** The host the app named (without port). */
    public String host() {
        return host;
    }

    public String path() {
        return path;
    }

    /** For a prefix route: the rest of the path after the prefix (e.g. the id of /msg/read/&lt;id&gt;); else null. */
    public String pathTail() {
        return pathTail;
    }

    /** The raw query string, or null. */
    public String rawQuery() {
        return rawQuery;
    }

    /** Headers by name, case-insensitive; repeated headers joined with ", ". */
    public Map<String, String> headers() {
        return headers;
    }

    /** A header's value (name case-insensitive), or null. */
    public String header(String name) {
        return headers.get(name);
    }

    public String contentType() {
        String t = headers.get("Content-Type");
        return t == null ? "" : t;
    }

    /** Query-string parameters. */
    public Map<String, String> query() {
        return query;
    }

    /** Body fields: x-www-form-urlencoded pairs or multipart/form-data fields (not files). */
    public Map<String, String> form() {
        return Collections.unmodifiableMap(form);
    }

    /** Files of a multipart/form-data body, by field name. */
    public Map<String, Part> files() {
        return Collections.unmodifiableMap(files);
    }

    /** The JSON body (when the content type is JSON), or null. */
    public JsonElement json() {
        return json;
    }

    /** The JSON body as an object, or null when it is not one. */
    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : null;
    }

    /**
     * Every parameter the request carried: query, then the JSON body's top-level primitive members,
     * then the form/multipart fields (a later source wins for the same name).
     */
    public Map<String, String> params() {
        return Collections.unmodifiableMap(params);
    }

    /** One parameter from {@link #params()}, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public byte[] body() {
        return body;
    }

    public String bodyString() {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return method + " " + scheme + "://" + host + path + (rawQuery == null ? "" : "?" + rawQuery) + " " + params;
    }
}
