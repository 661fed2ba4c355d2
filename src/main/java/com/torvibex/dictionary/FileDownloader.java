/*
 * Downloads a URL to a target file behind a progress dialog. download first checks the network.
 * Without it, an error dialog offers a retry that runs DictionaryLoadRunnable with the same
 * arguments. With a network and a size of zero or less, ContentLengthTask looks up the length and
 * reports to DictionaryLoadCallback. With a known size, showDownloadDialog queues a Request on a
 * new Downloader and shows a cancelable dialog. DownloadProgressListener then drives that dialog's
 * progress views and the final callback.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvibex.component.http_downloader.Downloader;
import com.torvibex.component.http_downloader.Request;

import java.io.File;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DialogUtils;
import ru.dorvavik.container.R;

public final class FileDownloader {
    public static void download(Activity activity, String s, long l, File file, Object obj, DownloadCallback downloadcallback) {
        if (!AppHelper.isNetworkConnected(activity)) {
            DialogUtils.showDialogWithNeutral(activity, android.R.drawable.ic_dialog_alert, R.string.shdd_error, activity
                    .getString(R.string.cant_start_download_network_unavailable), activity.getString(R.string.try_again), new DictionaryLoadRunnable(activity, s, l, file, obj, downloadcallback));
        } else {
            // The short overload passes -1, so it always lands here; for example, 0 also counts as
            // unknown.
            if (l <= 0L) {
                DictionaryLoadCallback dictionaryloadcallback = new DictionaryLoadCallback(activity, s, file, obj, downloadcallback);
                (new ContentLengthTask(s, dictionaryloadcallback)).execute(new Void[0]);
            } else {
                showDownloadDialog(activity, s, l, file, obj, downloadcallback);
            }
        }
    }

    /**
     * Passes size -1 to force the length lookup, and passes a null extra object through to the
     * callback.
     */
    public static void download(Activity activity, String s, File file, DownloadCallback downloadcallback) {
        download(activity, s, -1L, file, null, downloadcallback);
    }

    static void showDownloadDialog(Activity activity, String s, long l, File file, Object obj, DownloadCallback downloadcallback) {
        Downloader downloader = new Downloader(activity, null);
        Request request = new Request();
        request.url = s;
        // The target is split into directory and name, because Request takes them separately.
        request.destDir = file.getParentFile();
        request.destFilename = file.getName();
        request.fileSize = l;
        // The integrity check is off and there is no system notification; progress is shown only
        // in this dialog.
        request.noIntegrity = true;
        request.showNotification = false;
        downloader.add(request);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.mpenreader_download, null);
        ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progress_bar);
        TextView textview = (TextView) view.findViewById(R.id.status_left);
        TextView textview1 = (TextView) view.findViewById(R.id.status_right);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true).setView(view);
        // Cancelling the dialog, for example with the back key, hands the downloader and this
        // request to DownloadCancelListener.
        builder.setOnCancelListener(new DownloadCancelListener(
                downloader, request));
        AlertDialog alertdialog = builder.create();
        // A touch outside does not dismiss the dialog, so only an explicit cancel reaches the
        // cancel listener.
        alertdialog.setCanceledOnTouchOutside(false);
        // The listener is set after the dialog is created because it needs the dialog reference;
        // it also carries the URL and size.
        downloader.setListener(new DownloadProgressListener(textview, activity, progressbar, textview1, downloadcallback, file, obj, alertdialog, s, l));
        alertdialog.show();
    }
}
