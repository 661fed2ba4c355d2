/*
 * Posted to the main thread by TranslationJsBridge.buyApp, it opens the store page for
 * LaunchApplication's full-version package.
 */
package com.evrivo.translation;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.AppUtils;

final class LaunchAppTask implements Runnable {
  final TranslationJsBridge bridge;

  LaunchAppTask(TranslationJsBridge jsBridge) {
    this.bridge = jsBridge;
  }

  @Override
  public final void run() {
    AppUtils.openStorePage(bridge.view.activity, LaunchApplication.getFullVersionPackage());
  }
}
