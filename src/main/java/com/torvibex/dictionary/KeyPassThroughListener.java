package com.torvibex.dictionary;

import android.view.KeyEvent;
import android.view.View;

/**
 * A {@link android.view.View.OnKeyListener} that does not consume any key event.
 */
final class KeyPassThroughListener implements View.OnKeyListener {
    final TramPopup popup;
    KeyPassThroughListener(TramPopup popup) { this.popup = popup; }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key events are ignored at this level
        return false;
    }
}
