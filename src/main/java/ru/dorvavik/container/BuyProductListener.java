/*
 * Buy button handler for the demo dialog. It starts the purchase of the current product through
 * AppUtils.startBuy, closes the dialog and finishes the activity that showed it.
 */
package ru.dorvavik.container;

import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppUtils;

final class BuyProductListener implements View.OnClickListener {
	final DemoDialog dialog;
	final ActionBarActivity activity;
	BuyProductListener(DemoDialog dialog, ActionBarActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		AppUtils.startBuy(activity, LaunchApplication.getCurrentProduct());
		this.dialog.dismiss();
		this.activity.finish();
	}
}
