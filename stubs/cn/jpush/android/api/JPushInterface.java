// Stand-in for the JPush push SDK, which no registry serves for Android: only the members the app calls. No push
// service is reached: the calls succeed at once, and a push is a broadcast that a run sends with the action and extra
// names below (the names jpush/MyReceiver reads).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static Handler sMainHandler;

    /**
     * Registers the device: on the main thread the app receives the REGISTRATION broadcast with
     * {@link #getRegistrationID(Context)}.
     */
    public static void init(Context context) {
        // The callback gets code 0 at once with no server call, whereas JPush answers only after
        // reaching its service.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ACTION_REGISTRATION_ID);
                intent.setPackage(appContext.getPackageName());
                intent.putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(appContext));
                appContext.sendBroadcast(intent);
            }
        });
    }

    /**
     * Sets the alias; the callback, if any, hears success (code 0) on the main thread.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }

    /**
     * The same id for the same app on every call and every run.
     */
    public static String getRegistrationID(Context context) {
        // Derived from the package name's hash: the mask keeps 32 bits, which give up to 8 hex
        // digits padded with zeros to 16. JPush's service issues this id instead.
        return String.format("%016x", context.getPackageName().hashCode() & 0xffffffffL);
    }

    private static synchronized void runOnMain(Runnable runnable) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }
}
