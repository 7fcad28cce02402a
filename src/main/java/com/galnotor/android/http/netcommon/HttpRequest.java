/*
 * Posts HTTP requests through OkHttp and hands each outcome to a ResponseCallBack on the given
 * Activity's UI thread. requestHttp merges a request entity's map with unitData and sends it as a
 * form, or as multipart when a value is a ReqFileEntity. requestFileHttp sends unitData plus one
 * file described in an info map. Both build a new OkHttpClient for every call and send the same
 * headers, including the LoginController token. enableTlsOnPreLollipop separately prepares a
 * client builder for TLS 1.2 on older API levels.
 */
package com.galnotor.android.http.netcommon;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.listener.ResponseCallBack;
import com.netutil.TlsSocketFactory;
import com.galnotor.android.R;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.http.req.ReqFileEntity;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    /**
     * Created lazily on the first getInstance call; the class keeps no other state, because each
     * request builds its own client.
     */
    private static HttpRequest instance;

    public static HttpRequest getInstance() {
        if (instance == null) {
            instance = new HttpRequest();
        }
        return instance;
    }

    /**
     * The entity's map and unitData are merged, and every callback step then runs on the
     * activity's UI thread. A transport failure calls only setException. A response calls
     * setCookieData first, then setResponseData, or setException if the body is not JSON. unitData
     * must be non-null because putAll reads it.
     */
    public void requestHttp(final Activity activity, final String httpUrl, final String LX_KEY, final String LX_USERAGENT,
                            final String LX_TICKET, Map<String, Object> unitData, BaseRequestEntity tmp, final ResponseCallBack callBack) {
        OkHttpClient.Builder tmpOKHttpBuider = new OkHttpClient.Builder();
        // These settings are rebuilt on every call: 25-second connect, write and read timeouts, no
        // response cache, redirects followed, and a retry on connection failure.
        final OkHttpClient okHttpClient = tmpOKHttpBuider.
                followRedirects(true).
                followSslRedirects(true).
                retryOnConnectionFailure(true).
                cache(null).connectTimeout(25, TimeUnit.SECONDS).writeTimeout(25, TimeUnit.SECONDS).readTimeout(25, TimeUnit.SECONDS).build();


        FormBody.Builder builderData = new FormBody.Builder();
        // 带文件（ReqFileEntity）的请求改用 multipart：文件作为文件块发送，其余参数作为表单字段
        MultipartBody.Builder fileData = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Picks the body type. For example, {amount=100, photo=ReqFileEntity} sets this flag and
        // sends multipart with both parts, while {amount=100} alone stays a URL-encoded form.
        boolean hasFile = false;

        Map<String, Object> tmpHashMap = tmp.getReqData();

        if (tmpHashMap == null) {
            tmpHashMap = new HashMap<>();
        }
        // unitData is written afterwards, so on a duplicate key its value replaces the entity's;
        // the write goes into the map the entity returned.
        tmpHashMap.putAll(unitData);
        for (Map.Entry<String, Object> entry : tmpHashMap.entrySet()) {
            // A ReqFileEntity goes as a file part; every other value is sent as its toString text,
            // so no value may be null.
            if (entry.getValue() instanceof ReqFileEntity) {
                ReqFileEntity file = (ReqFileEntity) entry.getValue();
                // The media type is fixed to image/jpeg whatever the file is, and OkHttp opens the
                // file only when the body is written.
                fileData.addFormDataPart(entry.getKey(), file.fileName, RequestBody.create(MediaType.parse("image/jpeg"), new File(file.filePath)));
                hasFile = true;
                continue;
            }
            // Each plain value goes into both builders, because which body is sent is known only
            // after the whole map has been scanned.
            builderData.add(entry.getKey(), entry.getValue().toString());//增加接口参数
            fileData.addFormDataPart(entry.getKey(), entry.getValue().toString());
        }
        String s = LoginController.getInstance().getToken();
        LoginController.getInstance().getTokenType();
        // OkHttp rejects a null header value, so LX_KEY, LX_USERAGENT, LX_TICKET and the token
        // must all be non-null, or this throws before the call is queued. LX_TICKET is sent as the
        // Cookie header.
        Request tmpRequest = new Request.Builder()
                .url(httpUrl)
                .header("charset", "UTF-8")
                .header("Ds-User-Agent", LX_KEY)
                .header("User-Agent", LX_USERAGENT)
                .header("Cookie", LX_TICKET)
                .header("jwtid", s)
                .header("clientType", "XUE_YUAN")
                .post(hasFile ? fileData.build() : builderData.build())
                .build();

        //新建一个Call并提交请求
        okHttpClient.newCall(tmpRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                call.cancel();
                // OkHttp runs this callback on a background thread, so the call is posted to the
                // UI thread; getMessage may return null.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        callBack.setException(e.getMessage());
                    }
                });


            }

            @Override
            public void onResponse(Call call, final Response response) {

                ResponseBody body = response.body();
                try {
                    // The whole body is read here, off the UI thread, because string() blocks and
                    // consumes the body, so it can be read only once.
                    final String responseData = body.string();
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The HTTP status is not inspected: any body that parses as JSON
                            // reaches setResponseData. Here cookies are delivered before the JSON,
                            // the reverse of the order in requestFileHttp.
                            List<String> cookies = response.headers().values("Set-Cookie");
                            callBack.setCookieData(cookies);
                            JSONObject json = null;
                            try {
                                json = new JSONObject(responseData);
                                callBack.setResponseData(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.setException(e.getMessage());
                            }

                        }
                    });
                } catch (final IOException e) {
                    // A failed body read is logged and reported to the callback as an exception.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            callBack.setException(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts unitData as text parts plus one file taken from info: "key" is the part name, "value"
     * the file path and "fileName" the name sent. Timeouts are 60 seconds, against 25 in
     * requestHttp.
     */
    public void requestFileHttp(final Activity activity, String httpUrl, final String LX_KEY, final String LX_USERAGENT,
                                final String LX_TICKET, HashMap<String, String> info, Map<String, Object> unitData, final ResponseCallBack callBack) {
        OkHttpClient.Builder tmpOKHttpBuider = new OkHttpClient.Builder();

        OkHttpClient okHttpClient = tmpOKHttpBuider.
                followRedirects(true).
                followSslRedirects(true).
                retryOnConnectionFailure(true).
                cache(null).connectTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

        MultipartBody.Builder builderData = new MultipartBody.Builder().setType(MultipartBody.FORM);


        // Values are sent as their toString text, so none may be null.
        for (Map.Entry<String, Object> entry : unitData.entrySet()) {
            builderData.addFormDataPart(entry.getKey(), entry.getValue().toString());//增加接口参数
        }
        String key = info.get("key");
        String value = info.get("value");
        String fileName = info.get("fileName");
        // new File throws on a null path, so info must hold "value".
        File file = new File(value);
        try {
            // For example, "my photo.jpg" becomes "my+photo.jpg", and non-ASCII characters become
            // %XX bytes of their UTF-8 form. If encoding throws, the raw name is kept.
            fileName = URLEncoder.encode(fileName, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s = LoginController.getInstance().getToken();
        LoginController.getInstance().getTokenType();
        // The file part is added after all the unitData parts, so it is the last part of the body.
        builderData.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse("image/jpeg"), file));
        Request tmpRequest = new Request.Builder()
                .url(httpUrl)
                .header("charset", "UTF-8")
                .header("Ds-User-Agent", LX_KEY)
                .header("User-Agent", LX_USERAGENT)
                .header("Cookie", LX_TICKET)
                .header("jwtid", s)
                .header("clientType", "XUE_YUAN")
                .post(builderData.build())
                .build();

        //新建一个Call并提交请求  
        okHttpClient.newCall(tmpRequest).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                call.cancel();
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // A timeout is reported with the app's connect_time_out string instead
                            // of the exception text. If that resource cannot be found, the error
                            // is only logged and the callback receives nothing.
                            if (e instanceof SocketTimeoutException) {
                                callBack.setException(activity.getResources().getString(R.string.connect_time_out));
                            } else {
                                callBack.setException(e.getMessage());
                            }
                        } catch (Resources.NotFoundException notFound) {
                            notFound.printStackTrace();
                        }
                    }
                });


            }

            @Override
            public void onResponse(Call call, final Response response) {

                ResponseBody body = response.body();
                try {
                    final String responseData = body.string();
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // A parse failure is reported as an exception, but cookies are still
                            // delivered afterwards.
                            try {
                                callBack.setResponseData(new JSONObject(responseData));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callBack.setException(e.getMessage());
                            }
                            List<String> cookies = response.headers().values("Set-Cookie");
                            callBack.setCookieData(cookies);

                        }
                    });
                } catch (final IOException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            callBack.setException(e.getMessage());
                        }
                    });
                }
            }
        });
    }


    /**
     * Changes the builder only when SDK_INT is 14 to 21 inclusive; on other levels it is returned
     * untouched. On those levels it sets a socket factory from a TLSv1.2 SSLContext with default
     * key and trust managers, wrapped in TlsSocketFactory. It then lists connection specs in
     * order: modern TLS limited to 1.2, compatible TLS, then cleartext. Any exception is logged,
     * and the builder is returned with whatever steps had already been applied.
     */
    public static OkHttpClient.Builder enableTlsOnPreLollipop(OkHttpClient.Builder client) {
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 22) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, null, null);
                client.sslSocketFactory(new TlsSocketFactory(sc.getSocketFactory()));

                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                client.connectionSpecs(specs);
            } catch (Exception exc) {
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        return client;
    }
}
