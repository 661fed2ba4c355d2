/*
 * Shows a dropdown list of search modes under an anchor view. TramOpenListener creates it and
 * calls the static show, which attaches a TramAdapter for the rows and a TramItemClickListener for
 * picks before displaying it. The info popup the adapter opens for a row is stored in infoPopup,
 * so dismissAll can close both windows.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ru.dorvavik.container.R;

final class TramPopup extends BasePopupWindow {
    TramInfoPopup infoPopup;
    final View anchorView;
    final View targetView;

    TramPopup(Activity context, View anchor, View target) {
        super(context);
        anchorView = anchor;
        // Info popups are anchored at targetView, so without a target they appear under the same
        // anchor as the list.
        targetView = target != null ? target : anchor;
    }

    /**
     * Fill the popup with the given items and show it below its anchor.
     * @return The shown popup.
     */
    static TramPopup show(TramPopup popup, TramItem selected, TramItem[] items,
                          TramSelectionListener listener) {
        View contentView = LayoutInflater.from(popup.activity).inflate(R.layout.tram_view, null);
        ListView listView = (ListView) contentView.findViewById(R.id.list);
        listView.setAdapter(new TramAdapter(popup, popup.activity, selected, items));
        listView.setOnItemClickListener(new TramItemClickListener(popup, selected, listener));
        contentView.setOnKeyListener(new KeyPassThroughListener(popup));
        popup.setContentView(contentView);
        popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(popup.anchorView);
        return popup;
    }

    /**
     * Dismiss the popup and its info popup, if they are showing.
     */
    static void dismissAll(TramPopup popup) {
        if (popup.isShowing()) {
            popup.dismiss();
        }
        // infoPopup stays null until a row's info icon has been tapped.
        if (popup.infoPopup != null && popup.infoPopup.isShowing()) {
            popup.infoPopup.dismiss();
        }
    }
}
