package com.torvibex.dictionary;

import android.view.View;

/**
 * A tap on the popup's frame closes the popup.
 */
final class PopupClickListener implements View.OnClickListener {
    final TranslationFragment fragment;

    PopupClickListener(TranslationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showPopup(null, null);
    }
}
