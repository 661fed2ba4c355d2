/*
 * Forwards the item chosen in the method popup back to the click listener that showed it.
 */
package com.torvibex.dictionary;

final class MethodMenuCallback implements TramSelectionListener {
    final MethodMenuClickListener parent;

    MethodMenuCallback(MethodMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onItemSelected(TramItem item) {
        parent.performAction(item);
    }
}
