package com.torvibex.dictionary;

import android.content.DialogInterface;

import com.evrivo.core.WordItem;

import java.util.ArrayList;

/** An {@link android.content.DialogInterface.OnClickListener} that dismisses the dialog and
 * hands the chosen entry together with the {@link WordItem}'s index to the fragment.
 */
final class ItemSelectListener implements DialogInterface.OnClickListener {
    final WordsFragmentDictionary dictionary;
    final ArrayList items;
    final WordItem wordItem;

    /**
     * Create a {@link ItemSelectListener}.
     * @param dictionary The owning fragment.
     * @param items The strings shown in the dialog.
     * @param wordItem The word the dialog was opened for.
     */
    ItemSelectListener(WordsFragmentDictionary dictionary, ArrayList items, WordItem wordItem) {
        this.dictionary = dictionary;
        this.items = items;
        this.wordItem = wordItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String selectedItem = (String) items.get(which);
        dictionary.speakWord(selectedItem, wordItem.getSortIndex());
    }
}
