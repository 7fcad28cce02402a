/*
 * One cell of the photo picker grid, holding the display and submit addresses, the local path, and
 * the image data either as bytes or as a Bitmap.
 */
package com.galnotor.android.entity;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择控件中的一格。isAddPic 为 true 时是"添加图片"的占位格。
 */
public class LoanVPicFileEntity {
    public String url;        // 展示地址
    public String upLoadUrl;  // 提交给服务器的地址
    public String filePath;   // 本地路径
    public boolean isAddPic;  // 是否为添加图片的占位格
    public byte[] mBitmapByte;// 图片数据
    public Bitmap mBitmap;    // 图片

    /**
     * 由本地路径列表创建图片格列表，空的路径跳过。paths 为空时返回空列表。
     */
    public static List<LoanVPicFileEntity> buildPicList(ArrayList<String> paths) {
        List<LoanVPicFileEntity> list = new ArrayList<LoanVPicFileEntity>();
        if (paths != null) {
            for (String path : paths) {
                // Example: ["a.jpg", "", null, "b.jpg"] gives two cells, for a.jpg and b.jpg, each
                // with only filePath set.
                if (path == null || path.length() == 0) {
                    continue;
                }
                LoanVPicFileEntity entity = new LoanVPicFileEntity();
                entity.filePath = path;
                // Set explicitly so that a built cell is never taken for the add placeholder.
                entity.isAddPic = false;
                list.add(entity);
            }
        }
        return list;
    }
}
