/*
 * Click handler that asks AppHelper to restore purchases for the translation fragment's activity,
 * whichever view was clicked.
 */
package com.torvibex.dictionary;

import android.view.View;

import ru.dorvavik.container.AppHelper;

final class ActivityRefreshClickListener implements View.OnClickListener {
    final TranslationFragment fragment;

    ActivityRefreshClickListener(TranslationFragment translationfragment) {
        fragment = translationfragment;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.restorePurchases(fragment.activity);
    }
}
