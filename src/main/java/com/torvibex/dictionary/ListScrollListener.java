package com.torvibex.dictionary;

import android.widget.AbsListView;

import ru.dorvavik.container.AppHelper;

/**
 * An {@link android.widget.AbsListView.OnScrollListener} that hides the keyboard if the user
 * scrolls through a {@link android.widget.ListView}.
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
    final WordsFragmentDictionary dictionary;

    /**
     * Create a {@link ListScrollListener}.
     * @param dictionary The owning fragment.
     */
    ListScrollListener (WordsFragmentDictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a drag by the user hides the keyboard. A fling or programmatic scroll does not.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            AppHelper.hideKeyboard(dictionary.inputField);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Required for interface, but we don't use this method.
    }
}
