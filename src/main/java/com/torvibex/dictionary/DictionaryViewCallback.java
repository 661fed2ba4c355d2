/*
 * Touch bridge that forwards touch events to the fragment's list and, on release, flips the
 * dictionary direction and switches the fragment to the matching list.
 */
package com.torvibex.dictionary;

import android.view.MotionEvent;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryTouchHandler;

final class DictionaryViewCallback implements DictionaryTouchHandler {
    final WordsFragmentDictionary fragment;

    DictionaryViewCallback(WordsFragmentDictionary aFragment) {
        fragment = aFragment;
    }

    @Override
    public final Dictionary getDictionary() {
        return fragment.getDictionary();
    }

    @Override
    public final void onTouch(MotionEvent event) {
        fragment.listView.dispatchTouchEvent(event);
    }

    @Override
    public final void onRelease() {
        Dictionary dict = fragment.getDictionary();
        // The direction flips first so that the lookup below uses the new current list id.
        dict.switchCurrentDirection();
        int index = AppUtils.findMatchingWordList(dict, dict.getCurrentListId(), null);
        // A negative index means no matching list, so the current list selection is kept.
        if (index >= 0) {
            dict.selectList(index);
        }
        // A search runs only when switchDictionary returns true.
        if (fragment.switchDictionary(dict.getCurrentListId())) {
            fragment.performSearch();
        }
    }
}
