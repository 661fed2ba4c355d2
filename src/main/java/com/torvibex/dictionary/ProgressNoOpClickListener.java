package com.torvibex.dictionary;

import android.view.View;

/**
 * A no-op {@link android.view.View.OnClickListener}.
 */
final class ProgressNoOpClickListener implements View.OnClickListener {
    /**
     * Stored but not used by onClick.
     */
    final WordsFragmentDictionary dictionary;

    /**
     * Create a {@link ProgressNoOpClickListener}.
     * @param dictionary The owning fragment.
     */
    ProgressNoOpClickListener(WordsFragmentDictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public void onClick(View v) {
        // Does nothing
    }
}
