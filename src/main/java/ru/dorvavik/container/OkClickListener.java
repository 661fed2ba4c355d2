/*
 * Runs the caller's ok action and then dismisses the manage-bases dialog. DeleteConfirmRunnable
 * also triggers it by clicking OK once the last base is deleted.
 */
package ru.dorvavik.container;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
  final ManageBasesDialog dialog;
  final Runnable action;

  OkClickListener(final ManageBasesDialog dialog, final Runnable action) {
    this.dialog = dialog;
    this.action = action;
  }

  @Override
  public final void onClick(final View v) {
    action.run();
    dialog.dismiss();
  }
}
