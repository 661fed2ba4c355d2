/*
 * Binds each cursor row to a news list row. newView inflates the layout and attaches a
 * NewsItemViewHolder as its tag. bindView builds a NewsItemDB from the cursor's position and
 * passes it to that holder, with a flag saying whether it equals the selected item.
 */
package ru.dorvavik.container;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvibex.component.news.NewsItemDB;

/**
 * News list over a NewsStorage cursor; remembers the item shown in the content pane.
 */
final class NewsAdapter extends CursorAdapter {
    private NewsItemDB selected;

    NewsAdapter(NewsFragment fragment, FragmentActivity activity, Cursor cursor) {
        super(activity, cursor, 0);
    }

    NewsItemDB getSelected() {
        return selected;
    }

    void setSelected(NewsItemDB selected) {
        this.selected = selected;
        // Rows are rebound so the highlight moves to the new item.
        notifyDataSetChanged();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.mnews_item, parent, false);
        row.setTag(new NewsItemViewHolder(row));
        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        NewsItemDB item = NewsItemDB.createFrom(cursor);
        ((NewsItemViewHolder) view.getTag()).bind(item, item.equals(selected));
    }
}
