package com.torvibex.dictionary;

import android.view.View;

/**
 * A no-op {@link android.view.View.OnClickListener}.
 */
final class NoOpClickListener2 implements View.OnClickListener {
    /**
     * Stored but not used by onClick.
     */
    final WordsFragmentDictionary dictionary;

    /**
     * Create a {@link NoOpClickListener2}.
     * @param dictionary The owning fragment.
     */
    NoOpClickListener2(WordsFragmentDictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public void onClick(View v) {
        // Does nothing
    }
}
