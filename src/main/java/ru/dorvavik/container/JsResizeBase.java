/*
 * Abstract JavaScript bridge declaring onresize, which page scripts call with an integer.
 */
package ru.dorvavik.container;

import android.webkit.JavascriptInterface;

abstract class JsResizeBase {
  @JavascriptInterface
  public abstract void onresize(int param);
}
