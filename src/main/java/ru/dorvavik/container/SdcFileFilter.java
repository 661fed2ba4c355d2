/*
 * Accepts files whose name ends with ".sdc" (case-sensitive) regardless of the directory, for use
 * with File.list or listFiles.
 */
package ru.dorvavik.container;

import java.io.File;
import java.io.FilenameFilter;

final class SdcFileFilter implements FilenameFilter {
    final DownloadManager downloadManager;

    SdcFileFilter(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public final boolean accept(File dir, String name) {
        return name.endsWith(".sdc");
    }
}
