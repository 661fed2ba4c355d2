/*
 * Base for replacement spans that draw a word with horizontal padding in a given color; it
 * supplies the width, and subclasses do the drawing.
 */
package com.torvibex.dictionary;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

abstract class HighlightSpan extends ReplacementSpan {
    static float density;
    float padding;
    int color;

    static {
        // One dip in pixels, computed once when the class loads, so LaunchApplication's instance
        // must exist by then.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0F, LaunchApplication.getInstance().getResources().getDisplayMetrics());
    }

    HighlightSpan(float f, int color) {
        super();
        this.padding = f;
        this.color = color;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontmetricsint) {
        // Width is one dip plus padding on both sides plus text width. For example, density 2,
        // padding 8 and text width 50 give 2 + 16 + 50 = 68 px.
        return (int) (density + padding * 2.0F + paint.measureText(charSequence.subSequence(i, i2).toString()));
    }
}
