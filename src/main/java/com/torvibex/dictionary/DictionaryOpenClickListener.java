/*
 * Click handler that opens the store page for this application's product id from the fragment's
 * activity; the clicked view is ignored.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.evrivo.core.AppUtils;

final class DictionaryOpenClickListener implements View.OnClickListener {
    final WordsFragmentDictionary fragment;

    DictionaryOpenClickListener(WordsFragmentDictionary aFragment) {
        fragment = aFragment;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openStorePage(fragment.activity, LaunchApplication.getProductId());
    }
}
