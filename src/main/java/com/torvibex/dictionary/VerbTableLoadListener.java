package com.torvibex.dictionary;

import android.widget.ListView;

/**
 * A {@link TabSelectionListener} for the verb table tabs. It shows the selected tab's list
 * and restores its saved state.
 */
final class VerbTableLoadListener implements TabSelectionListener {
    final WordsFragmentVerbtabellen fragment;

    /**
     * Create a verb table {@link TabSelectionListener}.
     * @param fragment The owning fragment.
     */
    VerbTableLoadListener(WordsFragmentVerbtabellen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabHolder tabHolder) {
        // The tab's list is selected first, then the list view gets its adapter. The adapter has to
        // be set before the saved state is restored onto its rows.
        fragment.activity.dictionaries.selectDictionary(tabHolder.state.source.initialCount);
        tabHolder.state.listView.setAdapter(tabHolder.state.source);
        if (tabHolder.state.scrollState != null) {
            tabHolder.state.listView.onRestoreInstanceState(tabHolder.state.scrollState);
            // The selected item is restored only when a row was checked and the contents still
            // hold a selection.
            if (tabHolder.state.listView.getCheckedItemPosition() != ListView.INVALID_POSITION
                    && fragment.activity.translationFragment != null && fragment.activity.translationFragment.getCurrentItem() != null) {
                tabHolder.state.source.setSelectedItem(fragment.activity.translationFragment.getCurrentItem());
            }
        } else {
            // A tab with no saved state starts at its first word.
            fragment.selectFirstWord();
        }

        // Breadcrumbs are refreshed on every tab change.
        fragment.updateBreadcrumbs();
    }
}
