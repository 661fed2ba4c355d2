/*
 * Callable that returns the first tab in the fragment's tab bar whose info id equals the link
 * target's tab id, or null when none matches.
 */
package com.torvibex.dictionary;

import com.evrivo.translation.LinkTarget;

import java.util.Iterator;
import java.util.concurrent.Callable;

final class WordTabFinder implements Callable {
    final WordsFragmentVerbtabellen fragment;
    final LinkTarget target;

    WordTabFinder(WordsFragmentVerbtabellen verbtabellen, LinkTarget h1) {
        fragment = verbtabellen;
        target = h1;
    }

    public final TabHolder findTab() {
        // The tab bar's tabs list is created by the first addTab and is null before, so this needs
        // at least one tab added.
        Iterator iterator = fragment.tabBar.tabs.iterator();
        TabHolder tabholder;
        do {
            if (!iterator.hasNext())
                return null;
            tabholder = (TabHolder) iterator.next();
        } while (target.tabId != tabholder.info.id);
        return tabholder;
    }

    @Override
    public final Object call() {
        return findTab();
    }
}
