package com.evrivo.translation;

import com.evrivo.core.WordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The words a translation view showed, for back and forward. Showing a new word drops the words
 * ahead of the current one.
 */
public final class HistoryStack {
    private final List<WordItem> items = new ArrayList<WordItem>();
    private int index = -1;

    /**
     * Records the word shown; the word reached by previous() or next() is not recorded again.
     */
    public final void visit(WordItem item) {
        if (item == null || (index >= 0 && isSame(items.get(index), item))) {
            return;
        }
        while (items.size() > index + 1) {
            items.remove(items.size() - 1);
        }
        items.add(item);
        index++;
    }

    private static boolean isSame(WordItem a, WordItem b) {
        return a == b || (a.getOffset() == b.getOffset() && a.getText() != null && a.getText().equals(b.getText()));
    }

    public final boolean hasPrevious() {
        return index > 0;
    }

    public final boolean hasNext() {
        return index + 1 < items.size();
    }

    public final WordItem previous() {
        return hasPrevious() ? items.get(--index) : null;
    }

    public final WordItem next() {
        return hasNext() ? items.get(++index) : null;
    }
}
