/*
 * Closes the favourites table that ResultDialog opens in its constructor, once that dialog is
 * dismissed; FavouriteClickListener relies on the table staying open until then.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

import com.evrivo.core.storage.FavoritesTable;

final class FavouriteDismissListener implements DialogInterface.OnDismissListener {
	final ResultDialog dialog;
	final FavoritesTable favourites;
	FavouriteDismissListener(ResultDialog dialog, FavoritesTable favourites) {
		this.dialog = dialog;
		this.favourites = favourites;
	}
	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		this.favourites.close();
	}
}
