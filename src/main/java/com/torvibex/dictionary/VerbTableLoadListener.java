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
        // The tab bar is marked first, then the list gets this tab's adapter. The adapter has to
        // be set before the saved state is restored onto its rows.
        fragment.tables.tabBar.select(tabHolder.state.adapter.info);
        tabHolder.state.listView.setAdapter(tabHolder.state.adapter);
        if (tabHolder.state.savedState != null) {
            tabHolder.state.listView.onRestoreInstanceState(tabHolder.state.savedState);
            // The selected item is restored only when a row was checked and the contents still
            // hold a selection.
            if (tabHolder.state.listView.getCheckedItemPosition() != ListView.INVALID_POSITION
                    && fragment.tables.contents.getSelected() != null) {
                tabHolder.state.adapter.setSelectedItem(fragment.tables.contents.getSelected());
            }
        } else {
            // A tab with no saved state starts at its first word.
            fragment.selectFirstWord();
        }

        // Breadcrumbs are refreshed on every tab change.
        fragment.updateBreadcrumbs();
    }
}
