/*
 * Marks the brand as audio-only, reads dictionary info from engine config string 3 instead of the
 * base class's string 4, and picks a colored sound icon for two locale codes, falling back to the
 * base icon otherwise.
 */
package com.evrivo.publisher;

import android.content.Context;
import android.text.TextUtils;

import com.evrivo.core.Dictionary;
import com.evrivo.core.AppUtils;

public final class ColoredSoundProfile extends PublisherProfile {

  @Override
  public final String getDictionaryInfo(Dictionary dict, Context context) {
    int loc = AppUtils.getLocaleId();
    return dict.getEngineConfig().getString(loc, 3);
  }

  @Override
  public final String getSoundIconUrl(String locale) {
    if(TextUtils.isEmpty( locale )) return super.getSoundIconUrl( locale );
    if(locale.equals( "enUS" )) return "file:///android_asset/sound/sound_blue.png";
    if(locale.equals( "enUK" )) return "file:///android_asset/sound/sound_red.png";
    return super.getSoundIconUrl( locale );
  }

  @Override
  public final Boolean isAudioOnly() {
    return true;
  }
}
