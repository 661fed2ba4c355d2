/*
 * Resizes the list text preview as its seek bar moves and, on user drags, syncs the article-font
 * bar to it.
 */
package ru.dorvavik.container;

import android.widget.SeekBar;

final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
  final SettingsAppearanceFragment fragment;

  FontSizeSeekListener(SettingsAppearanceFragment fragment0) {
    fragment = fragment0;
  }

  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Size is progress plus 12 in setTextSize's default sp units, so progress 4 gives 16.
    fragment.listTextPreview.setTextSize(progress + 12);
    // If the sync moves the other bar from code, that bar reports fromUser false and does not sync
    // back.
    if (fromUser) {
      SettingsAppearanceFragment.syncSeekBar(fragment, fragment.articleFontSeekBar, fragment.listTextSeekBar);
    }
  }

  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  public final void onStopTrackingTouch(SeekBar seekBar) {
  }
}
