/*
 * Group click handler: returning true consumes the click, so tapping an expanded group does not
 * collapse it, while a collapsed group is still expanded by the default handling.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupExpandClickListener implements ExpandableListView.OnGroupClickListener {
    final StartTranslateActivity activity;

    GroupExpandClickListener(StartTranslateActivity startTranslateActivity) {
        activity = startTranslateActivity;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView expandablelistview,
                                      View view, int i, long l) {
        return expandablelistview.isGroupExpanded(i);
    }
}
