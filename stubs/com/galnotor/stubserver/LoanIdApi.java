// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

/** TODO area API. */
final class LoanIdApi {

    private LoanIdApi() {
    }

    static void register(StubServer server) {
    }
}
