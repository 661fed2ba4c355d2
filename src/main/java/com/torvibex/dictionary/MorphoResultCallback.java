/*
 * Takes the HTML result and hands it to a MorphoHtmlUpdater through runOnUiThread, so the update
 * runs on the UI thread whichever thread delivers it; returns null.
 */
package com.torvibex.dictionary;

import ru.dorvavik.container.Transformer;

final class MorphoResultCallback implements Transformer {
    final TranslationMorphoFragment fragment;

    MorphoResultCallback(TranslationMorphoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object transform(Object value) {
        final String html = (String) value;
        fragment.getActivity().runOnUiThread(new MorphoHtmlUpdater(this, html));
        return null;
    }
}
