/*
 * Uploads one image to the configured upload URL as a multipart/form-data POST and turns the JSON
 * reply into a LoanPUploadEntity. The upload method first sets up the connection and headers. It
 * then writes the file part, reporting cumulative progress to the listener, and appends device and
 * location fields as text parts. Finally it reads the whole response and parses msg, code and
 * data. An exception thrown inside the try block is caught and turned into a failed entity. The
 * listener lives in an instance field that each call overwrites.
 */
package com.galnotor.android.util;

import android.text.TextUtils;

import com.galnotor.android.common.Common;
import com.galnotor.android.common.Global;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.controller.LoanWifiController;
import com.galnotor.android.entity.LoanBWifiEntity;
import com.galnotor.android.entity.LoanPUploadEntity;
import com.galnotor.android.file.SharePreCookie;
import com.galnotor.android.listener.LoanIUploadListener;
import com.galnotor.common.http.NetUtils;
import com.galnotor.common.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanUploadFileUtil {

    /**
     * Replaced at the start of every upload call, so progress goes to whichever listener was
     * passed last.
     */
    private LoanIUploadListener mListener;
    private static final String TAG = "uploadFile";

    /**
     * Read once per instance when it is created.
     */
    private final String NET_URL_UPLOADFILE = Common.getUploadPicUrl();
    /**
     * 10 s to connect and 15 s per read, both in milliseconds.
     */
    private final int CONN_TIME_OUT = 10 * 1000;
    private final int READ_TIME_OUT = 15 * 1000;

    /**
     * android上传文件到服务器
     *
     * @param file        需要上传的文件
     * @param serviceCode 表单字段名，同时回传给上传监听
     * @param fileName    上传时使用的文件名
     * @return 返回响应的内容
     */
    public LoanPUploadEntity upload(File file, String serviceCode, String fileName, int index, LoanIUploadListener listener) {

        mListener = listener;

        // Each part starts with "--" + BOUNDARY + CRLF and the body ends with "--" + BOUNDARY +
        // "--" + CRLF; the same value must appear in the Content-Type header below.
        String BOUNDARY = "*****";

        String PREFIX = "--";

        String LINE_END = "\r\n";

        // Total passed to the listener with the running count, e.g. a 2048-byte file reports
        // (1024, 2048) then (2048, 2048).
        long TOTAL = file.length();
        LoanPUploadEntity rsEntity = new LoanPUploadEntity();

        try {
            URL url = new URL(NET_URL_UPLOADFILE);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            // Only HTTPS connections get the custom socket factory, and only when NetUtils
            // supplies a context; otherwise the platform default is used.
            if (conn instanceof HttpsURLConnection) {

                SSLContext sc = NetUtils.getSLLContext();
                if (sc != null) {
                    SSLSocketFactory SSLSocketFactory = sc
                            .getSocketFactory();
                    ((HttpsURLConnection) conn)
                            .setSSLSocketFactory(SSLSocketFactory);
                }
            }

            // Request settings and headers must be applied before getOutputStream is called below,
            // since opening the body stream commits the request.
            conn.setConnectTimeout(CONN_TIME_OUT);
            conn.setReadTimeout(READ_TIME_OUT);

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);

            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + BOUNDARY);
            conn.setRequestProperty("Ds-User-Agent", Global.getDSUAInfo());
            conn.setRequestProperty("User-Agent", Global.getUserAgent());

            // The stored cookie is sent only when non-empty, so an empty one produces no Cookie
            // header.
            String cookie = new SharePreCookie().loadCookie();
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }

            // Extra form fields; HashMap gives no fixed order, so the text parts may be sent in
            // any order.
            HashMap<String, Object> hashMap = new HashMap<String, Object>();

            hashMap.put("_t", System.currentTimeMillis()); //时间戳 13位

            String la = LBSController.getInstance().getLa();
            String lo = LBSController.getInstance().getLo();

            // Only la is checked; when it is non-empty lo is sent alongside it as-is.
            if (!TextUtils.isEmpty(la)) {
                hashMap.put("lat", la);
                hashMap.put("lng", lo);
            } else {
                hashMap.put("lat", ""); // 纬度
                hashMap.put("lng", ""); // 经度
            }

            String phoneid = DeviceUtil.getIMEI();
            if (!TextUtils.isEmpty(phoneid)) {
                hashMap.put("phoneid", phoneid); //	设备id
            } else {
                hashMap.put("phoneid", "");
            }

            String version = DeviceUtil.getVersionName();
            if (!TextUtils.isEmpty(version)) {
                // Keeps at most the first five characters, e.g. "7.0.10" becomes "7.0.1".
                if (version.length() > 5) { //	app版本号   示例：7.0.0
                    version = version.substring(0, 5);
                }
                hashMap.put("version", version);
            } else {
                hashMap.put("version", "");
            }

            // On Wi-Fi with no entity, neither ssid nor mac is added; off Wi-Fi both go out as
            // empty strings.
            if (LoanWifiController.getInstance().isWifi()) {
                LoanBWifiEntity wifiEntity = LoanWifiController.getInstance().getWifiEntity();
                if (wifiEntity != null) {
                    hashMap.put("ssid", wifiEntity.ssid);
                    hashMap.put("mac", wifiEntity.mac);
                }
            } else {
                hashMap.put("ssid", "");
                hashMap.put("mac", "");
            }

            DataOutputStream dos = new DataOutputStream(
                    conn.getOutputStream());
            // The file part comes first, named by serviceCode, and is labelled image/jpeg whatever
            // the file holds.
            dos.writeBytes(PREFIX + BOUNDARY + LINE_END);
            dos.writeBytes("Content-Disposition: form-data; name=\""
                    + serviceCode + "\";filename=\"" + fileName
                    + "\"" + LINE_END);
            dos.writeBytes("Content-Type: image/jpeg" + LINE_END);
            dos.writeBytes(LINE_END);

            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int count;

            int progressCount = 0;
            // Copies in 1 KB chunks and notifies the listener after every chunk with the
            // cumulative byte count.
            while ((count = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, count);

                progressCount += count;

                if (mListener != null) {
                    mListener.upload(progressCount, TOTAL, serviceCode, index);
                }
            }

            dos.writeBytes(LINE_END);

            DataOutputStream paramDos = null;
            if (hashMap.size() > 0) {

                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                    // Each field wraps the connection's output stream in a new DataOutputStream
                    // and flushes it, so its bytes follow the file part and precede the closing
                    // boundary written through dos.
                    paramDos = new DataOutputStream(conn.getOutputStream());
                    paramDos.writeBytes(PREFIX + BOUNDARY + LINE_END);
                    String key = entry.getKey();
                    Object val = entry.getValue();
                    paramDos.writeBytes("Content-Disposition: form-data; name=\"" + key
                            + "\"" + LINE_END);
                    paramDos.writeBytes("Content-Type: text/plain; charset=utf-8\""
                            + LINE_END);
                    paramDos.writeBytes(LINE_END);
                    // Values go through toString, so the timestamp is sent as its decimal digits.
                    paramDos.write(val.toString().getBytes());
                    paramDos.writeBytes(LINE_END);
                    paramDos.flush();
                }
            }

            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            fis.close();
            dos.flush();

            // Reading the reply; an HTTP error status (400 and above) makes this call throw, which
            // the catch block reports.
            InputStream is = conn.getInputStream();

            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int ch;

            // Each byte is collected, one read at a time, and decoded as UTF-8 at the end.
            while ((ch = is.read()) != -1) {
                b.write(ch);
            }

            String resultStr = new String(b.toByteArray(), StandardCharsets.UTF_8);

            if (!TextUtils.isEmpty(resultStr)) {
                // 响应格式: {"msg":"...","code":0,"data":[{...}]}
                JSONObject jsonObject_result = new JSONObject(resultStr);
                rsEntity.msg = jsonObject_result.getString("msg");

                // code is read as a string, so a numeric 0 in the JSON also matches "0"; any other
                // value marks failure.
                String codeStr = jsonObject_result.getString("code");

                if (!TextUtils.isEmpty(codeStr) && codeStr.equals("0")) {
                    rsEntity.isSucc = true;
                } else {
                    rsEntity.isSucc = false;
                }

                // Each data object's first key becomes key and its value becomes url, with url and
                // path read from the same object; if several objects exist the last one wins. A
                // missing field or a non-string first value throws into the catch block.
                JSONArray dataJA = jsonObject_result.getJSONArray("data");
                for (int i = 0; i < dataJA.length(); i++) {
                    JSONObject jsonObject = dataJA.getJSONObject(i);
                    Iterator iterator = jsonObject.keys();
                    if (iterator != null && iterator.hasNext()) {
                        String key = iterator.next().toString();
                        String val = (String) jsonObject.get(key);
                        rsEntity.key = key;
                        rsEntity.url = val;
                        rsEntity.sUrl = jsonObject.getString("url");
                        rsEntity.path = jsonObject.getString("path");
                    }
                }

                // A reply with no link counts as failure even when code was "0", keeping the
                // server msg if there is one.
                if (TextUtils.isEmpty(rsEntity.url)) {
                    rsEntity.isSucc = false;
                    if (TextUtils.isEmpty(rsEntity.msg)) {
                        rsEntity.msg = "上传图片获取图片链接异常~";
                    }
                }

                if (MyLog.isDebugable()) {
                    MyLog.debug(TAG, "[upload]" + dataJA.toString() + " key:" + rsEntity.key + " val:" + rsEntity.url);
                }
            } else {
                rsEntity = new LoanPUploadEntity();
                rsEntity.isSucc = false;
                rsEntity.msg = "上传图片失败~";
            }

            dos.close();
            if (paramDos != null) {
                paramDos.close();
            }
        } catch (Exception e) {
            // Reports the failure through msg with the exception text; fields already filled from
            // the response stay set.
            MyLog.debug(TAG, "[uploadFile]文件上传失败:" + e.getMessage());
            rsEntity.msg = "文件上传失败[" + e.getMessage() + "]";
            rsEntity.isSucc = false;
        }
        return rsEntity;
    }
}
