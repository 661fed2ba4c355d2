package com.torvibex.dictionary;

import android.view.View;

/**
 * Forwards every click to the fragment, passing null for both extra arguments.
 */
final class TranslationClickListener
    implements View.OnClickListener
{
    final TranslationFragment fragment;

    TranslationClickListener(TranslationFragment translationFragment)
    {
        fragment = translationFragment;
    }

    @Override
    public final void onClick(View paramView)
    {
        fragment.showPopup(null, null);
    }
}
