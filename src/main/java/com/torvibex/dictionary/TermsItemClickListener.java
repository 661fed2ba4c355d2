/*
 * Maps a tapped row to the same index in PublisherProfile's hidden menu items.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.AppUtils;
import com.evrivo.publisher.PublisherProfile;

final class TermsItemClickListener implements AdapterView.OnItemClickListener {
    final TermsOfUseActivity activity;

    TermsItemClickListener(TermsOfUseActivity termsofuseactivity) {
        activity = termsofuseactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        String s = PublisherProfile.getInstance().getHiddenMenuItems()[i];
        if (s.matches("^http.*[.]pdf$"))
            activity.downloadDocument(s);
        else
            AppUtils.openUrl(activity, s);
    }
}
