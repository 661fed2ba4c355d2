/*
 * Holds one search-mode entry for the tram list: resource ids for its normal and selected icons,
 * its label and its info text, plus its SearchMode.
 */
package com.torvibex.dictionary;

import com.evrivo.search.SearchMode;

/**
 * A 'tram item' list element.
 */
final class TramItem {
    final int iconRes;
    final int selectedIconRes;
    final int label;
    final int infoRes;
    SearchMode type;

    TramItem(int iconRes, int selectedIconRes, int label, int infoRes, SearchMode type) {
        this.iconRes = iconRes;
        this.selectedIconRes = selectedIconRes;
        this.label = label;
        this.infoRes = infoRes;
        this.type = type;
    }
}
