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
 * Drop target for one storage row, where s is that storage and c is its list of bases. It reacts
 * only to drags whose local state is a Pair.
 */
final class BaseDragListener implements View.OnDragListener {
  final ManageBasesDialog dialog;
  final DictionaryInfo s;
  final LinearLayout c;
  final Activity a;
  final Transformer move;
  final LinkedList<View> views;
  final DictionaryProduct p;
  final LinkedList<DictionaryInfo> l;
  final Transformer delete;

  BaseDragListener(final ManageBasesDialog dialog, final DictionaryInfo s, final LinearLayout c, final Activity a, final Transformer move, final LinkedList<View> views,
    final DictionaryProduct p, final LinkedList<DictionaryInfo> l, final Transformer delete) {
    this.dialog = dialog;
    this.s = s;
    this.c = c;
    this.a = a;
    this.move = move;
    this.views = views;
    this.p = p;
    this.l = l;
    this.delete = delete;
  }

  @Override
  @SuppressWarnings({"unchecked"})
  public final boolean onDrag(final View v, final DragEvent event) {
    boolean result = false;
    // A drag without a Pair local state is ignored, and the method returns false.
    if (event.getLocalState() instanceof Pair<?, ?>) {
      final Pair<DictionaryInfo, View> e = (Pair<DictionaryInfo, View>)event.getLocalState();
      // The row the base came from never accepts it. Returning false on DRAG_STARTED also stops
      // that row from getting further events for this drag.
      if (e.first != s) {
        switch (event.getAction()) {
          case DragEvent.ACTION_DRAG_ENTERED: {
            if (!v.isSelected()) {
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
            // Hides the dragged base row for the duration of the drag, and DRAG_ENDED shows it
            // again.
            e.second.setVisibility(View.INVISIBLE);
            result = true;
            break;
          }

          case DragEvent.ACTION_DRAG_LOCATION: {
            result = true;
            break;
          }

          case DragEvent.ACTION_DRAG_ENDED: {
            e.second.setVisibility(View.VISIBLE);
            v.setSelected(false);
            result = true;
            break;
          }

          case DragEvent.ACTION_DROP: {
            final LinearLayout src = (LinearLayout)e.second.getParent();
            final ProductType type = (ProductType)e.second.getTag();
            for (int i = 0; i < c.getChildCount(); ++i) {
              // A target that already holds this base type refuses the drop.
              if (type == c.getChildAt(i).getTag()) {
                Toast.makeText(a, R.string.move_base_already, Toast.LENGTH_SHORT).show();
                return false;
              }
            }

            // Passes ((dialog, callback), (product, ((sources, target), type))). A non-default
            // internal storage that shares the default one passes both as sources.
            final Boolean moveResult = (Boolean)move.transform(new Pair<Pair<ManageBasesDialog, MoveCallback>, Pair<DictionaryProduct, Pair<Pair<DictionaryInfo[], DictionaryInfo>, ProductType>>>(
              new Pair<ManageBasesDialog, MoveCallback>(dialog, new MoveCallback(this, src, e.second, type)), new Pair<DictionaryProduct, Pair<Pair<DictionaryInfo[], DictionaryInfo>, ProductType>>(
              p, new Pair<Pair<DictionaryInfo[], DictionaryInfo>, ProductType>(new Pair<DictionaryInfo[], DictionaryInfo>(
              e.first != DictionaryValidator.defaultStorage && (e.first.emulated || !e.first.removable) && DictionaryValidator.sharesDefaultStorage(e.first, l)
                    ? new DictionaryInfo[]{e.first, DictionaryValidator.defaultStorage}
                    : new DictionaryInfo[] { e.first }, s), type))));
            // Only a non-null result refreshes the space bars and becomes the drop result. A null
            // result leaves the return value false.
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
