package com.torvibex.dictionary;

import com.evrivo.core.StringCallback;

/**
 * A {@link Runnable} that hands {@link #text} to a {@link StringCallback}.
 */
final class CallbackRunnable implements Runnable {
    final WordsFragmentDictionary dictionary;
    // The value passed to the callback.
    String text;
    // The object the value gets handed to.
    private StringCallback callback;

    /**
     * Create a {@link CallbackRunnable}.
     *
     * @param callback The object that will handle the result.
     */
    public CallbackRunnable(final WordsFragmentDictionary dictionary, StringCallback callback) {
        this.dictionary = dictionary;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onResult(this.text);
    }
}
