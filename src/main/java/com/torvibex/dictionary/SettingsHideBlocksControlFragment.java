/*
 * Hosts the control pane of the hide-blocks screen. When the activity is created, it builds a
 * translation listener around its WebView, attaches a block listener and a JavaScript bridge named
 * "hbs", and takes over the app state's translation view so the last shown article is drawn here.
 * On destroy it hands the previous view back. The static helpers change which labels the current
 * product's HiddenBlocksStore hides, then redraw both panes from the stored query.
 */
package com.torvibex.dictionary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationView;

import ru.dorvavik.container.HiddenBlocksStore;
import ru.dorvavik.container.R;

/**
 * Shows the current article with every hideable block; a tap strikes a block type out (hidden)
 * or back in. The store lists the block labels that stay shown.
 */
public class SettingsHideBlocksControlFragment extends Fragment {
    ActionBarActivity activity;
    WebView webView;
    SettingsHideBlocksPreviewFragment translationView;
    SettingsHideBlocksActivity queryTarget;
    String query;
    TranslationView translationListener;
    private AppState appState;
    private TranslationView previousView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings_hide_blocks_control, container, false);
        webView = (WebView) view.findViewById(R.id.web);
        view.findViewById(R.id.reset).setOnClickListener(new ResetBlocksClickListener(this));
        return view;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both casts assume the host is SettingsHideBlocksActivity; any other host throws
        // ClassCastException here. The preview lookup may return null, which the redraw checks.
        activity = (ActionBarActivity) getActivity();
        queryTarget = (SettingsHideBlocksActivity) activity;
        translationView = (SettingsHideBlocksPreviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.hide_blocks_preview);
        appState = LaunchApplication.getInstance().getAppState(activity);
        translationListener = new HideBlocksTranslationListener(this, activity, appState, webView);
        translationListener.init();
        translationListener.setBlockListener(new HideBlocksScriptInjector(this));
        webView.addJavascriptInterface(new HideBlocksJsBridge(this), "hbs");
        // The article last shown is shown here; the article screen gets its view back on close.
        previousView = appState.getTranslationView();
        // The current item is read from the previous view before it is replaced; after
        // setTranslationView the app state would return this fragment's listener instead.
        WordItem item = previousView == null ? null : previousView.getCurrentItem();
        appState.setTranslationView(translationListener);
        if (item != null) {
            appState.showItem(item);
        }
    }

    @Override
    public void onDestroy() {
        // The view is restored only if the app state still points at this fragment's listener, so
        // a view installed later by another screen is not overwritten.
        if (appState != null && appState.getTranslationView() == translationListener) {
            appState.setTranslationView(previousView);
        }
        super.onDestroy();
    }

    /**
     * Every block type hidden.
     */
    static void clearHiddenItems(SettingsHideBlocksControlFragment fragment) {
        HiddenBlocksStore store = HiddenBlocksStore.forProduct(LaunchApplication.getProduct());
        // Only labels found in the store's getHiddenList string, split on ';', are set hidden; a
        // label outside that string keeps its state.
        for (String label : store.getHiddenList().split(";")) {
            store.setHidden(label, true);
        }
    }

    /**
     * The ';'-separated labels stay shown; null resets to every block type hidden. The control page
     * is drawn again.
     */
    static void applyHiddenItems(SettingsHideBlocksControlFragment fragment, String labels) {
        if (labels == null) {
            clearHiddenItems(fragment);
        } else {
            HiddenBlocksStore store = HiddenBlocksStore.forProduct(LaunchApplication.getProduct());
            // Labels not in the list are left as they were, so this branch only un-hides. For
            // example, "a;b" shows a and b and leaves c unchanged.
            for (String label : labels.split(";")) {
                store.setHidden(label, false);
            }
        }
        // The redraw happens only once an article query has been stored, and the preview pane is
        // skipped when it was not found in the layout.
        if (fragment.query != null) {
            fragment.translationListener.loadHtml(fragment.query);
            if (fragment.translationView != null) {
                fragment.translationView.loadHtml(fragment.query);
            }
        }
    }
}
