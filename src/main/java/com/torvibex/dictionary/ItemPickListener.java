package com.torvibex.dictionary;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * A {@link android.content.DialogInterface.OnClickListener} for an {@link android.app.AlertDialog}
 * that hands the chosen entry to the fragment when clicked.
 */
final class ItemPickListener implements DialogInterface.OnClickListener {
    final WordsFragmentDictionary dictionary;
    /**
     * Holds the dialog's entries as Strings, in the order they are shown.
     */
    final ArrayList items;

    /**
     * Create an {@link ItemPickListener}.
     * @param dictionary The owning fragment.
     * @param items The strings shown in the dialog.
     */
    ItemPickListener(WordsFragmentDictionary dictionary, ArrayList items) {
        this.dictionary = dictionary;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String selectedItem = (String) items.get(which);
        dictionary.setQuery(selectedItem);
    }
}
