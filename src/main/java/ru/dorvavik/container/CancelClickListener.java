/*
 * Cancels the owning EmptySetDialog when its "no" button is clicked.
 */
package ru.dorvavik.container;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  final EmptySetDialog dialog;

  CancelClickListener(final EmptySetDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(final View v) {
    dialog.cancel();
  }
}
