/*
 * Flips the fragment's keyboard switch on every click by setting it to the opposite of its current
 * checked state.
 */
package ru.dorvavik.container;

import android.view.View;

final class AppearanceToggleListener implements View.OnClickListener {
  final SettingsAppearanceFragment fragment;

  AppearanceToggleListener(SettingsAppearanceFragment fragment0) {
    fragment = fragment0;
  }

  public final void onClick(View view) {
    fragment.keyboardSwitch.setChecked(!fragment.keyboardSwitch.isChecked());
  }
}
