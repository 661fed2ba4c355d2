/*
 * Toggles the fragment's font-match checkbox on every click, which fires any checked-change
 * listener set on that checkbox.
 */
package ru.dorvavik.container;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
  final SettingsAppearanceFragment fragment;

  ToggleClickListener(SettingsAppearanceFragment fragment0) {
    fragment = fragment0;
  }

  public final void onClick(View view) {
    fragment.fontMatchCheckBox.toggle();
  }
}
