/*
 * Base of the request tasks on the V2 path. doTask reads the request held in t, tries the memory
 * cache, and otherwise builds a multipart body, posts it, and turns the raw bytes into a
 * JSONObject or an error code. Every outcome ends in exactly one getResponse call, marked with
 * memory or net as its source. The getResponse here only stores cacheable replies, so a subclass
 * that overrides it must call this version for caching to happen. After recyle, doTask does
 * nothing.
 */
package com.galnotor.android.http.base;

import android.text.TextUtils;

import com.galnotor.android.http.listener.ITaskListener;
import com.galnotor.android.http.req.ReqFileEntity;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.common.NetCommon;
import com.galnotor.common.http.HttpBaseTask;
import com.galnotor.common.http.HttpUtils;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs one ReqBaseEntity on the V2 path: posts its fields as multipart to
 * HttpEngine.getRefer(interfaceType) + getReqUrl() through HttpUtils.postJsonV2, and hands the
 * decoded JSON, or the transport error code, to getResponse. Requests marked needCache are answered
 * from memory once a successful reply for the same path and fields has been seen.
 */
public abstract class BaseTaskV2 extends HttpBaseTask<ReqBaseEntity> {

    private static final String TAG = "BaseTaskV2";

    /**
     * Successful replies of needCache requests, keyed by path and fields. Kept for the life of the
     * process.
     */
    private static final Map<String, JSONObject> mMemCache = new HashMap<String, JSONObject>();

    public BaseTaskV2(ReqBaseEntity req) {
        super(req);
    }

    public Object getReq() {
        return t;
    }

    @Override
    public void doTask() {
        ReqBaseEntity req = t;
        if (req == null) {
            return;
        }
        int seq = req.seqNo;
        if (req.needCache) {
            JSONObject cache;
            synchronized (mMemCache) {
                cache = mMemCache.get(buildCacheKey(req));
            }
            // A hit is passed on as success with code 0 and source memory, so getResponse does not
            // store it again.
            if (cache != null) {
                // 缓存中已有，直接返回，不再请求接口
                getResponse(cache, true, 0, seq, ITaskListener.TYPE_SRC_MEM);
                return;
            }
        }

        String url = req.getReqUrl();
        // full is true when the path begins with "http", such as one beginning "https"; this flag
        // is handed to postJsonV2 together with the path.
        boolean full = url != null && url.startsWith("http");
        MultipartEntity entity = buildEntity(req.getReqData());
        byte[] result = HttpUtils.postJsonV2(url, req.interfaceType, entity, full, req.pHeader);

        // A single byte is one of the error codes of HttpUtils (102-106, 111-113).
        if (result == null || result.length == 0) {
            getResponse(null, false, NetCommon.ERROR_HTTP_RESPONSE_NULL, seq, ITaskListener.TYPE_SRC_NET);
            return;
        }
        // The error codes fit in a signed byte, so result[0] widens to the same int; for example,
        // a reply of the single byte 104 reports code 104.
        if (result.length == 1) {
            getResponse(null, false, result[0], seq, ITaskListener.TYPE_SRC_NET);
            return;
        }
        JSONObject json;
        try {
            // Decoding failures are split in two: bad JSON reports ERROR_HTTP_RESPONSE_EXCEPTION,
            // and anything else, such as an unsupported charset, reports ERROR_HTTP_EXCEPTION.
            json = new JSONObject(new String(result, "UTF-8"));
        } catch (JSONException e) {
            MyLog.error(TAG, e);
            getResponse(null, false, NetCommon.ERROR_HTTP_RESPONSE_EXCEPTION, seq, ITaskListener.TYPE_SRC_NET);
            return;
        } catch (Exception e) {
            MyLog.error(TAG, e);
            getResponse(null, false, NetCommon.ERROR_HTTP_EXCEPTION, seq, ITaskListener.TYPE_SRC_NET);
            return;
        }
        // A parsed reply counts as success here whatever its own code field says; only the cache
        // step checks that code.
        getResponse(json, true, 0, seq, ITaskListener.TYPE_SRC_NET);
    }

    /**
     * Keeps a successful network reply (code 0) of a needCache request for later tasks.
     */
    public void getResponse(JSONObject response, boolean isSucess, int code, int seq, int src) {
        ReqBaseEntity req = t;
        // Only net replies whose code field is 0 are stored; a reply without a code reads as -1
        // and is skipped, and memory hits are never written back.
        if (req != null && req.needCache && isSucess && response != null
                && src == ITaskListener.TYPE_SRC_NET && response.optInt("code", -1) == 0) {
            synchronized (mMemCache) {
                mMemCache.put(buildCacheKey(req), response);
            }
        }
    }

    @Override
    public void recyle() {
        // Clearing t makes any later doTask return at once and stops getResponse from caching, so
        // call it only after the task has finished.
        t = null;
    }

    private static String buildCacheKey(ReqBaseEntity req) {
        Map<String, Object> data = req.getReqData();
        // Copying into a TreeMap sorts the keys, so {b=2, a=1} and {a=1, b=2} both give the text
        // "{a=1, b=2}" and share one cache entry.
        String paras = data == null ? "" : new TreeMap<String, Object>(data).toString();
        // Example: interfaceType 1, path "a/b" and a single field x=5 give the key "1|a/b|{x=5}".
        return req.interfaceType + "|" + req.getReqUrl() + "|" + paras;
    }

    /**
     * Every field becomes a UTF-8 text part, except a ReqFileEntity, which is sent as its file.
     * Null values are left out. No fields give no body.
     */
    private static MultipartEntity buildEntity(Map<String, Object> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        MultipartEntity entity = new MultipartEntity();
        ContentType textType = ContentType.create("text/plain", Charset.forName("UTF-8"));
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof ReqFileEntity) {
                ReqFileEntity file = (ReqFileEntity) value;
                // A file entry with an empty path is dropped, with no part added and no error
                // raised.
                if (!TextUtils.isEmpty(file.filePath)) {
                    File f = new File(file.filePath);
                    // Without a fileName, the part is named after the file, so "/sdcard/a/b.jpg"
                    // gives "b.jpg".
                    String name = TextUtils.isEmpty(file.fileName) ? f.getName() : file.fileName;
                    entity.addPart(entry.getKey(), new FileBody(f, ContentType.DEFAULT_BINARY, name));
                }
            } else {
                entity.addPart(entry.getKey(), new StringBody(value.toString(), textType));
            }
        }
        return entity;
    }
}
