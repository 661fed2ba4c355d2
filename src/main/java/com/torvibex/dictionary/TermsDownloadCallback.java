/*
 * Passes the downloaded file to the terms activity's openDocument and ignores the extra object.
 */
package com.torvibex.dictionary;

import java.io.File;

final class TermsDownloadCallback implements DownloadCallback {
    final TermsOfUseActivity activity;

    TermsDownloadCallback(TermsOfUseActivity termsofuseactivity) {
        activity = termsofuseactivity;
    }

    @Override
    public final void onDownloaded(File file, Object obj) {
        activity.openDocument(file);
    }
}
