/*
 * Restores purchases through BillingHelper. startRestore initializes InAppBillingService if
 * needed, shows progress unless silent, and runs PurchaseLoadTask, which later stores its
 * DrmChecker in checker. cancelRestore stops each stage that may be active: the task if it has not
 * finished, a progress dialog that is showing, and the checker once one exists.
 */
package ru.dorvavik.container;

import android.accounts.Account;
import android.os.AsyncTask;

import com.torvibex.ActionBarActivity;

final class GoogleRestorer extends PurchaseRestorer {
    DrmChecker checker;
    private AsyncTask task;

    GoogleRestorer(ActionBarActivity activity, boolean silent, Account[] accounts) {
        super(activity, silent, accounts);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final void startRestore() {
        if (!InAppBillingService.getInstance().isInitialized()) {
            InAppBillingService.getInstance().initialize(activity);
        }
        if (!silent) {
            showProgress();
        }

        task = new PurchaseLoadTask(this);
        AppHelper.executeTask(task, new Void[0]);
    }

    @Override
    protected final void cancelRestore() {
        if (task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (checker != null) {
            checker.cancel();
        }
    }
}
