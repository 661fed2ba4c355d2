package com.torvibex.dictionary;

import java.util.LinkedList;
import java.util.concurrent.Callable;

/**
 * A {@link Callable} that finds the {@link TramItem} matching the fragment's current
 * search type.
 */
final class SelectedItemCallable implements Callable<Object> {
    final TramOpenListener parent;

    /**
     * Create a {@link SelectedItemCallable}.
     * @param parent The listener holding the items.
     */
    SelectedItemCallable(TramOpenListener parent) {
        this.parent = parent;
    }

    /**
     * Find the {@link TramItem} for the current search type.
     * @return The matching {@link TramItem} or {@code null} if there is none.
     */
    public TramItem findSelected() {
        // The first matching item wins. An empty list gives null.
        TramItem result = null;
        for (TramItem tramItem : (LinkedList<TramItem>) parent.tramItems) {
            if (tramItem.type == parent.dictionary.searchType) {
                result = tramItem;
                break;
            }
        }

        return result;
    }

    @Override
    public Object call() {
        return findSelected();
    }
}
