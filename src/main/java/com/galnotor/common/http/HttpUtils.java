/*
 * Static helpers that send HTTP GET and POST requests through Apache HttpClient and return either
 * the raw response body or a one-byte status code. Each request method takes a shared API client
 * from getApiHttpClient, which builds it once. Its timeouts come from the cached network code
 * (getNetByte), and its scheme and proxy come from the environment and the active connection.
 * decodeResponse turns every response into bytes and captures a session cookie on the way. The
 * POST methods share a timestamp that limits how often pooled connections are pruned. Failures
 * come back as single-byte arrays such as 102, 103 or 113 instead of exceptions.
 */
package com.galnotor.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LoanController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.PHttpHeader;
import com.galnotor.android.file.SharePreCookie;
import com.galnotor.android.util.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtils {
    public static final String TAG = "HttpUtils";
    public final static byte APN_WIFI = 1; // WIFI
    public final static byte APN_CMWAP = 4; // Mobile CMWAP
    public final static byte APN_CMNET = 5; // Mobile CMNET

    public final static byte APN_UNIWAP = 6; // UNICOM UNIWAP

    public final static byte APN_UNINET = 7; // UNICOM UNINET

    public final static byte APN_3GWAP = 8; // 联通3gwap

    public final static byte APN_3GNET = 9; // 联通3gnet
    /**
     * 电信wap.
     */
    public final static byte APN_CTWAP = 10;
    /**
     * 电信net.
     */
    public final static byte APN_CTNET = 11;

    /**
     * Sentinels 98 and 99 lie outside the APN range 1–11, so they never match a carrier case and
     * fall to the default timeouts in getAutoHttpClient.
     */
    static final byte NET_TYPE_UNKNOWN = 99;
    static final byte NET_TYPE_WAP = 98;
    /**
     * Maps the index returned by NetWorkUtils.getNetworkType to an APN byte, e.g. index 2 gives
     * APN_CMNET (5); filled once by the static block below and also used as the lock guarding
     * netByte.
     */
    static final HashMap<Integer, Byte> NET_TYPES = new HashMap<Integer, Byte>();

    /**
     * Cached network code; -1 means not yet computed, which makes getNetByte call refreshNetByte
     * on first use.
     */
    private static byte netByte = -1;

    /**
     * Time in milliseconds of the last connection-pool pruning, shared by postJson and postJsonV2,
     * so a prune by either method delays the next one by 30 seconds.
     */
    private static long mReleaseTime;
    static {
        NET_TYPES.put(0, APN_WIFI);
        NET_TYPES.put(1, APN_CMWAP);
        NET_TYPES.put(2, APN_CMNET);
        NET_TYPES.put(3, APN_UNIWAP);
        NET_TYPES.put(4, APN_UNINET);
        NET_TYPES.put(5, APN_3GWAP);
        NET_TYPES.put(6, APN_3GNET);
        NET_TYPES.put(7, APN_CTWAP);
        NET_TYPES.put(8, APN_CTNET);
    }

    // Look if Phone is currently using Mobile DATA and which type.
    protected static void refreshNetByte() {
        synchronized (NET_TYPES) {
            // An index found in NET_TYPES wins; otherwise the WAP check picks one of the two
            // sentinels, so every branch assigns netByte and it is never left at -1 after this
            // runs.
            int type = NetWorkUtils.getNetworkType(Global.getContext());
            if (NET_TYPES.containsKey(type)) {
                netByte = NET_TYPES.get(type);
            }
            else {
                if (NetWorkUtils.isWap()) {
                    netByte = NET_TYPE_WAP;
                }
                else {
                    netByte = NET_TYPE_UNKNOWN;
                }
            }
        }
    }

    public static byte getNetByte() {
        // The -1 check runs outside the lock and the value is only read inside it; once set, the
        // code is not recomputed unless refreshNetByte is called again.
        if (netByte == -1) {
            refreshNetByte();
        }
        synchronized (NET_TYPES) {
            return netByte;
        }
    }

    /**
     * apn值
     */
    public static String getApnName() {
        return NetWorkUtils.getNetworkName(Global.getContext());
    }

    public static boolean isNetworkActive() {
        return NetWorkUtils.isNetworkActive();
    }


    public static boolean isWifi() {
        // Relies on the cached code, so it reflects the network as of the last refresh rather than
        // the current one.
        return getNetByte() == APN_WIFI;
    }

    /**
     * Issues a GET to the base URL for type followed by urlStr and decodes the reply; any
     * exception, including timeouts, collapses to the single byte 105.
     */
    public static byte[] getJson(String urlStr, int type, String method, HttpEntity entity) {
        DefaultHttpClient httpClient = getApiHttpClient();
        String apiUrl = HttpEngine.getInstance().getRefer(type);
        String url = apiUrl + urlStr;
        final HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader("Accept-Language", "zh-cn");

        httpGet.addHeader("User-Agent", Global.getQUA());
        try {
            HttpResponse response = httpClient.execute(httpGet);
            return decodeResponse(urlStr, response, null);
        }
        catch (Exception e) {
            MyLog.error(TAG, e);
            return new byte[] {
                105
            };
        }
    }
    
    /**
     * Posts an optional multipart body. With full true, urlStr is the whole URL; otherwise it is
     * appended to the base URL for type. Referer is the base URL either way.
     */
    public static byte[] postJsonV2(String urlStr, int type, MultipartEntity multipartEntity, boolean full, PHttpHeader pHttpHeader) {
        DefaultHttpClient httpClient = getApiHttpClient();
        String cookie = new SharePreCookie().loadCookie();
        HttpEngine.getInstance().loadDev();
        String apiUrl = HttpEngine.getInstance().getRefer(type);
        HttpPost post = null;
        if (full) {
            post = new HttpPost(urlStr);
        }
        else {
            post = new HttpPost(apiUrl + urlStr);
        }
        post.addHeader("Referer", apiUrl);
        post.addHeader("charset", "UTF-8");
        post.addHeader("Ds-User-Agent", Global.getDSUAInfo());
        post.addHeader("User-Agent", Global.getUserAgent());
        // A stored cookie overrides whatever the shared client collected: its cookie store is
        // emptied so the explicit Cookie header is what goes out.
        if(!TextUtils.isEmpty(cookie)) {
            httpClient.getCookieStore().clear();
            post.addHeader("Cookie", cookie);
        }
        
        if (multipartEntity != null) {
            post.setEntity(multipartEntity);
        }
        try {

            // Pruning runs once more than 30000 ms have passed since the last one. For example, a
            // call at 40000 ms after a prune at 5000 ms closes expired connections and those idle
            // over 300 s, then records 40000.
            long current = System.currentTimeMillis();
            if (current - mReleaseTime > 30000) {
                final ClientConnectionManager cm = httpClient.getConnectionManager();
                cm.closeExpiredConnections();
                cm.closeIdleConnections(300, TimeUnit.SECONDS);
                mReleaseTime = current;
            }

            final HttpResponse response = httpClient.execute(post);
            return decodeResponse(urlStr, response, pHttpHeader);
        }
        catch (final ClientProtocolException e) {
            if (MyLog.isDebugable()) {
                MyLog.error(TAG, e);
            }
            return new byte[] {
                105
            };
        }
        catch (final IOException e) {
            // Connect timeouts map to 102 and read timeouts to 103; any other I/O failure here
            // also yields 103, whereas postJson returns 104 for it.
            if (e instanceof ConnectTimeoutException) {
                return new byte[] {
                    102
                };
            }
            else if (e instanceof SocketTimeoutException) {
                return new byte[] {
                    103
                };
            }
            return new byte[] {
                103
            };
        }
        catch (final Exception e) {
            if (MyLog.isDebugable()) {
                MyLog.error(TAG, e);
            }
            return new byte[] {
                106
            };
        }
    }

    /**
     * Same flow as postJsonV2 but without the stored cookie and extra headers: the URL is always
     * base plus urlStr, and Keep-Alive is set explicitly.
     */
    public static byte[] postJson(String urlStr, int type, HttpEntity entity) {
        DefaultHttpClient httpClient = getApiHttpClient();
        httpClient.getCookieStore().getCookies();
        String apiUrl = HttpEngine.getInstance().getRefer(type);
        String url = apiUrl + urlStr;
        HttpPost post = new HttpPost(url);
        post.addHeader("Referer", apiUrl);
        post.setHeader("Connection", "Keep-Alive");

        post.addHeader("User-Agent", Global.getQUA());
        getLoginStatus();
        if (entity != null) {
            post.setEntity(entity);
        }
        try {

            long current = System.currentTimeMillis();
            if (current - mReleaseTime > 30000) {
                final ClientConnectionManager cm = httpClient.getConnectionManager();
                cm.closeExpiredConnections();
                cm.closeIdleConnections(300, TimeUnit.SECONDS);
                mReleaseTime = current;
            }

            final HttpResponse response = httpClient.execute(post);
            return decodeResponse(urlStr, response, null);
        }
        catch (final ClientProtocolException e) {
            return new byte[] {
                105
            };
        }
        catch (final IOException e) {
            if (e instanceof ConnectTimeoutException) {
                return new byte[] {
                    102
                };
            }
            else if (e instanceof SocketTimeoutException) {
                return new byte[] {
                    103
                };
            }
            return new byte[] {
                104
            };
        }
        catch (final Exception e) {
            return new byte[] {
                106
            };
        }
    }
    

    /**
     * Reads the login cookie from LoginController and logs it in debug builds before returning it.
     */
    public static String getLoginStatus() {
        String url = LoginController.getInstance().getCookie();
        if (MyLog.isDebugable()) {
            MyLog.debug(TAG, "[getLoginStatus] cookie:" + url);
        }
        return url;
    }

    /**
     * A separate lock, so creating the image client never waits on the API client's lock.
     */
    private final static Object mImageHttpClientLock = new Object();

    private static DefaultHttpClient mImageHttpClient;

    /**
     * Lazily builds one client shared by all callers; it keeps the timeouts chosen from the
     * network code at first use.
     */
    private static DefaultHttpClient getImageHttpClient() {
        synchronized (mImageHttpClientLock) {
            if (mImageHttpClient == null) {
                mImageHttpClient = getAutoHttpClient();
            }
            return mImageHttpClient;
        }
    }

    private static Object mApiHttpClientLock = new Object();

    private static DefaultHttpClient mApiHttpClient;

    /**
     * Returns the single shared API client, created on first use with timeouts picked from the
     * network code at that moment; later network changes do not rebuild it except through the
     * debug-only reset below.
     */
    private static DefaultHttpClient getApiHttpClient() {
        synchronized (mApiHttpClientLock) {
            HttpEngine.isOffical();
            // In debug builds a changed environment forces a new client.
            if (HttpEngine.mIsChange && MyLog.isDebugable()) {
                mApiHttpClient = null;
                HttpEngine.mIsChange = false;
            }
            if (mApiHttpClient == null) {
                mApiHttpClient = getAutoHttpClient();
            }
            return mApiHttpClient;
        }
    }

    /**
     * Fallback timeouts in seconds, used when the network code matches no carrier case (WAP or
     * unknown); getHttpClient converts them to milliseconds.
     */
    static final int DEFAULT_SO_TIMEOUT = 45;
    static final int DEFAULT_CONNECTION_TIMEOUT = 20;

    /**
     * Socket buffer size in bytes (8 KiB), passed to every client this class builds.
     */
    static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;

    private static DefaultHttpClient getAutoHttpClient() {
        int connection_timeout = DEFAULT_CONNECTION_TIMEOUT;
        int so_timeout = DEFAULT_SO_TIMEOUT;

        // Picks connect and read timeouts in seconds by network. For example, APN_CMNET (5) sets
        // connect to 15 and keeps read at the default 45, which getHttpClient turns into 15000 ms
        // and 45000 ms.
        switch (HttpUtils.getNetByte()) {
            case HttpUtils.APN_WIFI:
                connection_timeout = 5;
                so_timeout = 30;
                break;
            case HttpUtils.APN_CTWAP:
            case HttpUtils.APN_CTNET:
            case HttpUtils.APN_3GWAP:
            case HttpUtils.APN_3GNET:
                connection_timeout = 10;
                so_timeout = 40;
                break;
            case HttpUtils.APN_CMWAP:
            case HttpUtils.APN_CMNET:
            case HttpUtils.APN_UNIWAP:
            case HttpUtils.APN_UNINET:
                connection_timeout = 15;
                break;

            default:
                break;
        }
        return getHttpClient(HttpEngine.isOffical(), connection_timeout, so_timeout, DEFAULT_SOCKET_BUFFER_SIZE);
    }

    /**
     * Sets pooled-connection limits of 100 in total and 50 per route, with a wait of up to 30 s
     * for a pooled connection. Registers only https on port 8443 or only http on port 80,
     * depending on isHttps.
     */
    private static DefaultHttpClient getHttpClient(boolean isHttps, int connection_timeout, int so_timeout,
            int socket_buffer_size) {
        DefaultHttpClient httpClient = null;
        final HttpParams params = new BasicHttpParams();
        ConnManagerParams.setMaxTotalConnections(params, 100);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(50));
        ConnManagerParams.setTimeout(params, 1000 * 30);
        // Pooled connections are not probed before reuse; the POST methods' pruning closes those
        // idle past 300 s.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, connection_timeout * 1000);
        HttpConnectionParams.setSoTimeout(params, so_timeout * 1000);
        HttpConnectionParams.setSocketBufferSize(params, socket_buffer_size);

        final SchemeRegistry schemeRegistry = new SchemeRegistry();
        if (isHttps) {
            SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 8443));
        }
        else {
            final PlainSocketFactory socketFactory = PlainSocketFactory.getSocketFactory();
            schemeRegistry.register(new Scheme("http", socketFactory, 80));
        }

        new ThreadSafeClientConnManager(params, schemeRegistry);
        httpClient = new DefaultHttpClient(params);

        // Proxy host and port come from the system settings; a null host or a port of -1 means
        // none is configured.
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        // Defaults to 0, so with no active network the proxy condition below is still checked as
        // if on a mobile connection.
        int networkType = 0;
        NetworkInfo ni = ((ConnectivityManager) Global.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (null != ni) {
            networkType = ni.getType();
        }
        // Use the system proxy on mobile networks.
        if (networkType == 0 && host != null && port != -1) {
            HttpHost proxy = new HttpHost(host, port);
            httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }

        return httpClient;
    }

    /**
     * Public variant with fixed 10 s connect and 40 s read timeouts that builds a new client on
     * every call instead of reusing a shared one.
     */
    public static DefaultHttpClient getHttpClient() {
        return getHttpClient(HttpEngine.isOffical(), 10, 40, DEFAULT_SOCKET_BUFFER_SIZE);
    }
    
    
    /**
     * Turns a response into bytes. A 200 gives the body; otherwise it returns a one-byte code: 111
     * for a null response, 113 for a 500 or a failed read, and 112 for any other status.
     */
    private static byte[] decodeResponse(String url, HttpResponse response, PHttpHeader pHttpHeader) {
        if (response == null) {
            return new byte[] {
                111
            };
        }
        else {
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = null;
                ByteArrayOutputStream result = null;
                HttpEntity httpEntity = null;
                try {
                    httpEntity = response.getEntity();
                    
                    // Keep the loan session cookie when none is stored yet.
                    String cookie = new SharePreCookie().loadCookie();
                    // Cookies are captured only while nothing is stored, and only Set-Cookie
                    // headers containing the marker string are passed to LoanController; all
                    // others are ignored.
                    if(TextUtils.isEmpty(cookie)) {
                        Header[] headers = response.getAllHeaders();
                        for(Header header : headers) {
                            if(header.getName().equals("Set-Cookie")) {
                                String co = header.getValue();
                                if(co.contains("dw8zh_powerfulfin_user")) {
                                    LoanController.getInstance().setCookieInfo(co);
                                }
                                
                            }
                        }
                    }
                    
                    
                    // A 200 reply without an entity throws here and is caught as 113; the null
                    // checks in finally then skip the cleanup.
                    inputStream = httpEntity.getContent();
                    result = new ByteArrayOutputStream();
                    // Copies the body in 1024-byte chunks until read returns -1, so the whole body
                    // is buffered in memory however long it is.
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        result.write(buffer, 0, count);
                    }
                    result.flush();
                    return result.toByteArray();
                }
                catch (Exception e) {
                    return new byte[] {
                        113
                    };
                }
                finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                            MyLog.error(TAG, e);
                        }
                    }
                    if (result != null) {
                        try {
                            result.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleanup runs on success and failure alike; consuming the entity last
                    // finishes its content so the pooled connection can be reused.
                    if (httpEntity != null) {
                        try {
                            httpEntity.consumeContent();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            else {
                // Non-200 bodies are discarded but still consumed, so the connection goes back to
                // the pool before the status code is mapped.
                HttpEntity errorEntity = response.getEntity();
                if (errorEntity != null) {
                    try {
                        errorEntity.consumeContent();
                    }
                    catch (IOException e) {
                        MyLog.error(TAG, e);
                    }
                }
                if (statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    return new byte[] {
                        113
                    };
                }
                else {
                    return new byte[] {
                        112
                    };

                }
            }
        }

    }

}
