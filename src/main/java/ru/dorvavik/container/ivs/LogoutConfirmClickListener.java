/*
 * Logs the user out when "yes" is clicked in the logout dialog. It dismisses the dialog, schedules
 * pending deletion for the stored user and replaces that user with an empty one. It then clears
 * every purchased product. It navigates to the full catalog only when IvsManager reports no
 * pending work.
 */
package ru.dorvavik.container.ivs;

import android.app.Application;
import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.component.ivs.model.IvsUser;

import java.util.LinkedList;

import ru.dorvavik.container.ActivityNavigator;
import ru.dorvavik.container.CatalogFilterType;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.GameType;
import ru.dorvavik.container.PremiumUtils;

final class LogoutConfirmClickListener implements View.OnClickListener {

	final LogoutDialog dialog;
	final ActionBarActivity activity;
	final IvsClientResourcesImpl resources;

	LogoutConfirmClickListener(LogoutDialog dialog, ActionBarActivity activity, IvsClientResourcesImpl resources) {
		this.dialog = dialog;
		this.activity = activity;
		this.resources = resources;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		final Application lp = activity.getApplication();
		// Must be restored before the empty user is saved below; in the other order the scheduled
		// delete would get the empty user.
		IvsUser currentUser = IvsUser.restore(resources);
		IvsManager.schedulePendingDelete(lp, resources, currentUser);

		// erase username and store empty user object
		new IvsUser(null, null).save(resources);

		// clear all purchased products
		LinkedList<DictionaryProduct> purchased = PremiumUtils.getPurchasedProducts();
		// Every product in the purchased list is cleared, one by one.
		for(DictionaryProduct po : purchased) {
			PremiumUtils.clearProduct(po);
		}

		// When work is still pending, this method does not navigate.
		if (!IvsManager.hasPendingWork()) {
			ActivityNavigator.runOrDeferNavigation(null, activity, GameType.FIND_DICTIONARY_STATE, CatalogFilterType.ALL);
		}
	}

}
