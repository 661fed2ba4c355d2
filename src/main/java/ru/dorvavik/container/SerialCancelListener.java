/*
 * When the progress dialog is cancelled, cancels through the manager so its cancelled flag and
 * current-task reference are updated too.
 */
package ru.dorvavik.container;

import android.content.DialogInterface;

final class SerialCancelListener implements DialogInterface.OnCancelListener {
  final ProgressSerialCheckTask owner;

  SerialCancelListener(ProgressSerialCheckTask owner0) {
    owner = owner0;
  }

  public final void onCancel(DialogInterface dialog) {
    SerialCheckManager.getInstance().cancelCurrent();
  }
}
