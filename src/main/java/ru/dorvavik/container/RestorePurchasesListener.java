/*
 * Restore-purchases button handler for the demo dialog. It starts AccountSyncManager in a way that
 * depends on the current app store, and dismisses the dialog only after the sync has started.
 */
package ru.dorvavik.container;

import android.accounts.Account;
import android.view.View;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppStore;

final class RestorePurchasesListener implements View.OnClickListener {
	final DemoDialog dialog;
	final ActionBarActivity activity;
	RestorePurchasesListener(DemoDialog dialog, ActionBarActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		switch(AppStore.current) {
			// Google needs at least one Google account and a network connection. If either is
			// missing, an error is shown and the demo dialog stays open.
			case GOOGLE:
                Account[] accounts = AppHelper.getGoogleAccounts(LaunchApplication.getInstance());
                if(accounts == null || accounts.length == 0) {
                    DialogUtils.showError(activity, activity.getBaseContext().getString(R.string.restore_purchasing_no_account));
                    return;
                }
                if(!AppHelper.isNetworkConnected(activity)) {
                    DialogUtils.showError(activity, activity.getBaseContext().getString(R.string.restore_purchasing_no_network_connection));
                    return;
                }
				AccountSyncManager.getInstance().start(this.activity, false, accounts);
				break;
			// Samsung sync starts with no account list and no network check.
			case SAMSUNG:
                AccountSyncManager.getInstance().start(this.activity, false, null);
                break;
			// Any other store value throws IllegalArgumentException before the dialog is
			// dismissed.
			default:
				throw new IllegalArgumentException();
		}
		this.dialog.dismiss();
	}
}
