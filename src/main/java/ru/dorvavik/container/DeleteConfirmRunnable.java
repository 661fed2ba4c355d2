/*
 * Runs once the user confirms a delete. If the delete transformer reports success, it removes the
 * base view, refreshes every space bar, and closes the dialog when no bases are left.
 */
package ru.dorvavik.container;

import android.util.Pair;
import android.view.View;

final class DeleteConfirmRunnable implements Runnable {
  final DeleteClickListener clickListener;

  DeleteConfirmRunnable(final DeleteClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public final void run() {
    // The transformer gets (dialog, (product, (storages, type))), and the default storage is added
    // under the same condition as for a move. The result is unboxed, so it must be a non-null
    // Boolean.
    if ((Boolean)clickListener.callback.transform(
      new Pair<ManageBasesDialog, Pair<DictionaryProduct, Pair<DictionaryInfo[], ProductType>>>(
        clickListener.dialog,
        new Pair<DictionaryProduct, Pair<DictionaryInfo[], ProductType>>(clickListener.dictionary,
          new Pair<DictionaryInfo[], ProductType>(
            clickListener.storage != DictionaryValidator.defaultStorage && (clickListener.storage.emulated || !clickListener.storage.removable) && DictionaryValidator.sharesDefaultStorage(clickListener.storage, clickListener.bases)
              ? new DictionaryInfo[]{clickListener.storage, DictionaryValidator.defaultStorage}
              : new DictionaryInfo[] { clickListener.storage },
            clickListener.baseType))))) {
      clickListener.layout.removeView(clickListener.view);
      for (final View child : clickListener.baseViews) {
        ManageBasesDialog.updateSpaceBar((DictionaryInfo)child.getTag(), child);
      }
      // Nothing left to manage: close the dialog.
      if (new ChildCountCallable(this).countBases() == 0) {
        // The click goes through OkClickListener, which runs the caller's ok action and then
        // dismisses the dialog.
        clickListener.dialog.dialogView.findViewById(R.id.ok).performClick();
      }
    }
  }
}
