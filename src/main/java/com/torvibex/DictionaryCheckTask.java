/*
 * Deferred check posted from ActionBarActivity.onResume. It reports products whose premium status
 * is still UNKNOWN through onSerialsMerged, or sends a PRODUCT-mode activity home when the
 * dictionary is restricted.
 */
package com.torvibex;

import java.util.LinkedList;

import ru.dorvavik.container.ActivityNavigator;
import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.PremiumUtils;

final class DictionaryCheckTask implements Runnable {
	final ActionBarActivity activity;

	DictionaryCheckTask(ActionBarActivity activity) { this.activity = activity; }

	@Override public final void run() {
		// Skipped while a dialog is open, so a new dialog never stacks over it.
		if (!activity.isFinishing() && activity.activeDialog == null) {
			LinkedList<DictionaryProduct> productList = new LinkedList<DictionaryProduct>();
			for (DictionaryProduct product : (LinkedList<DictionaryProduct>) PremiumUtils.getPendingProducts()) {
				if (PremiumUtils.getStatus(product) == PremiumUtils.UNKNOWN) productList.add(product);
			}
			if (!productList.isEmpty()) {
				activity.onSerialsMerged(productList);
				// Runs after onSerialsMerged has already filtered the list and chosen its dialog,
				// so clearing does not change which dialog appears.
				for (DictionaryProduct product : productList) { PremiumUtils.clearUnknown(product); }
			} else if (activity.getActivityMode().isProduct() && AppHelper.isDictionaryRestricted()) {
				ActivityNavigator.openHome(activity);
			}
		}
	}
}
