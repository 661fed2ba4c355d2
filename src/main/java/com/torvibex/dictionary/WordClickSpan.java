/*
 * Clickable span over one word of the share fragment's spannable text, paired with a replacement
 * span that draws the word's highlight. setHighlighted swaps that highlight in place over the same
 * range. A click selects this span through the fragment unless it is already selected.
 * updateDrawState is empty, so no default link color or underline is applied.
 */
package com.torvibex.dictionary;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.view.View;

import com.evrivo.publisher.PublisherProfile;

final class WordClickSpan extends ClickableSpan {
    WordResult word;
    private int start;
    private int end;
    private ReplacementSpan highlight;
    final ShareWordsFragment fragment;

    WordClickSpan(ShareWordsFragment fragment, WordResult wordResult, int start, int end) {
        super();
        this.fragment = fragment;
        this.word = wordResult;
        this.start = start;
        this.end = end;
        // The unselected highlight is attached at once, so fragment.spannable must already hold
        // the text.
        setHighlighted(false);
    }

    WordClickSpan(ShareWordsFragment fragment, WordResult wordResult, int start, int end, byte byte0) {
        this(fragment, wordResult, start, end);
    }

    final void setHighlighted(boolean flag) {
        // The old highlight is removed first, so highlights never stack on the word.
        if (highlight != null)
            fragment.spannable.removeSpan(highlight);
        SpannableStringBuilder spannablestringbuilder = fragment.spannable;
        Object obj;
        // Selected gives white text on dark blue in a rounded box. Unselected without registration
        // gives dark text on light grey. Unselected with registration required gives a blue
        // underline.
        if (flag || !PublisherProfile.getInstance().isRegistrationRequired()) {
            float f;
            Resources resources;
            int i;
            int j;
            int k;
            float f1;
            if (flag)
                i = Color.parseColor("#ffffff");
            else
                i = Color.parseColor("#393939");
            if (flag)
                j = Color.parseColor("#002c70");
            else
                j = Color.parseColor("#eaeaea");
            k = Color.parseColor("#666666");
            // Padding is 4 dip when registration is required, which is reached here only when
            // selected, and 10 dip otherwise; the corner radius is always 4 dip.
            if (PublisherProfile.getInstance().isRegistrationRequired())
                f1 = 4F;
            else
                f1 = 10F;
            resources = fragment.getResources();
            f = 4F;
            obj = new RoundedHighlightSpan(TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, f1, resources.getDisplayMetrics()), i, j,
                    k, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, f, resources
                                    .getDisplayMetrics()), (byte) 0);
        } else {
            obj = new UnderlineHighlightSpan(TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 4F, fragment.getResources()
                    .getDisplayMetrics()), Color.parseColor("#002c70"), (byte) 0);
        }
        highlight = ((ReplacementSpan) (obj));
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
        // highlighted.
        spannablestringbuilder.setSpan(obj, start, end, 33);
    }

    @Override
    public final void onClick(View view) {
        if (fragment.selectedSpan != this)
            fragment.selectSpan(this);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
    }
}
