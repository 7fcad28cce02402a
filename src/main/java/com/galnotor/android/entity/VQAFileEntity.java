/*
 * Picture slot holding a file path, a bitmap and a flag for the add-picture placeholder.
 */
package com.galnotor.android.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class VQAFileEntity implements Serializable{
	public String filePath;
	public Bitmap mBitmap;
	public boolean isAddPic;
}
