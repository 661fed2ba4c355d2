package com.torvibex.dictionary;

import com.evrivo.search.SearchMode;

import ru.dorvavik.container.DialogUtils;
import ru.dorvavik.container.ProductSettingKey;
import ru.dorvavik.container.R;

/**
 * {@link TramSelectionListener} that sets the current search type when a type action item is
 * selected. In demo mode full-text search may offer a purchase instead.
 */
final class SearchTypeListener implements TramSelectionListener {
    final TramOpenListener parent;

    /**
     * Create a {@link SearchTypeListener}.
     * @param parent The listener that opened the dropdown.
     */
    SearchTypeListener(TramOpenListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(TramItem item) {
        SearchMode searchType = item.type;

        // Modes not listed here, such as VOICE or PENREADER, leave the search type unchanged.
        switch (searchType) {
            case HEADWORD:
                parent.dictionary.setSearchType(searchType);
                break;
            case FULLTEXT:
                // In a demo build where the product promises full-text search, choosing it offers
                // a purchase and keeps the current search type.
                if (LaunchApplication.isDemo() && ProductSettingKey.isPromiseFtsInDemo
                        (parent.source)) {
                    // BuyRunnable runs when the dialog's action is confirmed.
                    DialogUtils.showCancelableDialog(parent.dictionary.activity,
                            parent.dictionary.getString(R.string.full_search_buy),
                            parent.dictionary.getString(R.string.in_app_buy),
                            new BuyRunnable(this));
                } else {
                    parent.dictionary.setSearchType(searchType);
                }
                break;
            case WILDCARD:
            case SIMILAR:
            case ANAGRAM:
                // These have no special setup, so just set the search type.
                parent.dictionary.setSearchType(searchType);
                break;
        }
    }
}
