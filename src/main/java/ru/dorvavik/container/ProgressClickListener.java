package ru.dorvavik.container;

import android.view.View;

/**
 * Attached to the progress view so that taps on it end here.
 */
final class ProgressClickListener implements View.OnClickListener {
  final ManageBasesDialog dialog;

  ProgressClickListener(final ManageBasesDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(final View v) {
    // Consumes clicks so they do not reach the views under the progress overlay.
  }
}
