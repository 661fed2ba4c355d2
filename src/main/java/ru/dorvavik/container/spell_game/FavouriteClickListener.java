/*
 * Toggles a word's place in the favourites table when the star icon on a results row is tapped. In
 * demo mode the word is first translated once through a DemoBlockFilter installed on the
 * dictionary engine, and a blocked word opens the demo dialog instead of changing favourites.
 * Otherwise the item is inserted or removed through the fragment's favouritesManager, the icon
 * drawable is swapped and a toast reports the new state. The fragment's favouritesManager is only
 * non-null between its onStart or onViewCreated and its onStop.
 */
package ru.dorvavik.container.spell_game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.TranslationCallback;

import ru.dorvavik.container.R;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DemoDialog;
import ru.dorvavik.container.flashcard.DemoBlockFilter;

final class FavouriteClickListener implements View.OnClickListener {

    final ResultsFragment fragment;
    final WordItem item;
    final ImageView favouriteIcon;

    FavouriteClickListener(ResultsFragment fragment, WordItem itemToBind, ImageView icon) {
        this.fragment = fragment;
        item = itemToBind;
        favouriteIcon = icon;
    }

    @Override
    public final void onClick(View v) {
        // Check whether demo is allowed to access this item
        boolean showDemoDialog = false;
        if (LaunchApplication.isDemoMode()) {
            Dictionary dictionary = GameActivity.getDictionary();
            DemoBlockFilter demoFilter = new DemoBlockFilter(LaunchApplication.getInstance(), dictionary);
            demoFilter.addWord(item);
            dictionary.getEngine().setFilter(demoFilter);
            // Translating through the filter records whether the item is demo-blocked.
            dictionary.translateWord(item.getVariant());
            // The filter is cleared right after the single translation so later lookups on the
            // shared engine do not pass through it.
            dictionary.getEngine().setFilter((TranslationCallback) null);
            if (demoFilter.isDemoBlocked()) showDemoDialog = true;
        }

        if (showDemoDialog) {
            Dialog dialog = new DemoDialog((ActionBarActivity) fragment.getActivity());
            dialog.setCancelable(true);
            dialog.show();
        } else {
            Context activity = fragment.gameActivity;

            // Insert or remove is chosen from the table contents, not from the icon, and the icon
            // is then set to match: the "_dis" drawable marks a stored favourite, as in
            // ResultsFragment.populateResults.
            if (!fragment.favouritesManager.containsItem(item)) {
                fragment.favouritesManager.insertItem(item);
                favouriteIcon.setImageResource(R.drawable.icn_add_favorites_dis);
                AppHelper.showFavToast(favouriteIcon, (Activity)activity, true);
            } else {
                fragment.favouritesManager.removeItem(item);
                favouriteIcon.setImageResource(R.drawable.icn_add_favorites);
                AppHelper.showFavToast(favouriteIcon, (Activity)activity, false);
            }
        }
    }
}
