/*
 * When run, sends the open-error, try-redownload message string to the callback; in
 * DictionaryLauncher.selectProduct that callback shows it as a yes/no prompt.
 */
package ru.dorvavik.container;

import com.torvibex.ActionBarActivity;

final class RedownloadErrorRunnable implements Runnable {

    final Transformer callback;
    final ActionBarActivity activity;

    RedownloadErrorRunnable(Transformer callback, ActionBarActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        callback.transform(activity.getString(R.string.base_open_error_try_redownload));
    }
}
