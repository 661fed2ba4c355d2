package com.evrivo.core;

import android.app.Activity;
import android.view.MotionEvent;

import com.input.PenNative.IPenreaderInput;

/**
 * Connects the handwriting pad to the word list: its touches go to the list's touch handler.
 */
public final class PenReaderHelper implements IPenreaderInput {
    final Activity activity;
    final DictionaryTouchHandler handler;

    public PenReaderHelper(Activity activity, DictionaryTouchHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onTouch(MotionEvent event) {
        handler.onTouch(event);
    }

    @Override
    public void onRelease() {
        handler.onRelease();
    }
}
