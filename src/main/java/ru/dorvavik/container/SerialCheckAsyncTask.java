/*
 * Runs the serial check off the main thread and turns its outcome into a result pair for the
 * owning ProgressSerialCheckTask. The background step returns either the ResponseGuardV5 or the
 * exception it caught, and onPostExecute tells them apart by type. An accepted serial yields
 * SUCCESS with a title and a message, plus the raw expiry date when one exists; every other
 * outcome yields ERROR with one or more message strings.
 */
package ru.dorvavik.container;

import android.os.AsyncTask;
import android.util.Pair;

import com.evrivo.component.guard.ResponseGuardV4;
import com.evrivo.component.guard.ResponseGuardV5;
import com.evrivo.component.guard.SerialNumberChecker;
import com.evrivo.publisher.PublisherProfile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

final class SerialCheckAsyncTask extends AsyncTask {
  final ProgressSerialCheckTask owner;

  SerialCheckAsyncTask(ProgressSerialCheckTask owner0) {
    owner = owner0;
  }

  /**
   * The wait on the task's own monitor gives a pause of up to 789 ms; cancel(true) interrupts it,
   * and the InterruptedException is returned like any other failure.
   */
  private Object checkSerialInBackground() {
    try {
      synchronized (this) {
        wait(789L);
      }
      SerialNumberChecker checker = new SerialNumberChecker(owner.activity);
      ResponseGuardV5 guardV5 = checker.checkSerialV5(owner.serialNumber);
      return guardV5;
    } catch (Exception e) {
      return e;
    }
  }

  /**
   * Text that fails to parse leaves the calendar at the current time. Field 2 is the zero-based
   * month used to index R.array.month, so month 03 picks entry 2; field 5 is the day and field 1
   * the year.
   */
  private String formatValidUntil(String validUntil) {
    Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTimeInMillis(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(validUntil).getTime());
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return String.format("%s %d, %d", new Object[] { owner.activity.getResources().getStringArray(R.array.month)[calendar.get(2)], calendar.get(5), calendar.get(1) });
  }

  protected final Object doInBackground(Object[] args) {
    return checkSerialInBackground();
  }

  protected final void onPostExecute(Object result) {
    super.onPostExecute(result);
    // Dismissed before any branch, so every outcome closes the progress dialog.
    owner.progressDialog.dismiss();
    if (result instanceof ResponseGuardV5) {
      ResponseGuardV5 guardV5 = (ResponseGuardV5)result;
      if (guardV5.isInvalide()) {
        owner.handleResult(new Pair(ResultType.ERROR, new String[] { owner.activity.getString(R.string.enter_serial_server_error) }));
      } else if (guardV5.getStatus() == ResponseGuardV4.StatusResponse.ACCEPTED) {
        if (guardV5.getDateValidUntil() == null) {
          owner.handleResult(new Pair(ResultType.SUCCESS, new String[] { owner.activity.getString(R.string.congratulations), PublisherProfile.getInstance().getSerialAcceptedMessage(owner.activity, null, owner.items) }));
        } else {
          // The third element is the unformatted date string, which handleResult saves as the pin.
          owner.handleResult(new Pair(ResultType.SUCCESS, new String[] { owner.activity.getString(R.string.congratulations), PublisherProfile.getInstance().getSerialAcceptedMessage(owner.activity, formatValidUntil(guardV5.getDateValidUntil()), owner.items), guardV5.getDateValidUntil() }));
        }
      } else {
        owner.handleResult(new Pair(ResultType.ERROR, PublisherProfile.getInstance().getRejectMessages(owner.activity, guardV5)));
      }
    } else if ("ERROR_IO".equals(((Exception)result).getMessage())) {
      // Only an exception whose message is exactly ERROR_IO means no network; any other message,
      // including null, gives the generic server error.
      owner.handleResult(new Pair(ResultType.ERROR, new String[] { owner.activity.getString(R.string.enter_serial_no_network_connection) }));
    } else {
      owner.handleResult(new Pair(ResultType.ERROR, new String[] { owner.activity.getString(R.string.enter_serial_server_error) }));
    }
  }
}
