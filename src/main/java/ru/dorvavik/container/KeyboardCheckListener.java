/*
 * Persists the checked state of the switch it is attached to under key_keyboard, committing
 * synchronously on every change, including changes made from code.
 */
package ru.dorvavik.container;

import android.widget.CompoundButton;

final class KeyboardCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsAppearanceFragment fragment;

  KeyboardCheckListener(SettingsAppearanceFragment fragment0) {
    fragment = fragment0;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fragment.prefs.edit().putBoolean("key_keyboard", isChecked).commit();
  }
}
