// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

/**
 * Answers one request routed to it by {@link StubServer#route} or {@link StubServer#routePrefix}.
 * Handlers run one at a time while holding the lock of the {@link ServerState} they are given, so
 * the state they read and change needs no locking of its own.
 */
@FunctionalInterface
public interface Handler {

    Response handle(Request req, ServerState state) throws Exception;
}
