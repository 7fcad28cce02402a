/*
 * Orders files by last-modified time, oldest first; equal times compare as equal.
 */
package com.galnotor.android.compare;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        return Long.compare(lhs.lastModified(), rhs.lastModified());
    }

}
