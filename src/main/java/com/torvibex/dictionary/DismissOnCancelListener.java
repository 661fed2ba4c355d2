package com.torvibex.dictionary;

import android.content.DialogInterface;

/**
 * An {@link android.content.DialogInterface.OnCancelListener} that dismisses the dialog
 * when it is cancelled.
 */
final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Stored but not used by onCancel.
     */
    final WordsFragmentDictionary dictionary;

    /**
     * Create a {@link DismissOnCancelListener}.
     * @param dictionary The owning fragment.
     */
    DismissOnCancelListener(WordsFragmentDictionary dictionary) { this.dictionary = dictionary; }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
