// Stand-in server for the app's back end (a test/run fixture, not part of the app).
package com.galnotor.stubserver;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The stand-in server for the app's back end, one per JVM: a forward proxy on 127.0.0.1 that answers
 * every host the app names itself. {@link #start()} points the JVM's proxy properties
 * (http.proxyHost/Port, https.proxyHost/Port) at it, so OkHttp, HttpURLConnection and the app's
 * Apache client (through android.net.Proxy) send it
 * <ul>
 *   <li>http: absolute-form requests ({@code POST http://host/path HTTP/1.1});</li>
 *   <li>https: {@code CONNECT host:443}, answered with "200 Connection established", after which the
 *       server speaks TLS on that socket with the PKCS12 key named by the system properties
 *       {@code stub.keystore} and {@code stub.keystore.password} (made by the build, trusted by the
 *       test JVM through javax.net.ssl.trustStore).</li>
 * </ul>
 * Requests are routed by path only (any host) to the {@link Handler}s the area API classes register;
 * every request is recorded in {@link ServerState#requests()}.
 *
 * <pre>
 *   ServerState state = StubServer.start().state();
 *   state.reset();
 *   state.audit = "1";
 *   ... drive the app ...
 *   Request r = state.lastRequest("/front/app/audit/type");
 * </pre>
 */
public final class StubServer {

    private static StubServer instance;

    private final ServerState state = new ServerState();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private final KeyManager[] keyManagers;
    private final Map<Provider, SSLSocketFactory> tlsFactories = new HashMap<>();
    private final ServerSocket serverSocket;
    private final AtomicInteger connections = new AtomicInteger();

    /** Starts the server the first time (later calls return the same one) and points the JVM's proxy at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException | GeneralSecurityException e) {
                throw new IllegalStateException("stand-in server could not start", e);
            }
        }
        instance.pointProxyHere();
        return instance;
    }

    private StubServer() throws IOException, GeneralSecurityException {
        keyManagers = loadKey();
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));

        // each area registers its API here
        AppApi.register(this);
        AccountApi.register(this);
        HomeApi.register(this);
        LoanIdApi.register(this);
        LoanApplyApi.register(this);
        OrderApi.register(this);
        CardApi.register(this);
        InfoApi.register(this);
        QaApi.register(this);

        Thread accept = new Thread(this::acceptLoop, "stub-server-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public ServerState state() {
        return state;
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Answers one exact path, on any host. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /**
     * Answers every path that starts with prefix (e.g. "/msg/read/"), on any host; the rest of the path
     * is {@link Request#pathTail()}. An exact route wins; among prefixes the longest wins.
     */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    private void pointProxyHere() {
        String port = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.clearProperty("http.nonProxyHosts");
    }

    private static KeyManager[] loadKey() throws IOException, GeneralSecurityException {
        String path = System.getProperty("stub.keystore");
        String password = System.getProperty("stub.keystore.password");
        if (path == null || password == null) {
            throw new IllegalStateException("system properties stub.keystore and stub.keystore.password must name"
                    + " the server's PKCS12 key (the pom makes target/stub-server.p12 and sets them for tests)");
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());
        return kmf.getKeyManagers();
    }

    /**
     * TLS of the provider that comes first now: under Robolectric that is Conscrypt, and once Conscrypt
     * comes first the JDK's own TLS can no longer start (its EC group table fails through Conscrypt).
     */
    private SSLSocketFactory tlsFactory() throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance("TLS");
        synchronized (tlsFactories) {
            SSLSocketFactory factory = tlsFactories.get(context.getProvider());
            if (factory == null) {
                context.init(keyManagers, null, null);
                factory = context.getSocketFactory();
                tlsFactories.put(context.getProvider(), factory);
            }
            return factory;
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread t = new Thread(() -> serve(socket), "stub-server-conn-" + connections.incrementAndGet());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (serverSocket.isClosed()) {
                    return;
                }
            }
        }
    }

    /** One client connection: a CONNECT tunnel turned TLS, or plain http; several requests each (keep-alive). */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setTcpNoDelay(true);
            // read byte by byte from the raw stream: a buffer could swallow the TLS handshake after CONNECT
            InputStream rawIn = s.getInputStream();
            Head first = readHead(rawIn);
            if (first == null) {
                return;
            }
            if (first.method.equalsIgnoreCase("CONNECT")) {
                String authority = first.target;
                int colon = authority.lastIndexOf(':');
                String host = colon < 0 ? authority : authority.substring(0, colon);
                int port = colon < 0 ? 443 : Integer.parseInt(authority.substring(colon + 1));
                OutputStream rawOut = s.getOutputStream();
                rawOut.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                rawOut.flush();
                try (SSLSocket tls = (SSLSocket) tlsFactory().createSocket(s, host, port, true)) {
                    tls.setUseClientMode(false);
                    tls.startHandshake();
                    exchanges(new BufferedInputStream(tls.getInputStream()),
                            new BufferedOutputStream(tls.getOutputStream()), host, null);
                }
            } else {
                exchanges(new BufferedInputStream(rawIn), new BufferedOutputStream(s.getOutputStream()), null, first);
            }
        } catch (IOException e) {
            // the client went away or failed the handshake: nothing to answer
        } catch (GeneralSecurityException e) {
            System.err.println("StubServer: no TLS for a CONNECT: " + e);
        }
    }

    /**
     * Request/response pairs on one connection until it closes.
     *
     * @param tunnelHost the CONNECT host for a TLS tunnel (requests then are https), null for plain http
     * @param first      a request head already read, or null
     */
    private void exchanges(InputStream in, OutputStream out, String tunnelHost, Head first) throws IOException {
        Head head = first;
        while (true) {
            if (head == null) {
                head = readHead(in);
                if (head == null) {
                    return;
                }
            }
            if ("100-continue".equalsIgnoreCase(head.header("Expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = readBody(head, in);
            Request req = toRequest(head, body, tunnelHost);
            Response rsp;
            synchronized (state) {
                state.record(req);
                rsp = dispatch(req);
            }
            boolean keepAlive = keepAlive(head);
            writeResponse(out, rsp, keepAlive);
            if (!keepAlive) {
                return;
            }
            head = null;
        }
    }

    private Response dispatch(Request req) {
        Handler handler = routes.get(req.path());
        if (handler == null) {
            String best = null;
            for (String prefix : prefixRoutes.keySet()) {
                if (req.path().startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            if (best != null) {
                handler = prefixRoutes.get(best);
                req.setPathTail(req.path().substring(best.length()));
            }
        }
        if (handler == null) {
            System.err.println("StubServer: no route for " + req.method() + " " + req.scheme() + "://" + req.host() + req.path());
            return Response.text(404, "no stand-in route for " + req.path());
        }
        try {
            Response rsp = handler.handle(req, state);
            return rsp != null ? rsp : Response.text(500, "handler gave no answer for " + req.path());
        } catch (Exception e) {
            System.err.println("StubServer: handler for " + req.path() + " failed");
            e.printStackTrace();
            return Response.text(500, "stand-in handler failed: " + e);
        }
    }

    // ---- HTTP/1.1 reading and writing ----

    /** A request line and its headers. */
    private static final class Head {
        String method;
        String target;
        String version;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        String header(String name) {
            return headers.get(name);
        }
    }

    /** Reads a request head byte by byte; null when the connection closes before a request starts. */
    private static Head readHead(InputStream in) throws IOException {
        List<String> lines = new ArrayList<>();
        while (true) {
            String line = readLine(in, lines.isEmpty());
            if (line == null) {
                return null;
            }
            if (line.isEmpty()) {
                if (lines.isEmpty()) {
                    continue; // blank line between requests
                }
                break;
            }
            lines.add(line);
        }
        String[] parts = lines.get(0).split(" ");
        if (parts.length < 3) {
            throw new IOException("bad request line: " + lines.get(0));
        }
        Head head = new Head();
        head.method = parts[0];
        head.target = parts[1];
        head.version = parts[2];
        for (int i = 1; i < lines.size(); i++) {
            String line = lines.get(i);
            int colon = line.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String value = line.substring(colon + 1).trim();
            head.headers.merge(name, value, (a, b) -> a + ", " + b);
        }
        return head;
    }

    /**
     * One CRLF (or LF) terminated line without its end. At end of stream: null if nothing was read and
     * eofAllowed, else an EOFException.
     */
    private static String readLine(InputStream in, boolean eofAllowed) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        while (true) {
            int b = in.read();
            if (b < 0) {
                if (eofAllowed && line.size() == 0) {
                    return null;
                }
                throw new EOFException("connection closed inside a request");
            }
            if (b == '\n') {
                break;
            }
            line.write(b);
        }
        String s = line.toString(StandardCharsets.UTF_8);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    private static byte[] readBody(Head head, InputStream in) throws IOException {
        String encoding = head.header("Transfer-Encoding");
        if (encoding != null && encoding.toLowerCase().contains("chunked")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in, false);
                int semi = sizeLine.indexOf(';');
                int size = Integer.parseInt((semi < 0 ? sizeLine : sizeLine.substring(0, semi)).trim(), 16);
                if (size == 0) {
                    while (!readLine(in, false).isEmpty()) {
                        // trailer headers: ignored
                    }
                    return body.toByteArray();
                }
                body.write(readFully(in, size));
                readLine(in, false); // CRLF after the chunk
            }
        }
        String length = head.header("Content-Length");
        return length == null ? new byte[0] : readFully(in, Integer.parseInt(length.trim()));
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] data = in.readNBytes(n);
        if (data.length < n) {
            throw new EOFException("connection closed inside a request body");
        }
        return data;
    }

    private static Request toRequest(Head head, byte[] body, String tunnelHost) {
        String scheme = tunnelHost != null ? "https" : "http";
        String target = head.target;
        String host;
        String pathAndQuery;
        int sep = target.indexOf("://");
        if (!target.startsWith("/") && sep > 0) {
            // absolute form, as a client sends to a proxy
            scheme = target.substring(0, sep).toLowerCase();
            int slash = target.indexOf('/', sep + 3);
            host = slash < 0 ? target.substring(sep + 3) : target.substring(sep + 3, slash);
            pathAndQuery = slash < 0 ? "/" : target.substring(slash);
        } else {
            host = tunnelHost != null ? tunnelHost : head.header("Host");
            pathAndQuery = target;
        }
        if (host == null) {
            host = "";
        }
        int colon = host.lastIndexOf(':');
        if (colon >= 0 && !host.endsWith("]")) {
            host = host.substring(0, colon);
        }
        int hash = pathAndQuery.indexOf('#');
        if (hash >= 0) {
            pathAndQuery = pathAndQuery.substring(0, hash);
        }
        int q = pathAndQuery.indexOf('?');
        String path = q < 0 ? pathAndQuery : pathAndQuery.substring(0, q);
        String query = q < 0 ? null : pathAndQuery.substring(q + 1);
        return new Request(head.method.toUpperCase(), scheme, host, path, query, head.headers, body);
    }

    private static boolean keepAlive(Head head) {
        String connection = (String.valueOf(head.header("Connection")) + ","
                + head.header("Proxy-Connection")).toLowerCase();
        if (head.version.equalsIgnoreCase("HTTP/1.0")) {
            return connection.contains("keep-alive");
        }
        return !connection.contains("close");
    }

    private static void writeResponse(OutputStream out, Response rsp, boolean keepAlive) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(rsp.status()).append(' ').append(reason(rsp.status())).append("\r\n");
        head.append("Content-Type: ").append(rsp.contentType()).append("\r\n");
        head.append("Content-Length: ").append(rsp.body().length).append("\r\n");
        for (String[] h : rsp.headers()) {
            head.append(h[0]).append(": ").append(h[1]).append("\r\n");
        }
        head.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(rsp.body());
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 302: return "Found";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 500: return "Internal Server Error";
            default: return "Status";
        }
    }
}
