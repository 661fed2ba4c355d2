/*
 * Tapping the already selected tab only scrolls it back into view; tapping any other tab selects
 * it and notifies the selection listener.
 */
package com.torvibex.dictionary;

import android.graphics.Rect;
import android.view.View;

final class WordsTabClickListener implements android.view.View.OnClickListener {
    final WordsTabBar tabBar;

    WordsTabClickListener(WordsTabBar wordstabbar) {
        tabBar = wordstabbar;
    }

    @Override
    public final void onClick(View view) {
        TabHolder tabholder = (TabHolder) view.getTag();
        if (tabholder.view.isSelected())
            tabBar.scrollView.requestChildRectangleOnScreen(tabholder.view, new Rect(0, 0, Math.min(tabholder.view.getWidth(), tabBar.tabContainer.getWidth()), 0), false);
        else
            tabBar.selectTab(true, tabholder);
    }
}
