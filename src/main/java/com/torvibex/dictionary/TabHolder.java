/*
 * Binds a tab's info, its inflated view and its word-list state; the byte constructor argument is
 * ignored.
 */
package com.torvibex.dictionary;

import android.view.View;

final class TabHolder {
    final TabInfo info;
    final WordListState state;
    final View view;

    private TabHolder(TabInfo tabinfo, View view1, WordListState wordliststate) {
        info = tabinfo;
        view = view1;
        state = wordliststate;
    }

    TabHolder(TabInfo tabinfo, View view1, WordListState wordliststate, byte b) {
        this(tabinfo, view1, wordliststate);
    }
}
