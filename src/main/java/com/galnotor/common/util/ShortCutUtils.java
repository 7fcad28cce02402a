/*
 * Asks the launcher to pin a shortcut to the calling activity, at most once per install, through
 * ShortcutManagerCompat. A flag in private preferences records that a request was accepted. Calls
 * before then repeat the whole check and request.
 */
package com.galnotor.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.galnotor.android.R;

/**
 * Puts a home-screen shortcut to the app once per install: the legacy INSTALL_SHORTCUT broadcast
 * below Android 8, a pin request where the launcher supports it from Android 8 on. The shortcut
 * opens the given activity (the launch screen).
 */
public class ShortCutUtils {

    private static final String FILE_NAME = "RMD_SHORTCUT";
    private static final String KEY_CREATED = "key_shortcut_created";
    private static final String SHORTCUT_ID = "launcher";

    public static void createShortCut(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (sp.getBoolean(KEY_CREATED, false)) {
            return;
        }
        // When the launcher cannot pin, the flag stays unset, and a later call tries again.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            return;
        }

        // The MAIN and LAUNCHER intent on the caller's own class makes the shortcut start the app
        // as the launcher icon does.
        Intent launch = new Intent(activity, activity.getClass());
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);

        String name = activity.getResources().getString(R.string.app_name);
        // The fixed id means every request describes the same shortcut.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(activity, SHORTCUT_ID)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithResource(activity, R.drawable.ic_launcher))
                .setIntent(launch)
                .build();
        // A true return means the launcher took the request. The user may still decline the pin,
        // and the flag is set regardless.
        if (ShortcutManagerCompat.requestPinShortcut(activity, info, null)) {
            sp.edit().putBoolean(KEY_CREATED, true).apply();
        }
    }
}
