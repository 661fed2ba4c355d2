/*
 * Shows a different morphology translation title when the default locale's language is German; any
 * other locale uses the base title. Both wrap the same styled language title from styleTitle.
 */
package com.evrivo.publisher;

import android.content.Context;

import com.evrivo.listing.ItemSource;

import java.util.Locale;

import ru.dorvavik.container.R;

public final class GermanMorphTitleProfile extends PublisherProfile {

  @Override
  public final String getTranslateMorphTitle(Context context, ItemSource itemSource) {
    // The JVM default locale is read on each call, so a locale change affects the next title.
    final Locale currentLocale = Locale.getDefault();
    if(currentLocale.getLanguage().equals( "de" )) {
      return context.getString( R.string.shdd_translate_morph_title_lsch, styleTitle( context, itemSource ) );
    } else {
      return super.getTranslateMorphTitle( context, itemSource );
    }
  }
}
