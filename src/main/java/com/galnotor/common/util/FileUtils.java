/*
 * Copies one file to another path through FileChannel.transferTo after checking both paths and
 * creating the destination folder. Both streams are closed in finally, each through close, which
 * logs rather than throws.
 */
package com.galnotor.common.util;

import android.text.TextUtils;

import com.galnotor.android.util.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * 复制大文件(通过FileChannel). Returns false when the source is missing or the copy fails;
     * the destination's folder is created when needed and an old destination is overwritten.
     */
    public static boolean copyBigFile(String srcPath, String destPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            return false;
        }
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the folder cannot be made, opening the output
            // stream throws, and the method returns false.
            parent.mkdirs();
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(src);
            // FileOutputStream truncates an existing destination before writing.
            out = new FileOutputStream(dest);
            FileChannel inChannel = in.getChannel();
            FileChannel outChannel = out.getChannel();
            long size = inChannel.size();
            long pos = 0;
            while (pos < size) {
                // transferTo may move fewer bytes than asked, so the loop resumes from pos. E.g. a
                // 10 MB source that moves 8 MB on the first call is finished by a second call
                // asking for 2 MB from offset 8 MB.
                pos += inChannel.transferTo(pos, size - pos, outChannel);
            }
            return true;
        } catch (IOException e) {
            MyLog.error(TAG, e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                MyLog.error(TAG, e);
            }
        }
    }
}
