package com.torvibex.component.http_downloader;

public interface DownloadListener {
    /**
     * STATE: the status changed; PROGRESS: only bytes and speed moved on.
     */
    enum Type {
        STATE,
        PROGRESS
    }

    void onDownloadChanged(DownloadInfo info, Type type);
}
