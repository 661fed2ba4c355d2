/*
 * Runs on the main thread after TranslationJsBridge.translate. It finds the language of the style
 * the selection came from and strips separators from the selected text. It then hands a dict: link
 * to the view's handleUrl, which selects that list and opens the word.
 */
package com.evrivo.translation;

import com.evrivo.core.AppUtils;

final class TranslateTask implements Runnable {
  final String text;
  final String styleId;
  final TranslationJsBridge bridge;

  TranslateTask(TranslationJsBridge jsBridge, String s, String s1) {
    this.bridge = jsBridge;
    this.text = s;
    this.styleId = s1;
  }

  @Override
  public final void run() {
    TranslationJsBridge t = bridge;
    String word = text;
    String id = styleId;

    // styleId must be one leading character followed by a decimal index into the active
    // dictionary's style info, so "s12" gives index 12; anything else makes substring or parseInt
    // throw.
    SldStyleInfo s = (SldStyleInfo) t.view.host.getActiveDictionary().getStyleInfo().get(Integer.parseInt(id.substring(1)));
    int lang = AppUtils.byteSwap(s.getLanguage());
    String langStr = String.valueOf(lang);

    StringBuffer str = new StringBuffer();
    for (int i = 0; i < word.length(); i++) {
      char ch = word.charAt(i);
      // Listed separators and the code ranges are removed, not replaced, so "hello, world!"
      // becomes "helloworld" and a multi-word selection is joined into one word.
      if ((ch == ' ') ||
              (ch == '\n') ||
              (ch == '\t') ||
              (ch == '.') ||
              (ch == ',') ||
              (ch == '!') ||
              (ch == '?') ||
              (ch == ';') ||
              (ch == ':') ||
              (ch == '(') ||
              (ch == ')') ||
              (ch == '~') ||
              (ch == '/') ||
              (ch == '[') ||
              (ch == ']') ||
              (ch == '<') ||
              (ch == '>') ||
              (ch == '\u00A0') ||
              (ch == '\u2022') ||
              (ch == '\u00B7') ||
              (ch == '\u30FB') ||
              (ch == '\uFFA0') ||   // Korean space
              (ch == '\'') ||
              (ch == '\u2019') ||
              ((ch >= '\u3000') && (ch <= '\u3020')) ||
              ((ch >= '\uFF01') && (ch <= '\uFF0F')) ||
              ((ch >= '\uFF1A') && (ch <= '\uFF20')) ||
              ((ch >= '\uFF3B') && (ch <= '\uFF40')) ||
              ((ch >= '\uFF5B') && (ch <= '\uFF65')) ||
              ((ch >= '\uFFE0') && (ch <= '\uFFEE'))
              ) {
      } else {
        str.append(word.charAt(i));
      }
    }
    word = str.toString();

    t.view.handleUrl("dict:/" + t.view.host.getActiveDictionary().getCurrentListId() + "?lang=" + langStr + "#" + word);
  }
}
