/*
 * Clicking the reset control calls the fragment's applyHiddenItems with null instead of a
 * hidden-items string.
 */
package com.torvibex.dictionary;

import android.view.View;

final class ResetBlocksClickListener implements android.view.View.OnClickListener {
    final SettingsHideBlocksControlFragment fragment;

    ResetBlocksClickListener(SettingsHideBlocksControlFragment settingshideblockscontrolfragment) {
        fragment = settingshideblockscontrolfragment;
    }

    @Override
    public final void onClick(View view) {
        SettingsHideBlocksControlFragment.applyHiddenItems(fragment, null);
    }
}
