package com.evrivo.translation;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.evrivo.core.AppUtils;

/**
 * JS interface to the webview.
 */
public final class TranslationJsBridge {
  final TranslationView view;
  private Handler handler;
  private final String colorString;

  public TranslationJsBridge(TranslationView translationView, Context context) {
    this.view = translationView;
    // JavaScript interface calls arrive off the main thread, so every UI action is posted to this
    // main-looper handler.
    this.handler = new Handler(context.getMainLooper());
    int color = AppUtils.getHighlightColor(context);
    // The ARGB highlight color becomes a CSS rgba value with alpha lowered by 40 out of 255. For
    // example, 0xFF3366CC gives rgba(51,102,204,~0.843).
    colorString = "rgba(" + Integer.toString((color >>> 16) & 0xFF) + "," +
            Integer.toString((color >>> 8) & 0xFF) + "," +
            Integer.toString((color) & 0xFF) + "," +
            Float.toString((float) ((color >>> 24) - 40) / (float) 0xFF) + ")";
  }

  /**
   * Show popup window for text selection in web view
   *
   * @param top  top of the popup
   * @param left left of the popup
   */
  @JavascriptInterface
  public final void showPopup(int top, int left) {
    handler.post(new ShowPopupTask(this, top, left));
  }

  /**
   * Translate given text
   *
   * @param text text to translate
   */
  @JavascriptInterface
  public final void translate(String text, String dictIndex) {
    // dictIndex is passed on as a style id, which TranslateTask parses.
    handler.post(new TranslateTask(this, text, dictIndex));
  }

  @JavascriptInterface
  public final void log(String text) {
    Log.e("shdd", "js: " + text);
  }

  /**
   * Open application store page to buy selected application
   */
  @JavascriptInterface
  public final void buyApp() {
    handler.post(new LaunchAppTask(this));
  }

  @JavascriptInterface
  public final String color() {
    return colorString;
  }
}
