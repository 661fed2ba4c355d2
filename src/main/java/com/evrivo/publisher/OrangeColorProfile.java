/*
 * Overrides only the brand color, reading an orange color resource instead of the primary one.
 */
package com.evrivo.publisher;

import android.content.res.Resources;

import ru.dorvavik.container.R;

public final class OrangeColorProfile extends PublisherProfile {

  @Override
  public final int getBrandColor(Resources res) {
    return res.getColor( R.color.fc_orange );
  }

}
