/*
 * Horizontal tab strip for word lists. addTab inflates each tab into the container with separators
 * between tabs, and clicks reach selectTab through WordsTabClickListener. selectTab clears the
 * selected flag on all tab views and saves the outgoing tab's list state. It then marks the new
 * tab, stores its title as the last tab in CoreSettings and posts a scroll to bring it on screen.
 * selectSavedTab reselects the stored title, falling back to the first tab.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivo.core.CoreSettings;

import java.util.Iterator;
import java.util.LinkedList;

import ru.dorvavik.container.R;

final class WordsTabBar {
    private TabSelectionListener listener;
    Context context;
    Handler handler;
    HorizontalScrollView scrollView;
    /**
     * Null until the first selectTab; after that it is the last tab passed to it.
     */
    TabHolder selectedTab;
    LinearLayout tabContainer;
    /**
     * Created by the first addTab; null before, so selectTab and selectSavedTab must not run
     * earlier.
     */
    LinkedList tabs;

    public WordsTabBar(Context context1, HorizontalScrollView horizontalscrollview, TabSelectionListener tabselectionlistener) {
        context = context1;
        // Tied to the constructing thread, so the deferred scroll runs on that thread.
        handler = new Handler();
        scrollView = horizontalscrollview;
        tabContainer = (LinearLayout) horizontalscrollview.findViewById(R.id.tabc);
        listener = tabselectionlistener;
    }

    // Inflates a tab view (preceded by a separator unless it is the first one) and registers it.
    static void addTab(WordsTabBar tabBar, TabInfo info, WordListState state) {
        if (tabBar.tabs == null) {
            tabBar.tabs = new LinkedList();
        }
        LayoutInflater inflater = LayoutInflater.from(tabBar.context);
        if (!tabBar.tabs.isEmpty()) {
            // The separator is attached immediately, before the tab, so the container's children
            // alternate tab, separator, tab; the tab is inflated unattached and added only after
            // it is bound.
            inflater.inflate(R.layout.words_tab_sep, tabBar.tabContainer, true);
        }
        View view = inflater.inflate(R.layout.words_tab, tabBar.tabContainer, false);
        TabHolder tabholder = new TabHolder(info, view, state, (byte) 0);
        // The holder stored as the tag is how the click listener finds the tab from its view.
        view.setTag(tabholder);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(info.iconResId);
        ((TextView) view.findViewById(R.id.text)).setText(info.title);
        view.setOnClickListener(new WordsTabClickListener(tabBar));
        tabBar.tabContainer.addView(view);
        tabBar.tabs.add(tabholder);
    }

    static void scrollToTab(WordsTabBar tabBar, TabHolder tabholder) {
        // Reveals the tab's leading part with its width clamped to the container, so a 400 px tab
        // in a 250 px container requests 250 px.
        tabBar.scrollView.requestChildRectangleOnScreen(tabholder.view, new Rect(0, 0, Math.min(tabholder.view.getWidth(), tabBar.tabContainer.getWidth()), 0), false);
    }

    /**
     * The flag decides whether the listener is told; selecting the current tab again still saves
     * its scroll state and its title.
     */
    final void selectTab(boolean flag, TabHolder tabholder) {
        Iterator iterator = tabs.iterator();
        do {
            if (!iterator.hasNext())
                break;
            ((TabHolder) iterator.next()).view.setSelected(false);
        } while (true);

        if (selectedTab != null)
            selectedTab.state.scrollState = selectedTab.state.listView.onSaveInstanceState();
        selectedTab = tabholder;
        selectedTab.view.setSelected(true);
        // The saved key is the tab's visible title, so selectSavedTab picks the first of two tabs
        // with the same title.
        CoreSettings.setLastTab(((TextView) tabholder.view.findViewById(R.id.text)).getText().toString());
        CoreSettings.save(context);
        // The scroll is posted rather than done now, letting ScrollToSelectedRunnable wait until
        // the scroll view has a width.
        handler.post(new ScrollToSelectedRunnable(this));
        if (flag)
            listener.onTabSelected(selectedTab);
    }

    // Selects the tab whose title was saved last, or the first tab if none matches.
    static void selectSavedTab(WordsTabBar tabBar) {
        Iterator iterator = tabBar.tabs.iterator();
        TabHolder tabholder;
        do {
            if (!iterator.hasNext()) {
                tabholder = null;
                break;
            }
            tabholder = (TabHolder) iterator.next();
        } while (!((TextView) tabholder.view.findViewById(R.id.text)).getText().toString().equals(CoreSettings.getLastTab()));
        // With no tabs, getFirst throws NoSuchElementException.
        tabBar.selectTab(true, tabholder == null ? (TabHolder) tabBar.tabs.getFirst() : tabholder);
    }
}
