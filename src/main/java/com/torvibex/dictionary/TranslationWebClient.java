/*
 * Connects TranslationView events to TranslationFragment, updating its progress state and loading
 * view and forwarding events to the fragment's host when one is set. showWord marks loading, tags
 * the loading view with the word and posts DelayedProgressShow. openWithCallback parses sound and
 * article links from the HTML first; unless the fragment is released, it then refreshes promo and
 * demo, loads the HTML and records the article view.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.evrivo.analytics.tracking.ActionType;
import com.evrivo.core.AppState;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationView;
import com.evrivo.translation.WordCallback;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.ProductType;

final class TranslationWebClient extends TranslationView {
    final TranslationFragment fragment;

    TranslationWebClient(TranslationFragment translationfragment, ActionBarActivity actionbaractivity,
                         AppState appstate, WebView webview) {
        super(actionbaractivity, appstate, webview);
        fragment = translationfragment;
    }

    @Override
    public final View getView() {
        return fragment.getView();
    }

    @Override
    public final void openDictionary(int i, String s) {
        // Ends the progress state before passing the status code and text to the host.
        fragment.setInProgress(false);
        if (fragment.host != null)
            fragment.host.onStatus(i, s);
    }

    @Override
    public final void showWord(WordItem worditem) {
        fragment.setInProgress(true);
        // The word becomes the loading view's tag, which DelayedProgressShow compares later. The
        // 1111 ms delay keeps the spinner hidden for quick loads.
        fragment.loadingView.setTag(worditem);
        fragment.diskAccessHandler.postDelayed(new DelayedProgressShow(this), 1111L);
        if (fragment.host != null)
            fragment.host.onItemSelected(worditem);
    }

    @Override
    public final void openWithCallback(String s, WordCallback wordcallback) {
        if (!fragment.activity.isFinishing() && fragment.appState.isReady()) {
            // The links are parsed and stored even when the fragment turns out to be released
            // below.
            fragment.soundLink = new SoundIdParser(this, s).parseSoundId();
            fragment.articleLink = new LinkPairParser(this, s).parseLinkPair();
            if (!fragment.released) {
                fragment.updatePromo();
                fragment.updateDemo();
                fragment.translationView.loadHtml(s);
                fragment.translationView.setNavigationListener(wordcallback);
                if (fragment.host != null)
                    fragment.host.onItemLongPressed(getCurrentItem());
                // Phrases are not reported; a single word is sent to appIndexer as VIEW_ARTICLE
                // with the current product's id.
                if (!fragment.translationView.getCurrentItem().isPhrase())
                    fragment.appIndexer.startAction(ActionType.VIEW_ARTICLE, ProductType.DICT.prcId(LaunchApplication.getCurrentProduct()),
                            fragment.translationView.getCurrentItem().getText());
            }
        }
    }

    @Override
    public final void showSearch(String s, String s1) {
        // Hides the keyboard before showing the search popup with both strings.
        AppHelper.hideKeyboard(fragment.getView());
        fragment.showPopup(s, s1);
    }
}
