package com.torvibex.dictionary;

/**
 * A listener interface for tram dropdown contents.
 */
interface TramSelectionListener {
    /**
     * Handle selection of a {@link TramItem}.
     * @param item The selected {@link TramItem}.
     */
    void onItemSelected(TramItem item);
}
