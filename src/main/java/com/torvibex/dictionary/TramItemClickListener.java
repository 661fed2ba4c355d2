/*
 * Passes a tap on a tram list row to a TramSelectionListener and then closes the popup;
 * TramPopup.show installs one per list it shows.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

/**
 * An {@link android.widget.AdapterView.OnItemClickListener} that reports a newly chosen
 * list element and dismisses the popup.
 */
final class TramItemClickListener implements AdapterView.OnItemClickListener {
    final TramPopup popup;
    final TramItem selected;
    final TramSelectionListener listener;

    TramItemClickListener(final TramPopup popup, final TramItem selected,
                          final TramSelectionListener listener) {
        this.popup = popup;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The item is compared by reference with the one selected when the popup opened, so
        // tapping the current mode sends no callback. The popup is dismissed in both cases.
        if (item != selected) {
            listener.onItemSelected((TramItem) item);
        }
        popup.dismiss();
    }
}
