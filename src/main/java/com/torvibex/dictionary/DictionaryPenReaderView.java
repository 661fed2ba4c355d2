/*
 * Pen input view for the dictionary fragment that tells the fragment to refresh its input-method
 * icon whenever the view's visibility changes.
 */
package com.torvibex.dictionary;

import android.content.Context;
import android.view.View;

import com.application.PenReaderInApp.PenReaderView;
import com.input.PenNative.IPenreaderInput;

import ru.dorvavik.container.R;

final class DictionaryPenReaderView extends PenReaderView {
    final WordsFragmentDictionary fragment;

    DictionaryPenReaderView(WordsFragmentDictionary fragment, Context context, IPenreaderInput input, String imeId) {
        super(context, input, null, true, imeId, true, R.drawable.sym_keyboard_space, R.drawable.arrow_down_float);

        this.fragment = fragment;
    }

    @Override
    protected final void dispatchVisibilityChanged(View changedView, int visibility) {
        // The base dispatch runs before the icon update, so the fragment is notified only after
        // the view has processed the change.
        super.dispatchVisibilityChanged(changedView, visibility);
        fragment.updateMethodIcon();
    }
}
