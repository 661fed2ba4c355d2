/*
 * Counts the base views still shown in the manage-bases dialog by adding up the children of each
 * storage row's content layout; call and countBases return the same total.
 */
package ru.dorvavik.container;

import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.Callable;

final class ChildCountCallable implements Callable<Integer> {
  final DeleteConfirmRunnable confirm;

  ChildCountCallable(final DeleteConfirmRunnable confirm) {
    this.confirm = confirm;
  }

  @Override
  public final Integer call() {
    return countBases();
  }

  public final Integer countBases() {
    int result = 0;
    for (final View view : confirm.clickListener.baseViews) {
      final ViewGroup layout = (ViewGroup)view.findViewById(R.id.content);
      result += layout.getChildCount();
    }
    return result;
  }
}
