/*
 * Runnable that AppState.dispatchCallback queues on its callback executor; it calls play on the
 * dictionary meta with the stored index.
 */
package com.evrivo.core;

import com.evrivo.wordlist.DictionaryMeta;

final class CallbackTask implements Runnable
{
    final AppState controller;

    final DictionaryMeta callback;

    final int value;

    CallbackTask(AppState controller, DictionaryMeta callback, int value)
    {
        this.controller = controller;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run()
    {
        callback.play(value);
    }
}
