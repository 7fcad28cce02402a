/*
 * Serializable draft of a posted message, holding text, a score, a list of Bitmaps and a list of
 * strings. It also implements NoConfusion.
 */
package com.galnotor.android.entity;

import android.graphics.Bitmap;

import com.galnotor.android.interfaces.NoConfusion;

import java.io.Serializable;
import java.util.ArrayList;

public class VPublishMsgEntity implements NoConfusion, Serializable {

	private static final long serialVersionUID = -9039487391612357950L;
	public String content;
	public int score;
	public ArrayList<Bitmap> mListBitmap;
	public ArrayList<String> mList;
}
