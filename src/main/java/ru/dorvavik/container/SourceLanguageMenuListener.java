/*
 * Shows a popup anchored at the fragment's source language view. It lists source language options
 * that LanguageFilter computes from the stored list and the current catalog filter, and
 * SourceLanguageItemClickListener handles the pick.
 */
package ru.dorvavik.container;

import android.content.res.Resources;
import android.support.v7.widget.PopupMenu;
import android.util.Pair;
import android.view.Menu;
import android.view.View;

import java.util.ArrayList;

final class SourceLanguageMenuListener implements View.OnClickListener {
    final CatalogoFragment fragment;
    final LanguageFilter languages;
    final Resources resources;
    final ArrayList<Pair<String, String>> list;

    SourceLanguageMenuListener(CatalogoFragment fragment, LanguageFilter languages, Resources resources, ArrayList<Pair<String, String>> list) {
        this.fragment = fragment;
        this.languages = languages;
        this.resources = resources;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(fragment.getActivity(), fragment.fromLangView);
        // Options are recomputed on each click, so they follow the current catalog filter.
        ArrayList<Pair<String, String>> options = languages.getFirstLanguageOptions(resources, list, CatalogFilter.getInstance().getFilter());
        for (int i = 0; i < options.size(); i++) {
            // Each item's id is its index in options, which the click listener uses to find the
            // pair again. The pair's second value is the label shown.
            menu.getMenu().add(Menu.NONE, i, Menu.NONE, options.get(i).second);
        }
        // The listener gets options rather than the stored list so that item ids line up with
        // positions.
        menu.setOnMenuItemClickListener(new SourceLanguageItemClickListener(this, options));
        menu.show();
    }

}
