/*
 * JavaScript bridge for the hide-blocks settings page. The page's web view stays invisible from
 * construction until the script reports it is done; onReady then shows it and rebuilds the options
 * menu. Each block toggle is saved in the product's hidden-blocks store.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.webkit.JavascriptInterface;

import ru.dorvavik.container.HiddenBlocksStore;

final class HideBlocksJsBridge extends JsBridgeBase {
    final SettingsHideBlocksControlFragment fragment;

    HideBlocksJsBridge(SettingsHideBlocksControlFragment settingshideblockscontrolfragment) {
        super();
        fragment = settingshideblockscontrolfragment;
        fragment.webView.setVisibility(View.INVISIBLE);
    }

    @Override
    @JavascriptInterface
    protected final void onChanged(String s, boolean flag) {
        HiddenBlocksStore.forProduct(LaunchApplication.getProduct()).setHidden(s, flag);
        // The toggle is replayed in the translation view's page as a call such as
        // hbs.hideAll('label', true).
        if (fragment.translationView != null)
            fragment.translationView.getView().loadUrl((new StringBuilder("javascript:{hbs.hideAll('")).append(s).append("', ").append(flag).append(");}").toString());
    }

    @Override
    protected final void onReady() {
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.activity.supportInvalidateOptionsMenu();
    }
}
