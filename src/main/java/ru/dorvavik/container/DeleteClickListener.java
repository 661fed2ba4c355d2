/*
 * Holds everything needed to delete one base from one storage row. A click only asks for a yes/no
 * confirmation, and DeleteConfirmRunnable reads these fields to call the delete transformer and
 * update the layout.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;

final class DeleteClickListener implements View.OnClickListener {
  final ManageBasesDialog dialog;
  final Activity activity;
  final Transformer callback;
  final DictionaryProduct dictionary;
  final DictionaryInfo storage;
  /**
   * Every storage listed in the dialog, as passed in by ManageBasesDialog, used for the
   * default-storage sharing check.
   */
  final LinkedList<DictionaryInfo> bases;
  final ProductType baseType;
  /**
   * The storage row's content layout that holds the base view.
   */
  final LinearLayout layout;
  /**
   * The base view, removed from the layout when the delete succeeds.
   */
  final View view;
  /**
   * Every storage row, used to refresh the space bars and to count the bases that remain.
   */
  final LinkedList<View> baseViews;

  DeleteClickListener(final ManageBasesDialog dialog, final Activity a, final Transformer callback, final DictionaryProduct dictionary,
                      final DictionaryInfo storage, final LinkedList<DictionaryInfo> bases, final ProductType baseType, final LinearLayout layout, final View view, final LinkedList<View> baseViews) {
    this.dialog = dialog;
    this.activity = a;
    this.callback = callback;
    this.dictionary = dictionary;
    this.storage = storage;
    this.bases = bases;
    this.baseType = baseType;
    this.layout = layout;
    this.view = view;
    this.baseViews = baseViews;
  }

  @Override
  public final void onClick(final View v) {
    DialogUtils.showYesNoDialog(activity,
      activity.getString(R.string.delete_bases_single_confirm), new DeleteConfirmRunnable(this));
  }
}
