/*
 * Captures everything a dictionary download needs, so the downloader call can be started later
 * through the Runnable interface with the same arguments it was built with.
 */
package com.torvibex.dictionary;

import android.app.Activity;

import java.io.File;

final class DictionaryLoadRunnable implements Runnable {
    final Object key;
    final Activity activity;
    final File file;
    final String dictName;
    final DownloadCallback listener;
    /**
     * Passed unchanged to the downloader; this class never reads it.
     */
    final long timestamp;

    DictionaryLoadRunnable(Activity activity, String dictName, long timestamp, File file, Object key, DownloadCallback listener) {
        this.activity = activity;
        this.dictName = dictName;
        this.timestamp = timestamp;
        this.file = file;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void run() {
        FileDownloader.download(activity, dictName, timestamp, file, key, listener);
    }
}
