// Stand-in for the SiliCompressor video compression library, which no registry serves: only the members the app
// calls. It does not re-encode: the video is copied as it is into the target folder.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SiliCompressor {

    private SiliCompressor() {
    }

    /**
     * The copy needs no context; the argument is taken as callers pass it.
     */
    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /**
     * Writes the "compressed" video into destinationDir (made if missing) as VIDEO_yyyyMMdd_HHmmss.mp4
     * and returns the new file's path. Runs on the caller's thread.
     *
     * @param videoFilePath a file path or a file: URI
     * @throws URISyntaxException if videoFilePath is a malformed file: URI
     * @throws IOException        if the video cannot be read or the copy written
     */
    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException, IOException {
        String sourcePath = videoFilePath;
        if (sourcePath.startsWith("file:")) {
            sourcePath = new URI(sourcePath).getPath();
        }
        File source = new File(sourcePath);

        File dir = new File(destinationDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String name = "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        File target = new File(dir, name);

        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return target.getAbsolutePath();
    }
}
