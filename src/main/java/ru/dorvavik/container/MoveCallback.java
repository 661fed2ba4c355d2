/*
 * Updates the manage-bases layout for one drag-and-drop move and is called through the move
 * transformer with a Boolean. A null argument means the move has started, and the base view goes
 * straight from its source row into the target row. A non-null result refreshes every space bar,
 * shows a toast, and then either rebinds the base to the target storage or puts it back where it
 * was. The null call has to come first, because it records removedIndex.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

final class MoveCallback implements Transformer {
  final BaseDragListener dragListener;
  final LinearLayout sourceLayout;
  final View baseView;
  final ProductType baseType;
  /**
   * Position of the base view in its source row before it was taken out, used to restore it after
   * a failed move.
   */
  private int removedIndex;

  MoveCallback(final BaseDragListener dragListener, final LinearLayout src, final View baseView, final ProductType type) {
    this.dragListener = dragListener;
    this.sourceLayout = src;
    this.baseView = baseView;
    this.baseType = type;
  }

  @Override
  public final Object transform(final Object data) {
    final Boolean moveResult = (Boolean)data;
    if (moveResult == null) {
      // Move started: show the base in the target storage right away.
      removedIndex = sourceLayout.indexOfChild(baseView);
      sourceLayout.removeViewAt(removedIndex);
      // DICT bases go to the top of the target row and others to the end, which keeps the
      // DICT-first order that populate builds.
      dragListener.basesLayout.addView(baseView, baseView.getTag() == ProductType.DICT ? 0 : dragListener.basesLayout.getChildCount());
    } else {
      final ManageBasesDialog owner = dragListener.dialog;
      for (final View child : dragListener.views) {
        ManageBasesDialog.updateSpaceBar((DictionaryInfo)child.getTag(), child);
      }

      Toast.makeText(dragListener.activity, moveResult ? R.string.move_base_success : R.string.move_base_failed, Toast.LENGTH_SHORT).show();
      if (moveResult) {
        // Rebinds delete and drag so that they act on the target storage instead of the source.
        owner.bindBaseActions(dragListener.activity, dragListener.product, dragListener.storage, dragListener.storages, baseType, baseView, dragListener.basesLayout, true, dragListener.views, dragListener.delete);
      } else {
        dragListener.basesLayout.removeView(baseView);
        sourceLayout.addView(baseView, removedIndex);
      }
    }
    // The return value carries nothing.
    return null;
  }
}
