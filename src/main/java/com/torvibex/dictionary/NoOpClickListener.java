/*
 * Swallows clicks: onClick is empty, so a view given this listener takes taps without any action.
 */
package com.torvibex.dictionary;

import android.view.View;

final class NoOpClickListener
    implements View.OnClickListener
{
    final TranslationFragment fragment;

    NoOpClickListener(TranslationFragment translationFragment)
    {
        fragment = translationFragment;
    }

    @Override
    public final void onClick(View paramView)
    {
    }
}
