package com.evrivo.core.adapter;

import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one result list (the list and word count an ItemInfo names), then the added rows, then
 * the footer row.
 */
public abstract class WordItemListAdapter extends WordListAdapter2 implements FooterAdapter {
    private final List<WordItem> added = new ArrayList<WordItem>();
    private WordItem footer;

    public WordItemListAdapter(ActionBarActivity activity, ListView listView, Dictionary dictionary, ItemInfo info,
                               AppState appState, boolean multiline) {
        super(activity, listView, dictionary, info.end, info.start);
        this.multiline = multiline;
    }

    protected final void addItem(WordItem item) {
        added.add(item);
        notifyDataSetChanged();
    }

    @Override
    public final void setFooter(WordItem footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    private int getWordCount() {
        return super.getCount();
    }

    @Override
    public final int getCount() {
        return getWordCount() + added.size() + (footer != null ? 1 : 0);
    }

    /** The list is selected before each read, since another list may have been selected meanwhile. */
    @Override
    public final Object getItem(int index) {
        if (index < getWordCount()) {
            dictionary.selectList(mode);
            return super.getItem(index);
        }
        index -= getWordCount();
        return index < added.size() ? added.get(index) : footer;
    }
}
