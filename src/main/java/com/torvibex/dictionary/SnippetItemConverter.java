/*
 * Attaches the snippet of the link target given at construction to each converted word item and
 * returns what setSnippet returns.
 */
package com.torvibex.dictionary;

import com.evrivo.core.WordItem;
import com.evrivo.translation.LinkTarget;

final class SnippetItemConverter implements com.evrivo.core.WordItemConverter {
    final WordsFragmentVerbtabellen fragment;
    final LinkTarget request;

    SnippetItemConverter(WordsFragmentVerbtabellen verbtabellen, LinkTarget h1) {
        fragment = verbtabellen;
        request = h1;
    }

    @Override
    public final WordItem convert(WordItem worditem) {
        return worditem.setSnippet(request.snippet);
    }
}
