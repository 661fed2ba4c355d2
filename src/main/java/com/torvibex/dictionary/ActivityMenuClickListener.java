/*
 * Turns a click on any view it is set on into a call to the activity's onMenuClick, passing only
 * the clicked view's id, so one instance can serve several menu entries.
 */
package com.torvibex.dictionary;

import android.view.View;

final class ActivityMenuClickListener
        implements android.view.View.OnClickListener {
    final StartTranslateActivity activity;

    ActivityMenuClickListener(StartTranslateActivity startTranslateActivity) {
        activity = startTranslateActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.onMenuClick(view.getId());
    }
}
