/*
 * Wraps the tapped view's id in a menu item and hands it to the fragment's onOptionsItemSelected,
 * so a button acts like the menu entry with that id.
 */
package com.torvibex.dictionary;

import android.support.v7.view.menu.ActionMenuItem;
import android.view.View;

final class FragmentMenuClickListener implements View.OnClickListener
{
    final TranslationFragment fragment;

    FragmentMenuClickListener(TranslationFragment translationFragment)
    {
        fragment = translationFragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.onOptionsItemSelected(new ActionMenuItem(fragment.activity, 0, view.getId(), 0, 0, null));
    }
}
