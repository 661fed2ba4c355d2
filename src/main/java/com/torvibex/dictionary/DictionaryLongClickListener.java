/*
 * Long-click handler that shows an info popup for one input method, anchored to the method view,
 * and consumes the event.
 */
package com.torvibex.dictionary;

import android.view.View;

import ru.dorvavik.container.R;

final class DictionaryLongClickListener implements View.OnLongClickListener {
    final WordsFragmentDictionary fragment;

    DictionaryLongClickListener(WordsFragmentDictionary fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Uses the first value of inputMethods; an empty map would make next() throw.
        TramInfoPopup.show(new TramInfoPopup(fragment.activity),
                fragment.inputMethods.values().iterator().next(),
                fragment.getView().findViewById(R.id.methodc));
        return true;
    }
}
