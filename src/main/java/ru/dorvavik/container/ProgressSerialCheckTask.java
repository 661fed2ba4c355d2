/*
 * Serial check that shows a cancelable progress dialog while SerialCheckAsyncTask runs behind it.
 * Cancelling the dialog goes through SerialCancelListener to SerialCheckManager, which flags this
 * task and calls cancel to stop the async task and close the dialog.
 */
package ru.dorvavik.container;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torvibex.ActionBarActivity;

import java.util.LinkedList;

final class ProgressSerialCheckTask extends SerialCheckTask2 {
  /**
   * Package-visible so SerialCheckAsyncTask can dismiss it when the check ends.
   */
  ProgressDialog progressDialog;
  private AsyncTask checkTask;

  private ProgressSerialCheckTask(ActionBarActivity activity, AlertDialog dialog, LinkedList products, String serial) {
    super(activity, dialog, products, serial, (byte)0);
  }

  @Override
  protected final void execute() {
    progressDialog = new ProgressDialog(activity);
    progressDialog.setMessage(activity.getString(R.string.enter_serial_progress_text));
    progressDialog.setCancelable(true);
    progressDialog.setCanceledOnTouchOutside(false);
    progressDialog.setOnCancelListener(new SerialCancelListener(this));
    progressDialog.show();
    checkTask = new SerialCheckAsyncTask(this);
    AppHelper.executeTask(checkTask, new Void[0]);
  }

  @Override
  protected final void cancel() {
    // Needs execute to have run first, since checkTask and progressDialog are set only there.
    if (checkTask.getStatus() != AsyncTask.Status.FINISHED) {
      checkTask.cancel(true);
    }
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  ProgressSerialCheckTask(ActionBarActivity activity, AlertDialog dialog, LinkedList products, String serial, byte b) {
    this(activity, dialog, products, serial);
  }
}
