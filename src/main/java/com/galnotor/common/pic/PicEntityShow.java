/*
 * Carries one image request through the loader: target view, decoded bitmap, URL, page name,
 * rounding type, display speed and an optional listener.
 */
package com.galnotor.common.pic;

import android.graphics.Bitmap;
import android.view.View;

import com.galnotor.common.pic.listener.IPicDownLoadListener;

public class PicEntityShow {
	
	public static final int SHOW_TYPE_NORMAL = 0;
	public static final int SHOW_TYPE_SLOW = 10;
	
	public View imgView;
	public Bitmap bitmap;
	public String url;
	public String pageName;
	public int picType;
	public int showType;
	public IPicDownLoadListener mPicDownListener;
}
