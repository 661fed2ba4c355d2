package com.evrivo.core;

import android.text.SpannableStringBuilder;

/**
 * Turns a resource name of the article (an image id) into the URL the page loads it from:
 * "http://<host>/<name>[_<width>_<height>]". TranslationWebViewClient serves such URLs from the
 * dictionary's resource source.
 */
public final class HighlightFormatter {
    public static final String HOST = "resource.local";

    private final ResourceSource source;

    private HighlightFormatter(ResourceSource source) {
        this.source = source;
    }

    public static HighlightFormatter create(ResourceSource source) {
        return new HighlightFormatter(source);
    }


    /**
     * A size is added only when both are positive.
     */
    public final SpannableStringBuilder format(SpannableStringBuilder name, int width, int height) {
        name.insert(0, "http://" + HOST + "/");
        if (width > 0 && height > 0) {
            name.append('_').append(String.valueOf(width)).append('_').append(String.valueOf(height));
        }
        return name;
    }
}
