/*
 * Shows the inherited word rows, then at most one footer row after them. getCount, getItem,
 * getItemViewType and getView all split positions at the inherited word count: lower positions go
 * to the superclass, and the one position after them is the footer. setFooter stores the row and
 * redraws the list.
 */
package com.evrivo.core.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import ru.dorvavik.container.R;

/**
 * Shows one result list (the list and word count an ItemInfo names), then the footer row: the
 * demo's buy row, drawn as list_buy_item and handled by BuyButtonListener.
 */
public abstract class WordItemListAdapter extends DictionaryWordListAdapter implements FooterAdapter {
    private WordItem footer;

    public WordItemListAdapter(ActionBarActivity activity, ListView listView, Dictionary dictionary, ItemInfo info,
                               AppState appState, boolean multiline) {
        super(activity, listView, dictionary, info.end, info.start);
        this.multiline = multiline;
    }

    /** The one extra row is the footer, so a phrase's setFooter(null) removes it again. */
    protected final void addItem(WordItem item) {
        setFooter(item);
    }

    @Override
    public final void setFooter(WordItem footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    /**
     * Counts word rows only, skipping the overridden getCount that adds the footer. With 5 words
     * and a footer, getCount is 6: positions 0 to 4 are words and 5 is the footer.
     */
    private int getWordCount() {
        return super.getCount();
    }

    @Override
    public final int getCount() {
        return getWordCount() + (footer != null ? 1 : 0);
    }

    @Override
    public final Object getItem(int index) {
        if (index < getWordCount()) {
            // selectList changes the dictionary's current list, as findFallbackList shows, so this
            // adapter's list is selected before a word is read.
            dictionary.selectList(mode);
            return super.getItem(index);
        }
        return footer;
    }

    @Override
    public final int getViewTypeCount() {
        // With two view types, the list recycles word rows and footer rows apart, so a convertView
        // reaching the footer branch is a footer view.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return position < getWordCount() ? 0 : 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position < getWordCount()) {
            return super.getView(position, convertView, parent);
        }
        // A new BuyButtonListener is set on every bind, replacing the recycled view's old one.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.list_buy_item, parent, false);
        Button button = (Button) view.findViewById(R.id.buy);
        button.setOnClickListener(new BuyButtonListener(this, button, view));
        return view;
    }
}
