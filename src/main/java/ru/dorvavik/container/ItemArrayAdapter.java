/*
 * Fills a read-only list for the purchase dialog from an array of DictionaryProduct objects. Each
 * row shows the product's icon and its name rendered as HTML.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;

final class ItemArrayAdapter extends ArrayAdapter
{
    final ActionBarActivity activity;
    private LayoutInflater inflater = null;

    ItemArrayAdapter(Context context, DictionaryProduct[] items, ActionBarActivity activity)
    {
        super(context, R.layout.mcatalog_item_in_purchase_dialog, items);
        this.activity = activity;
        // The inflater is taken from the activity once and reused for every row.
        inflater = activity.getLayoutInflater();
    }

    @Override
    public final boolean isEnabled(int position)
    {
        // Returning false for every position makes all rows non-clickable and non-selectable, so
        // the list only displays products.
        return false;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent)
    {
        // A recycled row is reused as-is and its icon and text are overwritten below; a new row is
        // inflated only when none is offered.
        if (view == null)
            view = inflater.inflate(R.layout.mcatalog_item_in_purchase_dialog, parent, false);

        DictionaryProduct item = (DictionaryProduct) getItem(position);

        // Icon itself.
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        // The drawable id is resolved from the activity's resources and package name.
        icon.setImageResource(item.resolveDrawable(activity.getResources(), activity.getPackageName()));

        // Name text.
        TextView name = (TextView) view.findViewById(R.id.name);
        // The name parts are joined with "<br/>" and parsed by Html.fromHtml, so each part shows
        // on its own line.
        name.setText(Html.fromHtml(item.getNameTextWith("<br/>")));

        return view;
    }
}
