/*
 * Stores the font-match checkbox state under key_match_font, then re-syncs the seek bars with the
 * article-font bar passed first, the same order FontSizeSeekListener uses.
 */
package ru.dorvavik.container;

import android.widget.CompoundButton;

final class MatchFontCheckListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsAppearanceFragment fragment;

  MatchFontCheckListener(SettingsAppearanceFragment fragment0) {
    fragment = fragment0;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fragment.prefs.edit().putBoolean("key_match_font", isChecked).commit();
    // Runs after the commit, so the new key_match_font value is already stored when the bars are
    // aligned.
    SettingsAppearanceFragment.syncSeekBar(fragment, fragment.articleFontSeekBar, fragment.listTextSeekBar);
  }
}
