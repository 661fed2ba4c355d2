/*
 * Runnable that sends an email with the stored subject and body plus support details built from
 * the engine's activity; when no installed app can handle the message, the
 * ActivityNotFoundException is swallowed and nothing happens.
 */
package com.evrivo.translation;

import android.content.ActivityNotFoundException;

import com.evrivo.core.AppUtils;

final class ActivityStarter implements Runnable {

  final String subject;
  final String text;
  final ShddJSEngine engine;

  ActivityStarter(final ShddJSEngine shddjsengine, final String s, final String s1) {
    super();
    this.engine = shddjsengine;
    this.subject = s;
    this.text = s1;
  }

  @Override
  public final void run() {
    try {
      String supportInfo = AppUtils.buildSupportInfo(engine.activity);
      AppUtils.sendEmail(engine.activity, subject, text, supportInfo);
    } catch (final ActivityNotFoundException activitynotfoundexception) {
      // no application can handle the message
    }
  }
}
