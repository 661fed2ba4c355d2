package com.torvibex.component.http_downloader;

import android.os.StatFs;

import java.io.File;

public class Utils {
    /**
     * The nearest existing parent is asked, so a directory not made yet still has an answer.
     */
    private static StatFs statFs(File file) {
        File dir = file;
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return new StatFs((dir == null ? file : dir).getAbsolutePath());
    }

    public static long getAvailableBytesInFileSystemAt(File file) {
        return statFs(file).getAvailableBytes();
    }

    public static long getTotalBytesInFileSystemAt(File file) {
        return statFs(file).getTotalBytes();
    }

    public static boolean hasEnoughFreeSpaceInFileSystemFor(File file, long bytes) {
        return getAvailableBytesInFileSystemAt(file) >= bytes;
    }
}
