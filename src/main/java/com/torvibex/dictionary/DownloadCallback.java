/*
 * Receives the downloaded file and the caller's extra object once a download succeeds.
 */
package com.torvibex.dictionary;

import java.io.File;

public interface DownloadCallback {

    public abstract void onDownloaded(File file, Object obj);
}
