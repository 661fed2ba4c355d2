/*
 * Toggles the result word in favourites when its icon is clicked. In the demo version it first
 * translates the word through a DemoBlockFilter. If the filter reports a block, it shows
 * DemoDialog instead. Otherwise it inserts or removes the word, swaps the icon and shows a
 * matching toast.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.FavoritesTable;
import com.evrivo.wrappers.engine.TranslationCallback;

import ru.dorvavik.container.flashcard.DemoBlockFilter;

final class FavouriteClickListener implements View.OnClickListener {
	final ResultDialog owner;
	final Activity activity;
	final FavoritesTable favourites;
	final WordItem word;
	final ImageView icon;
	final int dictionaryIndex;
	FavouriteClickListener(ResultDialog owner, Activity activity, FavoritesTable favourites, WordItem word, ImageView icon, int dictionaryIndex) {
		this.owner = owner;
		this.activity = activity;
		this.favourites = favourites;
		this.word = word;
		this.icon = icon;
		this.dictionaryIndex = dictionaryIndex;
	}
	@Override
	public final void onClick(final View v) {
		if(LaunchApplication.isDemo()) {
			// Translating the word through the demo filter shows whether the demo version blocks it
			Dictionary dictionary = LaunchApplication.getInstance().getDictionaryManager().getLoader().getDictionaries().getDictionary(dictionaryIndex);
			DemoBlockFilter demoFilter = new DemoBlockFilter(LaunchApplication.getInstance(), dictionary);
			demoFilter.addWord(word);
			// The filter is set only for this one translation and cleared right after, so later
			// translations by the engine run without it.
			dictionary.getEngine().setFilter(demoFilter);
			dictionary.translateWord(word.getVariant());
			dictionary.getEngine().setFilter((TranslationCallback) null);
			if(demoFilter.isDemoBlocked()) {
				// The activity must be an ActionBarActivity for this cast; returning here leaves
				// favourites unchanged.
				DemoDialog dialog = new DemoDialog((ActionBarActivity) this.activity);
				dialog.setCancelable(true);
				dialog.show();
				return;
			}
		}
		if(!favourites.containsItem(word)) {
			favourites.insertItem(word);
			// The "_dis" icon marks a word that is now in favourites; ResultDialog uses the same
			// pairing for the starting icon.
			icon.setBackgroundResource(R.drawable.icn_add_favorites_dis);
			AppHelper.showFavToast(icon, activity, true);
		}
		else {
			favourites.removeItem(word);
			icon.setBackgroundResource(R.drawable.icn_add_favorites);
			AppHelper.showFavToast(icon, activity, false);
		}
	}
}
