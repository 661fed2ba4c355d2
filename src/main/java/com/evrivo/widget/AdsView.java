package com.evrivo.widget;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Banner line above the news list; its links open in the browser.
 */
public class AdsView extends TextView {

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    // No banner leaves the line empty.
    public void setBanner(String html) {
        setText(html == null ? "" : Html.fromHtml(html));
    }
}
