/*
 * Adds login, location, device, version and Wi-Fi headers to each outgoing request, and after
 * execution checks the JSON body for an expired-login code. beforeExecute records the start time
 * of each request in mMapTime, and afterExecute reads that time back for the same request object,
 * so afterExecute expects beforeExecute to have run first. When the parsed BaseEntity has code
 * "401", a LoginOutEvent is posted on the default EventBus. Both hooks return null, and onError
 * does nothing.
 */
package com.galnotor.android.myhttp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sd.lib.http.IRequest;
import com.sd.lib.http.IResponse;
import com.sd.lib.http.interceptor.IRequestInterceptor;
import com.galnotor.android.controller.LBSController;
import com.galnotor.android.controller.LoanWifiController;
import com.galnotor.android.controller.LoginController;
import com.galnotor.android.entity.LoanBWifiEntity;
import com.galnotor.android.eventbus.LoginOutEvent;
import com.galnotor.android.http.rsp.BaseEntity;
import com.galnotor.android.util.Logger;
import com.galnotor.common.util.DeviceUtil;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public class AppRequestInterceptor implements IRequestInterceptor
{
    public static final String TAG = "TAG";
    /**
     * Keys are the request objects themselves, so an entry drops out once its request is no longer
     * reachable; nothing removes entries explicitly.
     */
    private final Map<IRequest, Long> mMapTime = new WeakHashMap<>();

    @Override
    public IResponse beforeExecute(IRequest request)
    {
        mMapTime.put(request, System.currentTimeMillis());

        Logger.d("beforeExecute:" + request);

        String token = LoginController.getInstance().getToken();
        if (!TextUtils.isEmpty(token))
        {
            // The jwtid header is set only when a token exists; otherwise no jwtid header is added
            // at all.
            request.getHeaders().put("jwtid", token);
        }

        if (!TextUtils.isEmpty(LoginController.getInstance().getTokenType()))
        {
            // Only whether the token type is present is checked; the header always carries the
            // fixed value, never the token type itself.
            request.getHeaders().put("clientType", "XUE_YUAN");
        }

        String la = LBSController.getInstance().getLa();
        String lo = LBSController.getInstance().getLo();

        // Only latitude decides the branch, so a non-empty latitude with an empty longitude still
        // sends lng as an empty string.
        if (!TextUtils.isEmpty(la))
        {
            request.getHeaders().put("lng", lo);
            request.getHeaders().put("lat", la);
        }else{
            // Both coordinates are written as empty strings so the headers are present on every
            // request.
            request.getHeaders().put("lat", "");
            request.getHeaders().put("lng", "");
        }
        String miei = DeviceUtil.getIMEI();
        if (!TextUtils.isEmpty(miei))
        {
            request.getHeaders().put("phoneid", miei);
        }else{
            request.getHeaders().put("phoneid", "");
        }

        // For example "1.2.10-beta" becomes "1.2.1", while a short version such as "2.0" is sent
        // unchanged.
        String version = DeviceUtil.getVersionName();
        if (!TextUtils.isEmpty(version))
        {
            // 只取版本号的前5位
            if (version.length() > 5)
                version = version.substring(0, 5);

            request.getHeaders().put("version", version);
        }else {
            request.getHeaders().put("version", "");
        }
        // Each of the three Wi-Fi headers is always written, blank when Wi-Fi is off or no entity
        // is stored; mac and school_mac both carry the entity's mac.
        if (LoanWifiController.getInstance().isWifi())
        {
            LoanBWifiEntity wifiEntity = LoanWifiController.getInstance().getWifiEntity();
            if (wifiEntity != null) {
                request.getHeaders().put("ssid", wifiEntity.ssid);
                request.getHeaders().put("mac", wifiEntity.mac);
                request.getHeaders().put("school_mac", wifiEntity.mac);
            }else{
                request.getHeaders().put("ssid", "");
                request.getHeaders().put("mac", "");
                request.getHeaders().put("school_mac", "");
            }
        }else{
            request.getHeaders().put("ssid", "");
            request.getHeaders().put("mac", "");
            request.getHeaders().put("school_mac", "");

        }

        return null;
    }

    @Override
    public IResponse afterExecute(IRequest request, IResponse response) throws IOException
    {

        // The elapsed milliseconds are only used in the failure log below.
        long delta = System.currentTimeMillis() - mMapTime.get(request);

        if (response != null) {
            try {
                if (!TextUtils.isEmpty(response.getAsString())) {
                    BaseEntity baseEntity = new Gson().fromJson(response
                            .getAsString(), BaseEntity.class);
                    // Only a code string equal to exactly "401" triggers the logout event; any
                    // other code, or a body without one, passes through.
                    if(baseEntity!=null && !TextUtils.isEmpty(baseEntity.code) && baseEntity.code instanceof String && baseEntity.code.equals("401")){

                        // 登录失效，通知退出登录
                        EventBus.getDefault().post(new LoginOutEvent());
                        return null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or read exception is caught here, and the raw body is logged together
                // with the elapsed time.
                Logger.d("afterExecute:返回失败" + response.getAsString() + " " + delta, TAG);
            }
        }

        return null;
    }


    @Override
    public void onError(Exception e)
    {
    }
}
