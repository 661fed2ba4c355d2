package com.torvibex.dictionary;

import java.util.LinkedList;
import java.util.concurrent.Callable;

import com.evrivo.translation.LinkTarget;

/**
 * A {@link Callable} that checks whether any tab of the fragment matches the link target.
 */
final class VerbMatchCallable implements Callable<Object> {
    final WordsFragmentVerbtabellen fragment;
    final LinkTarget target;

    /**
     * Create a new {@link VerbMatchCallable}.
     * @param fragment The owning fragment.
     * @param target The {@link LinkTarget} we're trying to match against.
     */
    VerbMatchCallable(WordsFragmentVerbtabellen fragment, LinkTarget target) {
        this.fragment = fragment;
        this.target = target;
    }

    public Boolean hasMatch() {
        boolean result = false;
        // Stops at the first tab whose text matches the target's link. With no tabs, the result is
        // false.
        for (TabHolder tabHolder : (LinkedList<TabHolder>) fragment.tabBar.tabs) {
            if (target.dictionaryId == tabHolder.info.id) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public Object call() {
        return hasMatch();
    }
}
