/*
 * Uses reflection to change private state of platform widgets: an EditText's cursor drawable and a
 * ViewPager's scroller. Exceptions from the reflective steps are caught and passed to MyLog.error
 * rather than thrown.
 */
package com.galnotor.android.util;

import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galnotor.android.R;
import com.galnotor.android.component.FixedSpeedScroller;
import com.galnotor.common.util.DeviceUtil;

import java.lang.reflect.Field;

public class ReflectUtils {
	
	private static final String TAG = "ReflectUtils";
	
	public static final void setEditCursorColor(EditText editText, int resid){
		if (DeviceUtil.getAndroidSDKVersion() >= 12){
			Field f;
			try {
				// Writes the private mCursorDrawableRes field declared on TextView, only on SDK 12
				// and above.
				f = TextView.class.getDeclaredField("mCursorDrawableRes");
				f.setAccessible(true);
				f.set(editText, R.drawable.rectangle_blue_line_color);
			} catch (Exception e) {
				MyLog.error(TAG, e);
			}
		}
	}
	
	public static final void viewPagerSlowDown(ViewPager vp){
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");   
	        field.setAccessible(true);  
	        FixedSpeedScroller scroller = new FixedSpeedScroller(vp.getContext(),  
	        new AccelerateInterpolator()); 
	        field.set(vp,scroller);  
	        // Setting the duration after installation still works because the ViewPager holds this
	        // same scroller object, so 500 ms applies to later page changes.
	        scroller.setmDuration(500); 
		} catch (Exception e) {
			MyLog.error(TAG, e);
		}
	} 
}
