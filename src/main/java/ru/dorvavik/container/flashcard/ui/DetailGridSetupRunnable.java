/*
 * Deferred step that builds a CardArrayAdapter from the detail fragment's cards, list mode and web
 * widget, stores it on the fragment and attaches it to the grid.
 */
package ru.dorvavik.container.flashcard.ui;

import android.widget.GridView;

import ru.dorvavik.container.flashcard.ui.adapter.CardArrayAdapter;

final class DetailGridSetupRunnable implements Runnable {
    final FCDetailSettingsFragment fragment;
    final GridView gridView;

    DetailGridSetupRunnable(FCDetailSettingsFragment fragment, GridView gridView) {
        this.fragment = fragment;
        this.gridView = gridView;
    }

    public final void run() {
        fragment.adapter = new CardArrayAdapter(fragment.getActivity(), this.gridView, fragment.cards, fragment.launchMode, fragment.webWidget);
        gridView.setAdapter(fragment.adapter);
    }
}
