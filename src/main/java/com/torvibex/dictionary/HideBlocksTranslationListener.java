/*
 * TranslationView for the hide-blocks settings page. It reports the fragment's view as its own and
 * ignores requests to open a dictionary or show a word. Opening a link stores the query on the
 * fragment, passes it to the query target, and loads it as HTML in the translation view if one
 * exists. A search request clears the fragment's hidden items and, when its second argument is
 * non-empty, formats it through the publisher profile and applies the result.
 */
package com.torvibex.dictionary;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.WordItem;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.translation.TranslationView;
import com.evrivo.translation.WordCallback;

final class HideBlocksTranslationListener extends TranslationView {
    final SettingsHideBlocksControlFragment fragment;

    HideBlocksTranslationListener(SettingsHideBlocksControlFragment settingshideblockscontrolfragment, ActionBarActivity actionbaractivity, AppState appstate, WebView webview) {
        super(actionbaractivity, appstate, webview);
        fragment = settingshideblockscontrolfragment;
    }

    @Override
    public final View getView() {
        return fragment.getView();
    }

    @Override
    public final void openDictionary(int i, String s) {
    }

    @Override
    public final void openWithCallback(String s, WordCallback wordcallback) {
        // Both handlers do nothing once the activity is finishing, so no fragment state or view is
        // touched during teardown.
        if (!fragment.activity.isFinishing()) {
            fragment.query = s;
            fragment.queryTarget.setQuery(s);
            if (fragment.translationView != null)
                fragment.translationView.loadHtml(s);
        }
    }

    @Override
    public final void showSearch(String s, String s1) {
        if (!fragment.activity.isFinishing()) {
            SettingsHideBlocksControlFragment.clearHiddenItems(fragment);
            if (!TextUtils.isEmpty(s1)) {
                String s2 = PublisherProfile.getInstance().formatString(s1);
                SettingsHideBlocksControlFragment.applyHiddenItems(fragment, s2);
            }
        }
    }

    @Override
    public final void showWord(WordItem worditem) {
    }
}
