/*
 * Points the profile at its own backend URL and app key, keeps serial entry required under the
 * same parameter name, and returns the my-label string without the %brand% substitution the base
 * class performs.
 */
package com.evrivo.publisher;

import android.content.Context;

import ru.dorvavik.container.R;

public final class CustomServerProfile extends PublisherProfile {

  @Override
  public final String getBrandedMyLabel(Context context) {
    return context.getString( R.string.ivs_my );
  }

  @Override
  public final String getBackendUrl() {
    return "http://test.example:8080/application/";
  }

  @Override
  public final String getSerialParamName() {
    return "serial";
  }

  @Override
  public final boolean isSerialRequired() {
    return true;
  }

  @Override
  public final String getAppKey() {
    return "psg.shdd:drofa";
  }
}
