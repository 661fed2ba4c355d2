/*
 * Moves focus from the first serial field to the second once it holds six characters; the other
 * callbacks do nothing.
 */
package ru.dorvavik.container;

import android.text.Editable;
import android.text.TextWatcher;

final class SerialPartWatcher implements TextWatcher {
  final SerialKeyDialog owner;

  SerialPartWatcher(SerialKeyDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    // Only an exact length of six moves focus.
    if (s.length() == 6) {
      owner.part2.requestFocus();
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

  }

  @Override
  public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

  }
}
