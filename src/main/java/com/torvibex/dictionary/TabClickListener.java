/*
 * Tab click handler that saves the clicked tab's id, then scrolls to the tab if it is already
 * current or selects it otherwise.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.evrivo.core.CoreSettings;
import com.evrivo.widget.TabButton;

final class TabClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    TabClickListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The view must be a TabButton, and the id is saved before either branch runs.
        CoreSettings.saveSelectedTab(((TabButton) view).getTabId());
        if (((TabButton) view).isCurrent()) {
            fragment.scrollToTab((TabButton) view);
        } else {
            fragment.selectTab(view);
        }
    }
}
