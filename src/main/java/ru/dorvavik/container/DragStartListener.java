/*
 * Starts a drag of a base view on long click. The local state is a Pair of its storage and the
 * base view, which BaseDragListener reads on every storage row; startDrag's result reports whether
 * the long click was consumed.
 */
package ru.dorvavik.container;

import android.util.Pair;
import android.view.View;

final class DragStartListener implements View.OnLongClickListener {
  final ManageBasesDialog dialog;
  final DictionaryInfo storage;
  final View baseView;

  DragStartListener(final ManageBasesDialog dialog, final DictionaryInfo storage, final View baseView) {
    this.dialog = dialog;
    this.storage = storage;
    this.baseView = baseView;
  }

  @Override
  public final boolean onLongClick(final View view) {
    return view.startDrag(null, new View.DragShadowBuilder(view), new Pair<DictionaryInfo, View>(storage, baseView), 0);
  }
}
