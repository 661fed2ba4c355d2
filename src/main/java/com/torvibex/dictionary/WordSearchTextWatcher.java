package com.torvibex.dictionary;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evrivo.core.Dictionary;

/**
 * A {@link android.text.TextWatcher} attached to the "search for this word" text field.
 */
final class WordSearchTextWatcher implements TextWatcher {
    final WordsFragmentDictionary dictionary;

    /**
     * Create a {@link com.torvibex.dictionary.WordSearchTextWatcher}.
     * @param dictionary The owning fragment.
     */
    WordSearchTextWatcher(WordsFragmentDictionary dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // In test mode the search and clear-button update below are skipped for this call.
        boolean devMode = false;

        // Check for a special "test mode" text
        if ("*#testmode#".equalsIgnoreCase(text)) {
            // setText runs this watcher again with empty text. That nested call does the search
            // and hides the clear button.
            dictionary.inputField.setText("");
            DialogLauncher devMenu = new DialogLauncher(dictionary.activity);
            devMenu.show();
            devMode = true;
        }

        if (!devMode) {
            Dictionary dictionary = this.dictionary.getDictionary();

            // Try to switch the direction using typed string
            if (text.trim().length() > 0 && dictionary.switchDirection(text.trim())) {
                // The list is switched before the search so that the search runs against the new
                // list.
                this.dictionary.switchDictionary(dictionary.getCurrentListId());
            }

            this.dictionary.performSearch();

            // Manage view of clear button of text field
            this.dictionary.clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing
    }
}
