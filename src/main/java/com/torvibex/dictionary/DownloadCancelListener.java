package com.torvibex.dictionary;

import android.content.DialogInterface;

import com.torvibex.component.http_downloader.Downloader;
import com.torvibex.component.http_downloader.Request;

/**
 * A {@link android.content.DialogInterface.OnCancelListener} for a {@link Downloader}
 * that cancels the request when the dialog is cancelled.
 */
final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final Downloader downloader;
    final Request request;

    /**
     * Create a {@link DownloadCancelListener}.
     * @param downloader The downloader running the request.
     * @param request The request to cancel.
     */
    DownloadCancelListener(Downloader downloader, Request request) {
        this.downloader = downloader;
        this.request = request;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        downloader.cancel(request);
    }
}
