// Stand-in for the com.sd.lib.http HTTP client library, which no registry serves: only the members the app calls.
package com.sd.lib.http.impl;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.sd.lib.http.IPostRequest;
import com.sd.lib.http.IResponse;
import com.sd.lib.http.RequestManager;
import com.sd.lib.http.callback.RequestCallback;
import com.sd.lib.http.interceptor.IRequestInterceptor;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A POST sent through OkHttp. The client uses OkHttp's default proxy selection, so the JVM proxy
 * properties (http.proxyHost, https.proxyHost) apply.
 */
public class PostRequest implements IPostRequest
{
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient sClient;
    private static Handler sMainHandler;

    private final Map<String, Object> mParams = new LinkedHashMap<>();
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private final Map<String, File> mParts = new LinkedHashMap<>();
    private ParamsType mParamsType = ParamsType.Default;
    private String mBaseUrl;

    @Override
    public Map<String, Object> getParams()
    {
        return mParams;
    }

    @Override
    public Map<String, String> getHeaders()
    {
        return mHeaders;
    }

    @Override
    public void setBaseUrl(String url)
    {
        mBaseUrl = url;
    }

    @Override
    public void setParamsType(ParamsType type)
    {
        mParamsType = type == null ? ParamsType.Default : type;
    }

    @Override
    public void addPart(String name, File file)
    {
        mParts.put(name, file);
    }

    @Override
    public void execute(final RequestCallback callback)
    {
        runOnMain(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onStart();
            }
        });

        final IRequestInterceptor interceptor = RequestManager.getInstance().getRequestInterceptor();
        if (interceptor != null)
        {
            final IResponse response = interceptor.beforeExecute(this);
            if (response != null)
            {
                handleResponse(response, interceptor, callback);
                return;
            }
        }

        final Request request;
        try
        {
            request = buildRequest();
        } catch (Exception e)
        {
            notifyError(e, interceptor, callback);
            return;
        }

        getClient().newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                notifyError(e, interceptor, callback);
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                final String body;
                try
                {
                    ResponseBody responseBody = response.body();
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e)
                {
                    notifyError(e, interceptor, callback);
                    return;
                } finally
                {
                    response.close();
                }
                handleResponse(new TextResponse(response.code(), body), interceptor, callback);
            }
        });
    }

    private Request buildRequest()
    {
        final Request.Builder builder = new Request.Builder().url(mBaseUrl);
        for (Map.Entry<String, String> item : mHeaders.entrySet())
        {
            if (item.getValue() != null)
                builder.header(item.getKey(), item.getValue());
        }
        return builder.post(buildBody()).build();
    }

    private RequestBody buildBody()
    {
        if (!mParts.isEmpty())
        {
            final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> item : mParams.entrySet())
            {
                if (item.getValue() != null)
                    builder.addFormDataPart(item.getKey(), String.valueOf(item.getValue()));
            }
            for (Map.Entry<String, File> item : mParts.entrySet())
            {
                final File file = item.getValue();
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                if (contentType == null)
                    contentType = "application/octet-stream";
                builder.addFormDataPart(item.getKey(), file.getName(), RequestBody.create(MediaType.parse(contentType), file));
            }
            return builder.build();
        }

        if (mParamsType == ParamsType.Json)
        {
            final Map<String, Object> params = new LinkedHashMap<>();
            for (Map.Entry<String, Object> item : mParams.entrySet())
            {
                if (item.getValue() != null)
                    params.put(item.getKey(), item.getValue());
            }
            return RequestBody.create(JSON, new Gson().toJson(params));
        }

        final FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> item : mParams.entrySet())
        {
            if (item.getValue() != null)
                builder.add(item.getKey(), String.valueOf(item.getValue()));
        }
        return builder.build();
    }

    private void handleResponse(IResponse response, IRequestInterceptor interceptor, final RequestCallback callback)
    {
        if (interceptor != null)
        {
            try
            {
                final IResponse replaced = interceptor.afterExecute(this, response);
                if (replaced != null)
                    response = replaced;
            } catch (Exception e)
            {
                notifyError(e, interceptor, callback);
                return;
            }
        }

        final int code = response.getCode();
        if (code < 200 || code >= 300)
        {
            notifyError(new IOException("HTTP " + code + " " + mBaseUrl), interceptor, callback);
            return;
        }

        try
        {
            callback.onSuccessBackground(response.getAsString());
        } catch (Exception e)
        {
            notifyError(e, interceptor, callback);
            return;
        }

        runOnMain(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onSuccess();
            }
        });
    }

    private static void notifyError(final Exception e, IRequestInterceptor interceptor, final RequestCallback callback)
    {
        if (interceptor != null)
            interceptor.onError(e);

        runOnMain(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(e);
            }
        });
    }

    private static void runOnMain(Runnable runnable)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            runnable.run();
            return;
        }
        synchronized (PostRequest.class)
        {
            if (sMainHandler == null)
                sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }

    private static synchronized OkHttpClient getClient()
    {
        if (sClient == null)
            sClient = new OkHttpClient.Builder().build();
        return sClient;
    }

    @Override
    public String toString()
    {
        return "POST " + mBaseUrl + " " + mParamsType + " params:" + mParams + " parts:" + mParts.keySet();
    }

    private static final class TextResponse implements IResponse
    {
        private final int mCode;
        private final String mBody;

        TextResponse(int code, String body)
        {
            mCode = code;
            mBody = body;
        }

        @Override
        public int getCode()
        {
            return mCode;
        }

        @Override
        public String getAsString()
        {
            return mBody;
        }
    }
}
