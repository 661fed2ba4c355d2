package com.torvibex.dictionary;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evrivo.core.AppUtils;
import com.evrivo.core.WordItem;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.search.SearchMode;

/**
 * An {@link android.widget.TextView.OnEditorActionListener} that looks up the current word.
 * This listener should be attached to the search field text widget.
 */
final class WordSearchEditorActionListener implements TextView.OnEditorActionListener {
    final WordsFragmentDictionary dictionary;

    /**
     * Create a {@link WordSearchEditorActionListener}.
     * @param dictionary The owning fragment.
     */
    WordSearchEditorActionListener(WordsFragmentDictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only GO with non-empty text counts as handled. Any other action returns false, so the
        // editor's default handling runs.
        boolean actionDone = false;

        String search = dictionary.inputField.getText().toString();
        if (!TextUtils.isEmpty(search) && actionId == EditorInfo.IME_ACTION_GO) {
            actionDone = true;
            // Enter opens a word only in headword mode. In other modes the action is still
            // reported as handled.
            if (dictionary.searchType == SearchMode.HEADWORD) {
                WordItem wordItem = dictionary.getDictionary().getWordItem(search, -1, false);
                // A failed first lookup is retried with the last flag set only in a table layout.
                // If no valid item is found, nothing opens but the action still counts as handled.
                if (AppUtils.isValidItem(wordItem)) {
                    dictionary.openWord(wordItem, true);
                } else {
                    // Second lookup with the last flag set.
                    if (PublisherProfile.getInstance().isTableLayout()) {
                        wordItem = dictionary.getDictionary().getWordItem(search, -1, true);
                        if (AppUtils.isValidItem(wordItem)) {
                            dictionary.openWord(wordItem, true);
                        }
                    }
                }
            }
        }

        return actionDone;
    }
}
