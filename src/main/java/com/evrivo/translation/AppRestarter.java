/*
 * Runnable that opens the app store page for this app's own package name, taken from the engine's
 * activity.
 */
package com.evrivo.translation;

import com.evrivo.core.AppUtils;

final class AppRestarter implements Runnable {

  final ShddJSEngine engine;

  AppRestarter(final ShddJSEngine shddjsengine) {
    super();
    this.engine = shddjsengine;
  }

  @Override
  public final void run() {
    AppUtils.openStorePage(engine.activity, engine.activity.getPackageName());
  }
}
