/*
 * Turns a tapped view into a menu item whose item id is the view's id and passes it to the
 * fragment's onOptionsItemSelected, so buttons share the menu handling.
 */
package com.torvibex.dictionary;

import android.support.v7.view.menu.ActionMenuItem;
import android.view.View;

final class ActionMenuClickListener implements View.OnClickListener
{
    final TranslationFragment fragment;

    ActionMenuClickListener(TranslationFragment translationFragment)
    {
        fragment = translationFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.onOptionsItemSelected(new ActionMenuItem(fragment.activity, 0, view.getId(), 0, 0, null));
    }
}
