/*
 * Saves the ads-agreement switch state to the fragment's preferences under preference_ads_agree,
 * then tells the shared AdsManager that its settings changed.
 */
package ru.dorvavik.container;

import android.widget.CompoundButton;

import com.torvibex.component.news.AdsManager;
import com.torvibex.dictionary.LaunchApplication;

final class AdsAgreeListener implements CompoundButton.OnCheckedChangeListener {
  final SettingsNewsFragment fragment;

  AdsAgreeListener(SettingsNewsFragment fragment0) {
    fragment = fragment0;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // commit writes synchronously, so the flag is stored before settingsChanged runs.
    fragment.prefs.edit().putBoolean("preference_ads_agree", isChecked).commit();
    AdsManager.getInstance(LaunchApplication.getInstance()).settingsChanged();
  }
}
