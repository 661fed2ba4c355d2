/*
 * Delayed step posted by WordChangeListener.onWordChanged. It calls updateWord only if the
 * fragment is not released, the activity is not finishing, the app state is ready, and the view
 * still shows the recorded word.
 */
package com.torvibex.dictionary;

final class DeferredWordUpdate implements Runnable {
    final WordChangeListener listener;

    DeferredWordUpdate(WordChangeListener wordchangelistener) {
        listener = wordchangelistener;
    }

    @Override
    public final void run() {
        // This is a reference comparison, so if the user has moved to another word before the
        // delay runs, the stale update is dropped.
        if (!listener.fragment.released
                && !listener.fragment.activity.isFinishing()
                && listener.fragment.appState.isReady()
                && listener.pendingWord == listener.fragment.translationView
                .getCurrentItem())
            listener.updateWord();
    }
}
