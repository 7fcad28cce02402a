package com.galnotor.android;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import android.widget.TextView;

import com.galnotor.android.activity.HomeActivity;
import com.galnotor.android.activity.MainActivity;
import com.galnotor.android.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void splashAsksForPermissionsThenOpensMainAfterTwoSeconds() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        View content = splash.findViewById(android.R.id.content);
        assertNotNull(content);

        // the missing permissions are asked for; startup goes on though none is granted
        assertNotNull(Shadows.shadowOf(splash).getLastRequestedPermission());
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        waitFor("the delayed start", () -> {
            advance(2100);
            return splash.isFinishing();
        });
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void normalAuditGivesHomeOrderMineTabs() throws Exception {
        MainActivity main = startApp("0");
        assertEquals("首页", ((TextView) main.findViewById(R.id.btn_txt_first)).getText().toString());
        assertEquals("订单", ((TextView) main.findViewById(R.id.btn_txt_second)).getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.btn_txt_third)).getText().toString());
        assertEquals(HomeActivity.class.getName(), tabIntent(main, 0).getComponent().getClassName());
    }
}
