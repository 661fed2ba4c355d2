/*
 * Draws its text on a filled rounded rectangle with a drop shadow; the width comes from
 * HighlightSpan.getSize.
 */
package com.torvibex.dictionary;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

final class RoundedHighlightSpan extends HighlightSpan {
    private int fillColor;
    private int shadowColor;
    private float radius;

    private RoundedHighlightSpan(float padding, int color, int backgroundColor, int shadowColor, float radius) {
        super(padding, color);
        this.fillColor = backgroundColor;
        this.shadowColor = shadowColor;
        this.radius = radius;
    }

    RoundedHighlightSpan(float f, int color, int backgroundColor, int shadowColor, float radius, byte byte0) {
        this(f, color, backgroundColor, shadowColor, radius);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int j, float f, int k, int l, int i1, Paint paint) {
        float f1 = paint.measureText(charSequence.subSequence(i, j).toString());
        paint.setColor(fillColor);
        // The shadow is blurred by 2 dip and offset 1 dip downward.
        paint.setShadowLayer(2.0F * density, 0.0F, density, shadowColor);
        // The rectangle starts 1 dip right of x and spans twice the padding plus the text width,
        // ending 4 dip above the line bottom. For example, with density 2, x 10, padding 8 and
        // width 50, the left edge is 12 and the right edge is 76.
        canvas.drawRoundRect(new RectF(f + density, k, f1 + f + padding * 2.0F, i1 - 4F * density), radius, radius, paint);
        // The shadow is cleared before the text is drawn, so the text itself casts none.
        paint.clearShadowLayer();
        paint.setColor(color);
        // The text is inset by the padding and drawn 1 dip below the baseline.
        canvas.drawText(charSequence, i, j, f + padding, 1.0F * density + (float) l, paint);
    }
}
