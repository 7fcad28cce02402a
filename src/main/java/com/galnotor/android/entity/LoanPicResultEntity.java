/*
 * Result of taking or picking photos: all the chosen paths, their count, and the first path for
 * single-photo use.
 */
package com.galnotor.android.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拍照或相册选图的结果
 */
public class LoanPicResultEntity implements Serializable {
    public String path;              // 第一张图片的路径
    public int size;                 // 选中图片的数量
    public ArrayList<String> mPaths; // 选中图片的路径
}
