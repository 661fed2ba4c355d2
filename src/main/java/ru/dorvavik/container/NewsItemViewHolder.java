/*
 * Caches the title and date views of one inflated row, so rebinding needs no repeated view
 * lookups. It also keeps the item last bound, so a click handler can get it back through getItem.
 */
package ru.dorvavik.container;

import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.torvibex.component.news.NewsItemDB;

/**
 * Row of the news list: unread items are bold, the shown item is highlighted.
 */
final class NewsItemViewHolder {
    private final View row;
    private final TextView title;
    private final TextView date;
    private NewsItemDB item;

    NewsItemViewHolder(View row) {
        this.row = row;
        title = (TextView) row.findViewById(R.id.news_item_title);
        date = (TextView) row.findViewById(R.id.news_item_date);
    }

    void bind(NewsItemDB item, boolean selected) {
        this.item = item;
        title.setText(item.getTitle());
        title.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        // The date is shown in the device's short date format for the row's context.
        date.setText(DateFormat.getDateFormat(row.getContext()).format(item.getDate()));
        // Unselected rows are set transparent, which clears a highlight left from a reused row.
        row.setBackgroundResource(selected ? R.color.list_item_sel_full : android.R.color.transparent);
    }

    public NewsItemDB getItem() {
        return item;
    }
}
