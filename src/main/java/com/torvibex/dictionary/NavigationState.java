/*
 * Navigation state for one entry: a path of list indexes and a stack of saved scroll positions
 * paired with their word items. The static helpers act on the instance passed in, and the scroll
 * stack is created on first push.
 */
package com.torvibex.dictionary;

import android.os.Parcelable;
import android.util.Pair;

import com.evrivo.core.WordItem;

import java.util.LinkedList;

final class NavigationState {
    LinkedList indexes;
    LinkedList scrollStates;

    // Replaces the index path with a copy of the given one plus the new index.
    static LinkedList appendIndex(NavigationState state, LinkedList path, int index) {
        // A fresh copy is made, so the caller's path list is not changed.
        state.indexes = new LinkedList(path);
        state.indexes.add(Integer.valueOf(index));
        return state.indexes;
    }

    static void pushScrollState(NavigationState state, WordItem item, Parcelable scrollState) {
        if (state.scrollStates == null) {
            state.scrollStates = new LinkedList();
        }
        // Adding at the front makes the list a stack, and popScrollState removes the newest pair.
        state.scrollStates.addFirst(new Pair<>(item, scrollState));
    }

    static boolean hasIndexes(NavigationState state) {
        return state.indexes != null && !state.indexes.isEmpty();
    }

    static LinkedList removeLastIndex(NavigationState state) {
        // The index list must be non-empty, so callers check hasIndexes first.
        state.indexes.remove(state.indexes.size() - 1);
        return state.indexes;
    }

    static Pair popScrollState(NavigationState state) {
        return (Pair) state.scrollStates.removeFirst();
    }
}
