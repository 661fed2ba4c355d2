/*
 * Per-tab navigation state: the list view, its folder adapter, a saved scroll state, a path of
 * integer indexes and a stack of (word item, parcelable) history pairs.
 */
package com.torvibex.dictionary;

import android.os.Parcelable;
import android.util.Pair;
import android.widget.ListView;

import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.FolderAdapter;

import java.util.LinkedList;

final class WordListState {
    final ListView listView;
    LinkedList pathStack;
    LinkedList historyStack;
    android.os.Parcelable scrollState;
    FolderAdapter source;

    WordListState(ListView listview, FolderAdapter folderadapter) {
        listView = listview;
        source = folderadapter;
        pathStack = new LinkedList();
        historyStack = new LinkedList();
    }

    WordListState(ListView listview, FolderAdapter folderadapter, byte b) {
        this(listview, folderadapter);
    }

    // Replaces the path with a copy of the given one extended by the index.
    static LinkedList pushPath(WordListState state, LinkedList path, int index) {
        // Copying keeps the caller's list unchanged, so path [2] with index 5 gives a new list [2,
        // 5].
        state.pathStack = new LinkedList(path);
        state.pathStack.add(Integer.valueOf(index));
        return state.pathStack;
    }

    static void pushHistory(WordListState state, WordItem item, Parcelable parcelable) {
        // The newest entry goes first, so popHistory returns the most recently pushed pair.
        state.historyStack.addFirst(new Pair(item, parcelable));
    }

    static boolean hasPath(WordListState state) {
        return !state.pathStack.isEmpty();
    }

    static Pair popHistory(WordListState state) {
        // Throws NoSuchElementException when the history is empty.
        return (Pair) state.historyStack.removeFirst();
    }

    static LinkedList popPath(WordListState state) {
        // Removes the last index in place, so the list returned by the previous pushPath changes
        // too; on an empty path remove(-1) throws IndexOutOfBoundsException.
        state.pathStack.remove(state.pathStack.size() - 1);
        return state.pathStack;
    }

    /**
     * The list view, adapter and scroll state are left as they are.
     */
    static void clear(WordListState state) {
        state.pathStack.clear();
        state.historyStack.clear();
    }
}
