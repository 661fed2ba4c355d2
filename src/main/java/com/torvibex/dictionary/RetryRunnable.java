/*
 * Restarts a failed download by passing the failed listener's activity, base name, id, target
 * file, extra object and callback back to FileDownloader.download, so the retry writes the same
 * file.
 */
package com.torvibex.dictionary;

final class RetryRunnable implements Runnable {
    final DownloadProgressListener downloadListener;

    RetryRunnable(DownloadProgressListener downloadprogresslistener) {
        downloadListener = downloadprogresslistener;
    }

    @Override
    public final void run() {
        FileDownloader.download(
                downloadListener.activity,
                downloadListener.baseName,
                downloadListener.baseId,
                downloadListener.file,
                downloadListener.extra,
                downloadListener.callback);
    }
}
