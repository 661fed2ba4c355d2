/*
 * Extends the downloader's listener with one callback for a download becoming ready and one for
 * failure.
 */
package ru.dorvavik.container;

import com.torvibex.component.http_downloader.DownloadListener;

public interface DownloadStateListener2 extends DownloadListener
{

    public abstract void onDownloadReady();

    public abstract void onDownloadError();
}
