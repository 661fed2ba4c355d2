/*
 * Posted to the main thread by TranslationJsBridge.showPopup, it forwards the stored coordinates
 * to the host's showPopup.
 */
package com.evrivo.translation;

final class ShowPopupTask implements Runnable {
  final int posX;
  final int posY;
  final TranslationJsBridge bridge;

  ShowPopupTask(TranslationJsBridge jsBridge, int px, int py) {
    this.bridge = jsBridge;
    this.posX = px;
    this.posY = py;
  }

  @Override
  public final void run() {
    bridge.view.host.showPopup(posX, posY);
  }
}
