// Stand-in for the JPush push SDK, which no registry serves for Android: the service the app subclasses
// (jpush/MyPushService). It does no work and cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
