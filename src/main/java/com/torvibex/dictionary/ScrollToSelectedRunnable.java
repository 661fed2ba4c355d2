/*
 * Scrolls the tab bar so the selected tab's leading edge is on screen, clamping the requested
 * width to the tab container's width.
 */
package com.torvibex.dictionary;

import android.graphics.Rect;
import android.view.View;

final class ScrollToSelectedRunnable implements Runnable {
    final WordsTabBar tabBar;

    ScrollToSelectedRunnable(WordsTabBar wordstabbar) {
        tabBar = wordstabbar;
    }

    /**
     * Only a visible scroll view with zero width is waited for; a hidden one scrolls at once.
     */
    @Override
    public final void run() {
        // Retry until the visible scroll view has been laid out.
        if (tabBar.scrollView.getVisibility() == View.VISIBLE && tabBar.scrollView.getWidth() == 0)
            tabBar.handler.post(this);
        else
            tabBar.scrollView.requestChildRectangleOnScreen(tabBar.selectedTab.view, new Rect(0, 0, Math.min(tabBar.selectedTab.view.getWidth(), tabBar.tabContainer.getWidth()), 0), false);
    }
}
