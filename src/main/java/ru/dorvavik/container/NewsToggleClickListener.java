/*
 * Flips the fragment's ads switch on each click, so any checked-change listener on that switch
 * fires as if it had been tapped.
 */
package ru.dorvavik.container;

import android.view.View;

final class NewsToggleClickListener implements View.OnClickListener {
  final SettingsNewsFragment fragment;

  NewsToggleClickListener(SettingsNewsFragment fragment0) {
    fragment = fragment0;
  }

  public final void onClick(View view) {
    fragment.adsSwitch.setChecked(!fragment.adsSwitch.isChecked());
  }
}
