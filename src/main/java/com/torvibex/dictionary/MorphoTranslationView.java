/*
 * Translation view for the morphology fragment that ignores word display, dictionary opening and
 * search requests, and only forwards words from openWithCallback to the fragment's current
 * callback.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationView;
import com.evrivo.translation.WordCallback;

final class MorphoTranslationView extends TranslationView {
    final TranslationMorphoFragment fragment;

    MorphoTranslationView(TranslationMorphoFragment fragment, ActionBarActivity activity, AppState state, WebView webView) {
        super(activity, state, webView);
        this.fragment = fragment;
    }

    @Override
    public final View getView() {
        return fragment.getView();
    }

    @Override
    public final void showWord(WordItem item) {
        // do nothing
    }

    @Override
    public final void openDictionary(int directionIndex, String word) {
        // do nothing
    }

    @Override
    public final void openWithCallback(String word, WordCallback onComplete) {
        // Words arriving while the activity is finishing are dropped, and the given onComplete
        // callback is never called here.
        if (!fragment.activity.isFinishing()) {
            fragment.currentCallback.onWord(word);
        }
    }

    @Override
    public final void showSearch(String word, String dictionaryUid) {
        // do nothing
    }
}
