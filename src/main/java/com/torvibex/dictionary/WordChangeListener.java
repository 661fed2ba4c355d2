/*
 * Keeps TranslationFragment in step with word changes in the translation view. onWordChanged
 * records the current word, clears the updated flag and posts DeferredWordUpdate after 1111 ms,
 * while onPageLoaded tries the same update at once. updateWord runs at most once per recorded
 * word, and only while that word is still current. It rebuilds the fragment arguments, the title,
 * the navigation buttons and the hide-block state, then ends the progress state.
 */
package com.torvibex.dictionary;

import android.os.Bundle;
import android.view.View;

import com.evrivo.core.AppUtils;
import com.evrivo.core.WordItem;
import com.evrivo.translation.BlockController;

import ru.dorvavik.container.AppHelper;

final class WordChangeListener implements BlockController {
    WordItem pendingWord;
    /**
     * Whichever of page load or delayed runnable comes first does the update; this flag turns the
     * other into a no-op.
     */
    private boolean updated;
    final TranslationFragment fragment;

    WordChangeListener(TranslationFragment translationfragment) {
        fragment = translationfragment;
    }

    final void updateWord() {
        if (!updated && pendingWord == fragment.translationView.getCurrentItem()) {
            updated = true;
            Bundle bundle = new Bundle();
            // Only the "flags" bundle survives from the old arguments; everything else is replaced
            // by createWordBundle's output.
            if (fragment.arguments.containsKey("flags"))
                bundle.putBundle("flags", fragment.arguments
                        .getBundle("flags"));
            fragment.arguments = AppUtils.createWordBundle(pendingWord, bundle);
            fragment.updateTitle(pendingWord);
            if (fragment.searchHolder != null) {
                fragment.searchHolder.attachToActionBar();
                NavigationBar navigationbar = fragment.searchHolder.navigationBar;
                boolean flag = fragment.translationView.canGoBack();
                boolean flag1 = fragment.translationView.canGoForward();
                // When neither direction is possible, the buttons are left as they were.
                if (flag || flag1) {
                    View button = navigationbar.backButton;
                    byte byte0;
                    View button1;
                    byte byte1;
                    View button2;
                    byte byte2;
                    View button3;
                    byte byte3;
                    if (flag) {
                        // 0 is View.VISIBLE and 8 is View.GONE; each button and its disabled twin
                        // get opposite values. For example, can go back but not forward gives back
                        // shown, backDisabled gone, forward gone and forwardDisabled shown.
                        byte0 = 0;
                    } else {
                        byte0 = 8;
                    }
                    button.setVisibility(byte0);
                    button1 = navigationbar.backDisabledButton;
                    if (!flag) {
                        byte1 = 0;
                    } else {
                        byte1 = 8;
                    }
                    button1.setVisibility(byte1);
                    button2 = navigationbar.forwardButton;
                    if (flag1) {
                        byte2 = 0;
                    } else {
                        byte2 = 8;
                    }
                    button2.setVisibility(byte2);
                    button3 = navigationbar.forwardDisabledButton;
                    if (!flag1) {
                        byte3 = 0;
                    } else {
                        byte3 = 8;
                    }
                    button3.setVisibility(byte3);
                }
            }
            fragment.updateHideblockState();
            fragment.setInProgress(false);
        }
    }

    @Override
    public final void onWordChanged() {
        updated = false;
        pendingWord = fragment.translationView.getCurrentItem();
        // The runnable re-checks the fragment state and the word before updating.
        fragment.diskAccessHandler.postDelayed(new DeferredWordUpdate(this), 1111L);
    }

    @Override
    public final void onPageLoaded() {
        if (!fragment.released && !fragment.activity.isFinishing()
                && fragment.appState.isReady()) {
            updateWord();
        }
    }

    @Override
    public final void onLoadStarted() {
        AppHelper.hideKeyboard(fragment.getView());
        // Starts the progress state, which updateWord or openDictionary later clears.
        fragment.setInProgress(true);
    }
}
