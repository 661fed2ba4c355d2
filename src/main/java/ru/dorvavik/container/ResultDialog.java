/*
 * End-of-round dialog showing the answer word as a win or a loss, with a favourites toggle and a
 * new-game button. It opens a FavoritesTable for the current product and looks up the answer as a
 * WordItem in the dictionary at dictionaryIndex. FavouriteClickListener receives both;
 * FavouriteDismissListener closes the table when the dialog is dismissed.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.FavoritesTable;

public final class ResultDialog extends Dialog {
	public ResultDialog(final Activity activity, final int dictionaryIndex, String answer, Boolean isWin) {
		super(activity, R.style.ContainerDialogTheme);
		// Back and outside touches cannot close it; the new-game button is the dismissing control
		// wired here.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		View layout;
		// isWin is a Boolean, so a null value throws NullPointerException when unboxed here.
		if(isWin)
			layout = LayoutInflater.from(activity).inflate(R.layout.dialog_win, null);
		else
			layout = LayoutInflater.from(activity).inflate(R.layout.dialog_lose, null);
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		((TextView) layout.findViewById(R.id.answer)).setText(answer);
		// The answer text uses the DejaVuSans font bundled in the app's assets.
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSans.ttf");
		((TextView) layout.findViewById(R.id.answer)).setTypeface(typeface);
//----------------------------------------------------favourites--------------------------------------
		final FavoritesTable favourites = (FavoritesTable)new FavoritesTable(activity.getApplicationContext(), LaunchApplication.getCurrentProduct()).open();
		final WordItem word = LaunchApplication.getInstance().getDictionaryManager().getLoader().getDictionaries().getDictionary(dictionaryIndex).getWordItemInternal(answer, -1, false, false);
		ImageView icon = (ImageView) layout.findViewById(R.id.icon_favourites);
		// The icon starts in the state that matches whether the word is already a favourite.
		icon.setBackgroundResource(favourites.containsItem(word) ? R.drawable.icn_add_favorites_dis : R.drawable.icn_add_favorites);
		icon.setOnClickListener(new FavouriteClickListener(this, activity, favourites, word, icon, dictionaryIndex));
		layout.findViewById(R.id.new_game).setOnClickListener(new NewGameListener(this, activity));
		this.setOnDismissListener(new FavouriteDismissListener(this, favourites));
	}
}
