/*
 * Base for one serial-number check: subclasses implement execute and cancel, and the result comes
 * back through handleResult. On success the serial is saved for every product,
 * SerialCheckManager's callbacks are told, and a summary dialog replaces the entry dialog; on
 * error an alert is shown.
 */
package ru.dorvavik.container;

import android.app.AlertDialog;
import android.util.Pair;

import com.torvibex.ActionBarActivity;

import java.util.Iterator;
import java.util.LinkedList;

abstract class SerialCheckTask2 {
  final ActionBarActivity activity;
  final AlertDialog dialog;
  final LinkedList items;
  final String serialNumber;
  /**
   * Set by SerialCheckManager.cancelCurrent; once it is true, handleResult saves and shows
   * nothing.
   */
  boolean cancelled;

  private SerialCheckTask2(ActionBarActivity activity0, AlertDialog dialog0, LinkedList products, String serial) {
    activity = activity0;
    dialog = dialog0;
    items = products;
    serialNumber = serial;
  }

  protected abstract void execute();

  protected final void handleResult(Pair result) {
    SerialCheckManager manager = SerialCheckManager.getInstance();
    // Cleared only while it still points at this task, so a newer check started in the meantime
    // stays current.
    if (manager.currentTask == this) {
      manager.currentTask = null;
    }
    if (cancelled) {
      return;
    }
    switch ((ResultType)result.first) {
    case SUCCESS:
      // A three-element array carries the expiry date as the pin, so {title, message, date} gives
      // date; with two elements the pin is null.
      String pin = ((String[])result.second).length == 3 ? ((String[])result.second)[2] : null;
      Iterator iterator = items.iterator();
      while (iterator.hasNext()) {
        PremiumUtils.saveSerial((DictionaryProduct)iterator.next(), serialNumber, pin);
      }
      manager = SerialCheckManager.getInstance();
      iterator = manager.callbacks.iterator();
      while (iterator.hasNext()) {
        ((SerialCheckCallback)iterator.next()).onListChanged(items);
      }
      DialogUtils.showItemsDialog(activity, ((String[])result.second)[0], ((String[])result.second)[1], (DictionaryProduct[])items.toArray(new DictionaryProduct[items.size()]));
      dialog.dismiss();
      break;
    case ERROR:
      DialogUtils.showAlert(activity, ((String[])result.second)[0], ((String[])result.second).length > 1 ? ((String[])result.second)[1] : null);
      break;
    default:
      // Any ResultType value other than SUCCESS or ERROR is rejected.
      throw new IllegalArgumentException();
    }
  }

  SerialCheckTask2(ActionBarActivity activity0, AlertDialog dialog0, LinkedList products, String serial, byte b) {
    this(activity0, dialog0, products, serial);
  }

  protected abstract void cancel();
}
