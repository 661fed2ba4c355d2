/*
 * Draws its text underlined in the span color, shifted right by the padding on the original
 * baseline; the width comes from HighlightSpan.
 */
package com.torvibex.dictionary;

import android.graphics.Canvas;
import android.graphics.Paint;

final class UnderlineHighlightSpan extends HighlightSpan {
    private UnderlineHighlightSpan(float f, int i) {
        super(f, i);
    }

    UnderlineHighlightSpan(float f, int i, byte byte0) {
        this(f, i);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int j, float f, int k, int l, int i1, Paint paint) {
        paint.setColor(color);
        // Added to the paint's existing flags.
        paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        canvas.drawText(charSequence, i, j, f + padding, l, paint);
    }
}
