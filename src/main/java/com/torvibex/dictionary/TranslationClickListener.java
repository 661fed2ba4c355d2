package com.torvibex.dictionary;

import android.support.v7.view.menu.ActionMenuItem;
import android.view.View;

/**
 * The handheld toolbar's buttons: the tapped view's id goes to the fragment's menu handling, as
 * on the tablet toolbar.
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
        fragment.onOptionsItemSelected(new ActionMenuItem(fragment.activity, 0, paramView.getId(), 0, 0, null));
    }
}
