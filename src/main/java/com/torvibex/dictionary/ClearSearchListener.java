package com.torvibex.dictionary;

import android.view.View;

/**
 * An {@link android.view.View.OnClickListener} that clears the search text box
 * when the quick clear button is clicked.
 */
final class ClearSearchListener implements View.OnClickListener {
    final WordsFragmentDictionary dictionary;

    /**
     * Create a {@link ClearSearchListener}.
     * @param dictionary The owning fragment.
     */
    ClearSearchListener (WordsFragmentDictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public void onClick(View v) {
        // setText fires the search watcher, which searches again and hides the clear button.
        dictionary.inputField.setText("");
        // The search icon is updated only when the pen reader isn't shown.
        if (!dictionary.isPenReaderShown()) {
            dictionary.updateSearchIcon();
        }
    }
}
