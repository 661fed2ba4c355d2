/*
 * Forwards a details-icon click to the adapter's listener, using the row index stored as the
 * view's tag; nothing happens when no listener is set.
 */
package ru.dorvavik.container.flashcard.ui.adapter;

import android.view.View;

final class DetailClickHandler implements View.OnClickListener {
    final FlashcardAdapter adapter;

    DetailClickHandler(FlashcardAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View view) {
        if (adapter.detailClickListener != null) {
            Integer index = (Integer) view.getTag();
            adapter.detailClickListener.onDetailClick(index);
        }
    }
}
