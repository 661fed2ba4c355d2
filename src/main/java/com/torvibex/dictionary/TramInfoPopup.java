/*
 * Shows a popup below an anchor view that describes one search mode, with its icon, label and an
 * HTML description read from the item's string resources. TramAdapter creates one when a row's
 * info icon is tapped and passes it to the static show method, which builds the content view and
 * displays it. Outside-touch dismissal comes from the BasePopupWindow constructor. For voice and
 * pen-reader modes, a placeholder in the text is replaced by a small inline icon.
 */
package com.torvibex.dictionary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrivo.search.SearchMode;

import ru.dorvavik.container.R;

final class TramInfoPopup extends BasePopupWindow {
    TramInfoPopup(Activity context) {
        super(context);
    }

    /**
     * Fill the popup with the description of the given item and show it below the anchor.
     */
    static void show(TramInfoPopup popup, TramItem selected, View anchor) {
        View contentView = LayoutInflater
                .from(popup.activity)
                .inflate(R.layout.tram_info, null);

        ((ImageView) contentView.findViewById(R.id.icon)).setImageResource(selected.iconRes);
        ((TextView) contentView.findViewById(R.id.title)).setText(selected.label);

        TextView description = (TextView) contentView.findViewById(R.id.description);
        Spanned infoText;
        // Only voice and pen-reader descriptions get an inline icon; every other mode shows its
        // HTML text unchanged.
        if (selected.type != SearchMode.VOICE && selected.type != SearchMode.PENREADER) {
            infoText = Html.fromHtml(popup.activity.getString(selected.infoRes));
        } else {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
                    Html.fromHtml(popup.activity.getString(selected.infoRes)));
            float density = popup.activity.getResources().getDisplayMetrics().density;
            // The description text for these two modes must contain this placeholder, because
            // startIndex is passed straight to setSpan.
            final String key = "XXX";
            // The description holds a placeholder that is replaced by an icon.
            final int startIndex = spanBuilder.toString().indexOf(key);
            // The icon is scaled to 16 by 16 density-independent pixels, so at density 2.0 it is
            // 32 by 32 pixels. The pen reader uses the close/clear drawable instead of its own
            // icon.
            final Bitmap bitmap = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(popup.activity.getResources(),
                            selected.type == SearchMode.PENREADER ?
                                    R.drawable.ic_menu_close_clear_cancel : selected.iconRes),
                    (int) (16.0F * density),
                    (int) (density * 16.0F),
                    true);
            // The span covers exactly the placeholder's characters, so the bitmap is drawn in
            // their place.
            spanBuilder.setSpan(
                    new ImageSpan(popup.activity, bitmap),
                    startIndex,
                    key.length() + startIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoText = spanBuilder;
        }
        description.setText(infoText);
        popup.setContentView(contentView);
        popup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor);
    }
}
