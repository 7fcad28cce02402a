/*
 * Static picture helpers: shaping a bitmap into a circle or a rounded rectangle, finding the
 * newest photo in the camera folder, collecting picked gallery paths from a result Intent, and
 * spotting GIFs. Rounding paints the source through a BitmapShader into a new ARGB_8888 bitmap.
 * Gallery results prefer the in-app picker's list and otherwise resolve the Intent's Uri through
 * getPathFromUri.
 */
package com.galnotor.common.pic;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.galnotor.android.compare.FileComparator;
import com.galnotor.android.util.IntentUtils;
import com.galnotor.android.util.MyLog;
import com.galnotor.common.file.SDCardUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /**
     * Type passed by PicListViewManager for round user icons; any other type gives rounded corners.
     */
    private static final int TYPE_CIRCLE = 2;

    /**
     * 圆形或圆角图片. Type 2 cuts the centre square into a circle; any other type keeps the whole
     * picture with corners rounded by a tenth of its shorter side. Null in, null out.
     */
    public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap, int type) {
        // A recycled bitmap cannot be drawn, so it is returned as is instead of being passed to
        // the shader.
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        try {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP matters only outside the bitmap, and every shape drawn here lies inside it.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Bitmap output;
            if (type == TYPE_CIRCLE) {
                int size = Math.min(w, h);
                output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                // Shift the picture so its centre square lands on the canvas.
                canvas.translate(-(w - size) / 2f, -(h - size) / 2f);
                float r = size / 2f;
                // For example, a 200x100 picture gives size 100 and a shift of -50 on x, so this
                // circle at (100,50) with radius 50 fills the 100x100 output.
                canvas.drawCircle(w / 2f, h / 2f, r, paint);
            } else {
                output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                // For example, a 300x200 picture gets a corner radius of 20.
                float radius = Math.min(w, h) / 10f;
                canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
            }
            return output;
        } catch (OutOfMemoryError e) {
            MyLog.error(TAG, e);
            return bitmap;
        }
    }

    /**
     * 拍照目录中最新的一张图片的路径, "" when there is none. Empty files (a capture that was
     * cancelled) and non-picture files (videos share the folder) are skipped.
     */
    public static String getCammerLatestPath() {
        File dir = new File(SDCardUtil.getSDCardCamerPath());
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile() && f.length() > 0 && isPicName(f.getName());
            }
        });
        // listFiles gives null when the folder cannot be listed, which is treated like an empty
        // folder.
        if (files == null || files.length == 0) {
            return "";
        }
        // FileComparator decides the order, and the last element after sorting is the one
        // returned.
        Arrays.sort(files, new FileComparator());
        return files[files.length - 1].getAbsolutePath();
    }

    /**
     * Paths picked in PhotoAlblumActivity (its key_public list), or the single picture of a
     * system picker's Uri. Never null.
     */
    public static ArrayList<String> getGalleryImgPath(Activity activity, Intent data) {
        ArrayList<String> paths = new ArrayList<String>();
        if (data == null) {
            return paths;
        }
        ArrayList<String> picked = data.getStringArrayListExtra(IntentUtils.PARA_KEY_PUBLICK);
        // A non-null list, even an empty one, means the in-app album answered, so the Uri is not
        // consulted. Empty entries are dropped.
        if (picked != null) {
            for (String p : picked) {
                if (!TextUtils.isEmpty(p)) {
                    paths.add(p);
                }
            }
            return paths;
        }
        // A system picker yields at most one picture, through getData.
        String path = getPathFromUri(activity, data.getData());
        if (!TextUtils.isEmpty(path)) {
            paths.add(path);
        }
        return paths;
    }

    /**
     * A GIF by its file header ("GIF8"), or by its name when the file cannot be read.
     */
    public static boolean isGif(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[4];
            // A file shorter than four bytes falls through to the name check.
            if (in.read(head) == 4) {
                // Matches both GIF87a and GIF89a, which share the GIF8 prefix.
                return head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
            }
        } catch (IOException e) {
            // unreadable: fall back to the name
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    MyLog.error(TAG, e);
                }
            }
        }
        // Reached on a read error or a short file. The extension check ignores case.
        return path.toLowerCase(Locale.US).endsWith(".gif");
    }

    private static boolean isPicName(String name) {
        String lower = name.toLowerCase(Locale.US);
        // Only jpg, jpeg and png count, so other picture types such as gif are skipped too.
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }

    private static String getPathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor c = null;
        try {
            // Other Uris, such as media store content Uris, are queried for their DATA column. A
            // provider without that column, or an empty cursor, yields null, and the cursor is
            // always closed.
            c = activity.getContentResolver().query(uri,
                    new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (c != null && c.moveToFirst()) {
                return c.getString(0);
            }
        } catch (Exception e) {
            MyLog.error(TAG, e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }
}
