package com.evrivo.translation;

import java.util.Iterator;
import java.util.Map;

/**
 * TextBuffer
 */
public final class TextBuffer implements TextSink {

  /**
   * Holds the text.
   */
  private StringBuilder buffer = new StringBuilder(60000);

  @Override
  public final CharSequence getText() {
    // Returns the live builder, so later appends and replacements show through the returned value.
    return buffer;
  }

  /**
   * Append specified object to the current text.
   */
  @Override
  public final void append(Object o) {
    buffer.append(o);
  }

  /**
   * Replaces the first occurrence of each key after the marker with its value.
   *
   * @param replacements where replacements are values (String)
   * @param startAfter    text after which the search starts, or null to search from the start
   */
  @Override
  public final void replaceKeys(Map replacements, String startAfter) {
    // If startAfter is not found, nothing is replaced. Each key replaces only its first occurrence
    // after the marker, in the map's iteration order. Text inserted by one value can therefore be
    // matched by a later key. Keys and values must be Strings.
    int fromIndex = 0;
    if (startAfter != null) {
      int pos = buffer.indexOf(startAfter);
      if (pos < 0) {
        return;
      }
      fromIndex = pos + startAfter.length();
    }
    for (Iterator keyIt = replacements.keySet().iterator(); keyIt.hasNext(); ) {
      String key = (String) keyIt.next();
      String value = (String) replacements.get(key);
      int pos = buffer.indexOf(key, fromIndex);
      if (pos >= 0) {
        buffer.replace(pos, pos + key.length(), value);
      }
    }
  }
}
