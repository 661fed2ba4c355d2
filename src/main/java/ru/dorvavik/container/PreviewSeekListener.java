/*
 * Reloads the article font preview on every progress change and, for user drags only, syncs the
 * list-text seek bar, with arguments in the reverse order from FontSizeSeekListener.
 */
package ru.dorvavik.container;

import android.webkit.WebView;
import android.widget.SeekBar;

final class PreviewSeekListener implements SeekBar.OnSeekBarChangeListener {
  final SettingsAppearanceFragment fragment;

  PreviewSeekListener(SettingsAppearanceFragment fragment0) {
    fragment = fragment0;
  }

  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    WebView webView = fragment.articleFontPreview;
    SettingsAppearanceFragment settingsAppearanceFragment = fragment;
    // The preview value is progress plus 50, so progress 50 renders with 100; the HTML loads under
    // the shdd base URL with default encoding and no history URL.
    webView.loadDataWithBaseURL("shdd:/translation", SettingsAppearanceFragment.buildPreviewHtml(progress + 50), "text/html", null, null);
    if (fromUser) {
      SettingsAppearanceFragment.syncSeekBar(fragment, fragment.listTextSeekBar, fragment.articleFontSeekBar);
    }
  }

  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  public final void onStopTrackingTouch(SeekBar seekBar) {
  }
}
