/*
 * Receives height reports from page JavaScript and passes them, converted to device pixels, to
 * ResizeHandler, which resizes the preview.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

final class ResizeJsInterface extends JsResizeBase {
  final SettingsAppearanceFragment fragment;
  final Context context;
  private float density;
  private Handler handler;

  ResizeJsInterface(SettingsAppearanceFragment fragment0, Context context0) {
    density = context0.getResources().getDisplayMetrics().density;
    handler = new ResizeHandler(this);
    fragment = fragment0;
    context = context0;
  }

  @JavascriptInterface
  public final void onresize(int h) {
    // Density is read once in the constructor; ceil rounds up, so 101 at density 1.5 gives 151.5
    // and then 152.
    handler.sendEmptyMessage((int)Math.ceil(h*density));
  }
}
