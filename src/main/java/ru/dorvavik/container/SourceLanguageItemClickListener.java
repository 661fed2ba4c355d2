/*
 * Applies a source language picked from the popup built by SourceLanguageMenuListener, then
 * reopens the product view.
 */
package ru.dorvavik.container;

import android.support.v7.widget.PopupMenu;
import android.util.Pair;
import android.view.MenuItem;

import java.util.ArrayList;

final class SourceLanguageItemClickListener implements PopupMenu.OnMenuItemClickListener {
    private final SourceLanguageMenuListener menuListener;
    private final ArrayList<Pair<String, String>> list;

    SourceLanguageItemClickListener(SourceLanguageMenuListener menuListener, ArrayList<Pair<String, String>> list) {
        this.menuListener = menuListener;
        this.list = list;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Item ids are positions in this list, so it must be the same options list the menu was
        // built from.
        String first = list.get(item.getItemId()).first;
        if (!menuListener.languages.getFirstLanguage().equals(first)) {
            menuListener.languages.setFirstLanguage(first);
            // Picking the current language does nothing. Otherwise tablets reopen the last product
            // and phones pass null.
            menuListener.fragment.openProduct(LayoutUtils.isTablet() ? menuListener.fragment.lastProduct : null);
        }
        return true;
    }
}
