/*
 * Sets the article preview WebView to full width and the pixel height carried in Message.what,
 * running on the looper of the thread that built the handler rather than the JavaScript bridge
 * thread.
 */
package ru.dorvavik.container;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

final class ResizeHandler extends Handler {
  final ResizeJsInterface owner;

  ResizeHandler(ResizeJsInterface owner0) {
    owner = owner0;
  }

  public final void handleMessage(Message msg) {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, msg.what);
    owner.fragment.articleFontPreview.setLayoutParams(params);
  }
}
