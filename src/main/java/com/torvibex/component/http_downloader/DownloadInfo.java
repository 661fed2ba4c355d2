package com.torvibex.component.http_downloader;

/**
 * A snapshot of one download handed to the listeners.
 */
public class DownloadInfo {
    public final Request request;
    public final String url;
    public final Status status;
    public final long currentBytes;
    // Bytes per second
    public final long speed;
    private boolean consumed;

    DownloadInfo(Request request, Status status, long currentBytes, long speed) {
        this.request = request;
        this.url = request.url;
        this.status = status;
        this.currentBytes = currentBytes;
        this.speed = speed;
    }

    public static boolean canShowProgress(DownloadInfo info) {
        return info.request.fileSize > 0 && info.currentBytes >= 0;
    }

    /**
     * True for the first caller only, so that one listener reports an outcome.
     */
    public synchronized boolean consume() {
        if (consumed) {
            return false;
        }
        consumed = true;
        return true;
    }
}
