/*
 * Holds at most one running serial check, along with the callbacks that are told about accepted
 * serials. startCheck cancels any current task before creating and executing a
 * ProgressSerialCheckTask, and the task clears currentTask itself in handleResult.
 */
package ru.dorvavik.container;

import android.app.AlertDialog;

import com.torvibex.ActionBarActivity;

import java.util.HashSet;
import java.util.LinkedList;

public final class SerialCheckManager {
  private static SerialCheckManager instance;
  SerialCheckTask2 currentTask;
  HashSet callbacks = new HashSet(2);

  private SerialCheckManager() {
  }

  public static SerialCheckManager getInstance() {
    if (instance == null) {
      instance = new SerialCheckManager();
    }
    return instance;
  }

  public final void startCheck(ActionBarActivity activity, AlertDialog dialog, LinkedList products, String serial) {
    cancelCurrent();
    currentTask = new ProgressSerialCheckTask(activity, dialog, products, serial, (byte)0);
    currentTask.execute();
  }

  public final void addCallback(SerialCheckCallback callback) {
    callbacks.add(callback);
  }

  public final void cancelCurrent() {
    if (currentTask != null) {
      // The flag is set before cancel, so a result that still reaches handleResult is dropped
      // instead of shown.
      currentTask.cancelled = true;
      currentTask.cancel();
      currentTask = null;
    }
  }

  public final void removeCallback(SerialCheckCallback callback) {
    callbacks.remove(callback);
  }
}
