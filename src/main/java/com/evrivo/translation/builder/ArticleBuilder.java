package com.evrivo.translation.builder;

import android.text.TextUtils;

/**
 * Builds the page of an article from its nodes; getResult() gives the page.
 */
public abstract class ArticleBuilder {
    public ArticleBuilder() {
    }

    public abstract String getResult();

    public abstract void release();

    /**
     * The node text as page text.
     */
    protected String convertText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }
}
