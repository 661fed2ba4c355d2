/*
 * Turns each download status change into updates of a progress dialog. While connecting, or when
 * byte progress can't be shown, the bar is indeterminate; otherwise it shows bytes and a
 * percentage. Success hands the file and extra object to the callback and closes the dialog. Each
 * failure status picks one error message, which replaces the dialog with an alert whose try-again
 * button runs RetryRunnable. RetryRunnable reads this listener's fields to start the same download
 * again. Canceled and paused statuses leave the dialog as it is.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvibex.component.http_downloader.DownloadInfo;
import com.torvibex.component.http_downloader.DownloadListener;
import com.evrivo.publisher.PublisherProfile;

import java.io.File;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.R;

final class DownloadProgressListener implements DownloadListener {
    final Activity activity;
    final String baseName;

    final AlertDialog dialog;
    final DownloadCallback callback;

    final Object extra;
    final TextView percentView;

    final ProgressBar progressBar;
    final TextView statusView;
    final long baseId;
    final File file;

    /**
     * The two TextViews are told apart only by position: the first becomes the status label and
     * the fourth argument becomes the percent label, so swapping them at a call site silently
     * mislabels the dialog.
     */
    DownloadProgressListener(TextView textview, Activity activity1, ProgressBar progressbar, TextView textview1, DownloadCallback downloadcallback, File file1,
                             Object obj, AlertDialog alertdialog, String s, long l) {
        statusView = textview;
        activity = activity1;
        progressBar = progressbar;
        percentView = textview1;
        callback = downloadcallback;
        file = file1;
        extra = obj;
        dialog = alertdialog;
        baseName = s;
        baseId = l;
    }

    @Override
    public final void onDownloadChanged(DownloadInfo downloadinfo, Type type) {
        // Stays null for every non-error status; a non-null message after the switch is what
        // triggers the error alert.
        String s = null;
        switch (downloadinfo.status) {
            case CANCELED:
                break;

            case CONNECTING:
                statusView.setText(PublisherProfile.getInstance().getDownloadingText(activity));
                progressBar.setIndeterminate(true);
                // INVISIBLE, so the percent label keeps its layout space.
                percentView.setVisibility(View.INVISIBLE);

                break;

            case DOWNLOADING:
                // Falls back to the same indeterminate display as CONNECTING when canShowProgress
                // reports that byte-based progress cannot be shown.
                if (!DownloadInfo.canShowProgress(downloadinfo)) {
                    statusView.setText(PublisherProfile.getInstance().getDownloadingText(activity));
                    progressBar.setIndeterminate(true);
                    percentView.setVisibility(View.INVISIBLE);
                } else {
                    // The ratio is computed in double and truncated toward zero, so 1,500,000 of
                    // 4,000,000 bytes gives 37.5 and shows as 37%.
                    int i1 = (int) (((double) downloadinfo.currentBytes / (double) downloadinfo.request.fileSize) * 100d);
                    statusView.setText(activity.getString(R.string.download_size_of, new Object[]{
                            AppHelper.formatFileSize(downloadinfo.currentBytes),
                            AppHelper.formatFileSize(downloadinfo.request.fileSize)}));
                    percentView.setText((new StringBuilder()).append(i1).append("%").toString());
                    percentView.setVisibility(View.VISIBLE);
                    progressBar.setIndeterminate(false);
                    progressBar.setProgress(i1);
                }

                break;

            case SUCCESSFULL:
                // The callback runs before the dialog is dismissed, while the dialog is still on
                // screen.
                callback.onDownloaded(file, extra);
                dialog.dismiss();

                break;

            case PAUSED:
                break;

            // Both statuses share the check-network message.
            case NETWORK_UNAVAILABLE:
            case HTTP_DATA_ERROR:
                s = activity.getString(R.string.cant_download_base_check_network);

                break;

            case FILE_ERROR:
                s = activity.getString(R.string.cant_download_base_fs_error);

                break;

            case STORAGE_INSUFFICIENT_SPACE:
                s = activity.getString(R.string.cant_download_base_ext_storage_insufficient_space);

                break;

            // Every HTTP-code, resume and redirect failure shares the try-later message.
            case HTTP_CODE_all_UNHANDLED_OTHER:
            case HTTP_CODE_503_UNAVAILABLE:
            case HTTP_CODE_500_INTERNAL_ERROR:
            case HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER:
            case HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT:
            case HTTP_CANNOT_RESUME:
            case TOO_MANY_REDIRECTS:
                s = activity.getString(R.string.cant_download_base_try_later);

                break;

            case UNKNOWN_ERROR:
                s = activity.getString(R.string.cant_download_base);

                break;

            default:
                // Any status without a case here throws, so a newly added status needs its own
                // case.
                throw new IllegalArgumentException();
        }

        if (s != null) {
            // The progress dialog is closed first, then an alert with this message is shown; its
            // neutral try-again button runs a RetryRunnable that holds this listener.
            dialog.dismiss();
            ru.dorvavik.container.DialogUtils.showDialogWithNeutral(
                    activity, android.R.drawable.ic_dialog_alert,
                    R.string.shdd_error, s,
                    activity.getString(R.string.try_again),
                    new RetryRunnable(this));
        }
    }
}
