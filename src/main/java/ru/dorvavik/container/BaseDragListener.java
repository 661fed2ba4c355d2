/*
 * Handles drag events over one storage row of the manage-bases dialog, so that a base view dragged
 * from another storage can be dropped into this row's list of bases. DragStartListener puts a Pair
 * of the source storage and the dragged base view into the local state, and every row reads that
 * Pair. While the drag runs, the listener highlights the row under the finger, hides the dragged
 * view and restores it at the end. On drop it refuses a base type the row already holds, then
 * hands the move to the move transformer together with a MoveCallback that rearranges the layouts.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Pair;
import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.LinkedList;

/**
 * Drop target for one storage row, where storage is that storage and basesLayout is its list of bases. It reacts
 * only to drags whose local state is a Pair.
 */
final class BaseDragListener implements View.OnDragListener {
  final ManageBasesDialog dialog;
  final DictionaryInfo storage;
  final LinearLayout basesLayout;
  final Activity activity;
  final Transformer move;
  /**
   * Every storage row in the dialog, whose space bars are refreshed after a move.
   */
  final LinkedList<View> views;
  final DictionaryProduct product;
  /**
   * All storages listed in the dialog, needed for the default-storage sharing check and passed on
   * when MoveCallback rebinds the base.
   */
  final LinkedList<DictionaryInfo> storages;
  final Transformer delete;

  BaseDragListener(final ManageBasesDialog dialog, final DictionaryInfo storage, final LinearLayout basesLayout, final Activity activity, final Transformer move, final LinkedList<View> views,
    final DictionaryProduct product, final LinkedList<DictionaryInfo> storages, final Transformer delete) {
    this.dialog = dialog;
    this.storage = storage;
    this.basesLayout = basesLayout;
    this.activity = activity;
    this.move = move;
    this.views = views;
    this.product = product;
    this.storages = storages;
    this.delete = delete;
  }

  @Override
  @SuppressWarnings({"unchecked"})
  public final boolean onDrag(final View v, final DragEvent event) {
    // Returning false for ACTION_DRAG_STARTED tells the framework that this view takes no part in
    // the current drag.
    boolean result = false;
    if (event.getLocalState() instanceof Pair<?, ?>) {
      final Pair<DictionaryInfo, View> dragState = (Pair<DictionaryInfo, View>)event.getLocalState();
      // A drag that started in this same storage is never handled here, so its own row is not a
      // drop target and gets no further events for that drag.
      if (dragState.first != storage) {
        switch (event.getAction()) {
          case DragEvent.ACTION_DRAG_ENTERED: {
            // The selection check makes the scroll request run only once for each entry into the
            // row.
            if (!v.isSelected()) {
              // Selecting the row marks it as the drop target, and the rectangle request scrolls
              // the row's full height into view.
              v.setSelected(true);
              ((ScrollView)dialog.dialogView.findViewById(R.id.scroll)).requestChildRectangleOnScreen(v, new Rect(0, 0, 0, v.getHeight()), false);
            }
            result = true;
            break;
          }

          case DragEvent.ACTION_DRAG_EXITED: {
            v.setSelected(false);
            result = true;
            break;
          }

          case DragEvent.ACTION_DRAG_STARTED: {
            // Each accepting row hides the source view when the drag starts, and ACTION_DRAG_ENDED
            // shows it again whether or not the drop succeeded.
            dragState.second.setVisibility(View.INVISIBLE);
            result = true;
            break;
          }

          case DragEvent.ACTION_DRAG_LOCATION: {
            result = true;
            break;
          }

          case DragEvent.ACTION_DRAG_ENDED: {
            dragState.second.setVisibility(View.VISIBLE);
            v.setSelected(false);
            result = true;
            break;
          }

          case DragEvent.ACTION_DROP: {
            // Read before the move, because MoveCallback takes the view out of this parent.
            final LinearLayout src = (LinearLayout)dragState.second.getParent();
            // Base views are tagged with their ProductType when ManageBasesDialog builds them.
            final ProductType type = (ProductType)dragState.second.getTag();
            // A storage holds at most one base of each type, so a duplicate type is refused with a
            // toast.
            for (int i = 0; i < basesLayout.getChildCount(); ++i) {
              if (type == basesLayout.getChildAt(i).getTag()) {
                Toast.makeText(activity, R.string.move_base_already, Toast.LENGTH_SHORT).show();
                return false;
              }
            }

            // The transformer gets ((dialog, callback), (product, ((sources, target), type))) and
            // must return a Boolean or null. A source that is not the default storage, is emulated
            // or non-removable, and shares the default storage is sent as [source, default]. Any
            // other source is sent alone.
            final Boolean moveResult = (Boolean)move.transform(new Pair<Pair<ManageBasesDialog, MoveCallback>, Pair<DictionaryProduct, Pair<Pair<DictionaryInfo[], DictionaryInfo>, ProductType>>>(
              new Pair<ManageBasesDialog, MoveCallback>(dialog, new MoveCallback(this, src, dragState.second, type)), new Pair<DictionaryProduct, Pair<Pair<DictionaryInfo[], DictionaryInfo>, ProductType>>(
              product, new Pair<Pair<DictionaryInfo[], DictionaryInfo>, ProductType>(new Pair<DictionaryInfo[], DictionaryInfo>(
              dragState.first != DictionaryValidator.defaultStorage && (dragState.first.emulated || !dragState.first.removable) && DictionaryValidator.sharesDefaultStorage(dragState.first, storages)
                    ? new DictionaryInfo[]{dragState.first, DictionaryValidator.defaultStorage}
                    : new DictionaryInfo[] { dragState.first }, storage), type))));
            // A null result leaves the drop unhandled and skips the space-bar refresh.
            if (moveResult != null) {
              for (final View child : views) {
                ManageBasesDialog.updateSpaceBar((DictionaryInfo)child.getTag(), child);
              }
              result = moveResult;
            }
            break;
          }
        }
      }
    }
    return result;
  }
}
