/*
 * Shows the loading spinner late, and only if loading is still in progress and the loading view
 * still carries the tag captured when this runnable was built.
 */
package com.torvibex.dictionary;

import android.view.View;

import ru.dorvavik.container.R;

final class DelayedProgressShow implements Runnable {
    private Object tag;
    final TranslationWebClient owner;

    DelayedProgressShow(TranslationWebClient translationwebclient) {
        owner = translationwebclient;
        // This is a snapshot of the tag at posting time. A newer load replaces the tag, so this
        // runnable then does nothing.
        tag = owner.fragment.loadingView.getTag();
    }

    @Override
    public final void run() {
        if (owner.fragment.inProgress && owner.fragment.loadingView.getTag() == tag)
            owner.fragment.loadingView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }
}
