/*
 * When run, sends the need-download-last-base message string to the callback; in
 * DictionaryLauncher.selectProduct that callback turns it into a yes/no prompt.
 */
package ru.dorvavik.container;

import com.torvibex.ActionBarActivity;

final class NeedDownloadRunnable implements Runnable {

    final Transformer callback;
    final ActionBarActivity activity;

    NeedDownloadRunnable(Transformer callback, ActionBarActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        callback.transform(activity.getString(R.string.need_download_last_base_before_continue));
    }
}
