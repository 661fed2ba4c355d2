/*
 * Stand-in for the handwriting-input SDK's input callback (the native handwriting library cannot be
 * had). The stand-in view hands the writing area's touches to it.
 */
package com.input.PenNative;

import android.view.MotionEvent;

public interface IPenreaderInput {
    void onTouch(MotionEvent event);

    void onRelease();
}
