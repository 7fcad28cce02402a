/*
 * Runs a started service that goes foreground with notification id 1001. On API 18 and above it
 * also starts InnerService, which goes foreground on the same id (below API 26) and then
 * immediately calls stopForeground(true) and stopSelf. On API 26 and above, both services create a
 * channel with id "1001", an empty name and IMPORTANCE_NONE. Neither service supports binding.
 */
package com.galnotor.android.component;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.RequiresApi;

public class NotificationService extends Service {
    /**
     * The same value appears as the literal 1001 in onStartCommand.
     */
    private final static int SERVICE_ID= 1001;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("============","+++NotificationService+++++");
        // Below API 18 it goes foreground with a blank notification and skips InnerService.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(1001, new Notification());
        } else {
            startService(new Intent(this, InnerService.class));
            Notification notification = new Notification();
            // API 26 needs a channel before a notification can be built.
            if (Build.VERSION.SDK_INT >= 26) {
                String channelId = SERVICE_ID + "";
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, "", NotificationManager.IMPORTANCE_NONE));
                notification = new Notification.Builder(this, channelId).build();
            }
            startForeground(1001, notification);
        }
        // Returns Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    public static class InnerService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.e("============","+++InnerService+++++");
            // On API 26 and above, InnerService only creates the channel and never calls
            // startForeground itself.
            if (Build.VERSION.SDK_INT >= 26) {
                createNotificationChannel(SERVICE_ID);
            } else {
                startForeground(SERVICE_ID, new Notification());
            }
            // Removes any notification InnerService posted and ends InnerService right after.
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        @RequiresApi(api = Build.VERSION_CODES.O)
        private void createNotificationChannel(int id) {
            // Uses the same channel id as the outer service.
            NotificationChannel notificationChannel = new NotificationChannel(id + "", "", NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
