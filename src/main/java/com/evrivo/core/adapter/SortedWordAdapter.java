/*
 * Shows the same history cursor as its parent, but in dictionary text order. It reads every cursor
 * row into entries once and sorts them. Rows are then built from the sorted array instead of the
 * cursor, and requery refreshes the cursor before reloading and resorting.
 */
package com.evrivo.core.adapter;

import android.database.Cursor;
import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.ItemEntry;
import com.evrivo.core.storage.ItemTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SortedWordAdapter extends HistoryAdapter {
	
	private ItemEntry[] sortedItems;
	
	public SortedWordAdapter(ActionBarActivity activity, ListView listView, Dictionary dictionary, 
			Cursor cursor, boolean multiline) {
        super(activity, listView, dictionary, cursor, multiline);
        // load cursor and sort items with the current dictionary's comparison
        loadSorted();
	}
    
    private void loadSorted() {
    	sortedItems = new ItemEntry[super.getCount()];
    	List<ItemEntry> list = new ArrayList<ItemEntry>();
    	// Uses the parent's count, which is the cursor's row count, and moves the shared cursor to
    	// each row in turn.
    	for (int i = 0; i < super.getCount(); i++) {
    		cursor.moveToPosition(i);
    		list.add(ItemTable.readEntry(cursor));
    	}
    	
    	Collections.sort(list, new LocaleComparator(this));
    	
    	// The array already has the list's size, so toArray fills that same array and returns it.
    	sortedItems = list.toArray(sortedItems);
    }
    
    @Override
    public final WordItem getWordItem(int position) {
        return buildItem(sortedItems[position]);
    }
    
    @Override
	protected final void requery() {
    	if (cursor != null && !cursor.isClosed()) {
    		cursor.requery();
    		loadSorted();
    	}
	}
    
    @Override
	public final Object getItem(int position) {
	    return getWordItem(position);
	}
}
