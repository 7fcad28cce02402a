// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import com.google.gson.JsonObject;

/**
 * App area: the audit switch that picks the tab set and the upgrade offer, both transport 1
 * (form body, reply {@code {"code":"0","msg":..,"data":..}}). Answers come from {@link ServerState#audit},
 * {@link ServerState#auditFails} and {@link ServerState#newestVersion}.
 */
final class AppApi {

    private AppApi() {
    }

    static void register(StubServer server) {
        server.route("/front/app/audit/type", AppApi::audit);
        server.route("/front/app/update", AppApi::update);
    }

    /** Form os, iosversion → data.audit. */
    static Response audit(Request req, ServerState state) {
        if (state.auditFails) {
            return Response.t1("500", "服务器繁忙，请稍后再试", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("audit", state.audit);
        return Response.t1ok(data);
    }

    /** Form os, version → an upgrade offer when the newest version is newer than the request's. */
    static Response update(Request req, ServerState state) {
        ServerState.AppVersion newest = state.newestVersion;
        JsonObject data = new JsonObject();
        if (newest != null && compareVersions(newest.version, req.param("version")) > 0) {
            data.addProperty("update", "1");
            data.addProperty("force_update", newest.forceUpdate);
            data.addProperty("title", newest.title);
            data.addProperty("content", newest.content);
            data.addProperty("url", newest.url);
            data.addProperty("version", newest.version);
        } else {
            data.addProperty("update", "0");
            data.addProperty("force_update", "0");
        }
        return Response.t1ok(data);
    }

    /**
     * Compares dotted version numbers ("1.2.10" &gt; "1.2.9"); a missing or non-numeric part counts as 0,
     * so an empty version is older than any real one.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long na = i < pa.length ? leadingNumber(pa[i]) : 0;
            long nb = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    private static long leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
