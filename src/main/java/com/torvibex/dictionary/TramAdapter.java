package com.torvibex.dictionary;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import ru.dorvavik.container.R;

/**
 * An {@link ArrayAdapter} of {@link TramItem}s for the tram popup.
 */
final class TramAdapter extends ArrayAdapter<TramItem> implements View.OnClickListener {
    final TramPopup popup;
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Fixed for the adapter's life. Because of that, a recycled row always comes from the same
     * checkmark state and its visibility never needs resetting.
     */
    private Object selected;

    /**
     * Create a new {@link TramAdapter}.
     * @param popup The popup showing this adapter.
     * @param context The {@link Context} (required by {@link ArrayAdapter}).
     * @param selected The {@link TramItem} currently selected, or {@code null}.
     * @param items The {@link TramItem}s to show.
     */
    public TramAdapter(TramPopup popup, Context context, TramItem selected, TramItem[] items) {
        // Arrays.asList gives a fixed-size list backed by the array. Adding or removing items
        // through this adapter throws UnsupportedOperationException.
        super(context, R.layout.tram_item, Arrays.asList(items));
        this.popup = popup;
        this.selected = selected;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
    }

    /**
     * Get the {@link View} that corresponds to the {@link TramItem}
     * at the specified position in the data set.
     *
     * @param position    The position of the item within the adapter's data set of the item whose
     *                    view we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to.
     * @return A {@link View} corresponding to the data at the specified position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TramItem listItem = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tram_item, parent, false);
        }
        ImageView checkImage = (ImageView) convertView.findViewById(R.id.check);
        // With nothing selected, checkmarks are hidden on every row. Otherwise each row shows
        // either the selected or the unselected check.
        if (this.selected == null) {
            checkImage.setVisibility(View.GONE);
        } else {
            checkImage.setImageResource(this.selected == listItem ? R.drawable.icn_check_sel :
                    R.drawable.icn_check);
        }
        ((ImageView) convertView.findViewById(R.id.type)).setImageResource(
                this.selected == listItem ?
                listItem.selectedIconRes : listItem.iconRes);
        TextView labelView = (TextView) convertView.findViewById(R.id.name);
        labelView.setText(listItem.label);
        labelView.setTextColor(resources.getColor(
                this.selected == listItem ? R.color.tram_list_label_color_sel :
                R.color.tram_list_label_color));
        ImageView infoView = (ImageView) convertView.findViewById(R.id.info);
        infoView.setOnClickListener(this);
        // The tag carries the row's item to onClick.
        infoView.setTag(listItem);
        // The row's content description is the mode's key.
        convertView.setContentDescription(listItem.type.key);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Shows an info popup for the tapped item.
        TramInfoPopup.show(this.popup.infoPopup = new TramInfoPopup(this.popup.activity),
                (TramItem) v.getTag(), this.popup.targetView);
    }
}
