/*
 * Stand-in for the handwriting-input SDK's writing pad (the native handwriting library cannot be
 * had). It shows a plain pad and hands its touches to the input; it recognises no writing.
 */
package com.application.PenReaderInApp;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.input.PenNative.IPenreaderInput;

public abstract class PenReaderView extends FrameLayout {
    private final IPenreaderInput input;
    private EditText externalEditText;

    protected PenReaderView(Context context, IPenreaderInput input, Object options, boolean fullScreen,
            String imeId, boolean showKeys, int spaceIcon, int hideIcon) {
        super(context);
        this.input = input;
        TextView pad = new TextView(context);
        pad.setText("Handwriting");
        pad.setGravity(Gravity.CENTER);
        pad.setBackgroundColor(0xFFFFF8E1);
        pad.setTextColor(0xFF424242);
        addView(pad, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (160 * context.getResources().getDisplayMetrics().density)));
    }

    public void setExternalEditText(EditText editText) {
        externalEditText = editText;
    }

    /** Clears the pad; the stand-in keeps no strokes. */
    public void clearView() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        input.onTouch(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            input.onRelease();
        }
        return true;
    }
}
