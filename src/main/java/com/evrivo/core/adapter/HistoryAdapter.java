/*
 * Shows history entries from a database cursor, turning each row into a word item by looking it up
 * in the dictionary. The constructor registers a data-set observer and a content observer on the
 * cursor, and close unregisters both and then closes the cursor. buildItem resolves an entry
 * through its stored word id, or else by switching to its language or list and searching for the
 * word. When that search fails, it tries the pair's other lists. Rows show an optional path, the
 * spanned word, a language flag or code, and a picture.
 */
package com.evrivo.core.adapter;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryKind;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.ItemEntry;
import com.evrivo.core.storage.ItemTable;

import java.util.ArrayList;
import java.util.List;

import ru.dorvavik.container.R;

public class HistoryAdapter extends WordListAdapter {
	protected final Cursor cursor;

	private DataSetObserver dataObserver;
	private ContentObserver contentObserver;
	private Boolean hasFlags;

	public HistoryAdapter(ActionBarActivity activity, ListView listView, Dictionary dictionary, Cursor cursor, boolean multiline) {
		super(activity, listView, dictionary);
		this.multiline = multiline;

		this.cursor = cursor;
		dataObserver = new HistoryDataObserver(this);
		this.cursor.registerDataSetObserver(dataObserver);
		contentObserver = new IconLoader(this, new Handler());
		this.cursor.registerContentObserver(contentObserver);
		// Flags appear only for a multi-pair dictionary that is not audio-only and has a paired
		// list; this is worked out once, at construction.
		hasFlags = DictionaryKind.getCurrent().isMultiPair() && !PublisherProfile.getInstance().isAudioOnly() && dictionary.hasPairedList();
	}
    
    public WordItem getWordItem(int position) {
    	// A closed cursor yields null, and getView then skips binding for that row.
    	if (cursor.isClosed()) {
    		return null;
    	}
    	
        // The cursor is shared state, so each call moves its position before reading the entry.
        cursor.moveToPosition(position);
        return buildItem(ItemTable.readEntry(cursor));
    }
    
    final WordItem buildItem(ItemEntry itemEntry) {
        WordItem result = null;

        // Entries with a word id are found directly, but only when the config says their list has
        // word ids.
        if(itemEntry.getWordId() != null && dictionary.getConfig().hasWordIds(itemEntry.getList())) {
            result = dictionary.findWordItem(itemEntry, true);
        } else {
            int list;
            // An entry with a language switches the dictionary to it and records the resulting
            // list on the entry; otherwise its stored list is used.
            if (itemEntry.getLanguage() != null) {
                list = dictionary.switchToDictionary(itemEntry.getLanguage());
                itemEntry.setList(list);
            } else {
                list = itemEntry.getList();
            }
            dictionary.selectList(list);
            // This bare item holds only the word, list and pair; it is returned when the entry has
            // no word or the word is not found.
            result = new WordItem();
            result.setWord(itemEntry.getWord());
            result.setListIndex(list);
            result.setMeta(dictionary.getCurrentLanguagePair());
            if (itemEntry.getWord() != null && dictionary.isWordFound(list)) {
                WordItem wordItem = dictionary.findWordItem(itemEntry, false);
                // A lookup counts as failed when it returns null or an item whose count is -1.
                if(wordItem == null || wordItem.getCount() == -1) {
                    List<Integer> listsFromPair = dictionary.getConfig().getListsForPair(dictionary.getCurrentWordListInfo().getPair());
                    // Tries each other list of the same pair in order, stopping at the first hit.
                    // For example, with lists [2, 5, 7] and list 5, it tries 2 and then 7. The
                    // entry keeps the last list tried.
                    if(listsFromPair.size() > 1) {
                        List<Integer> listsFromSamePair = new ArrayList<Integer>(listsFromPair);
                        listsFromSamePair.remove(Integer.valueOf(list));
                        while (!listsFromSamePair.isEmpty()) {
                            int candidate = listsFromSamePair.remove(0);
                            itemEntry.setList(candidate);
                            itemEntry.clearLanguage();
                            wordItem = dictionary.findWordItem(itemEntry, false);
                            if (wordItem != null && wordItem.getCount() != -1) {
                                break;
                            }
                        }
                    }
                }
                // If the attempts returned null, the bare item is used instead; an item with count
                // -1 is kept as it is.
                if (wordItem == null) {
                    wordItem = result;
                }
                
                dictionary.assignWordListIndex(wordItem);
                wordItem.lock();
                result = wordItem;
            }
        }
        return result;
    }

    @Override
    public final ViewHolderListener getListener() {
    	return null;
    }

    @Override
    public final void bindItemView(int position, ItemViewHolder holder, WordItem item) {
    	// set path
        holder.pathView.setVisibility(TextUtils.isEmpty(item.getHint()) ? View.GONE : View.VISIBLE);
        if (holder.pathView.getVisibility() == View.VISIBLE) {
            holder.pathView.setText(item.getHint());
        }
        
        // set text
        holder.textView.setText(buildSpannable(item));
        
        // Both flag views are hidden first, so a recycled row never keeps the previous item's
        // flag.
        holder.text1View.setVisibility(View.GONE);
        holder.iconRight.setVisibility(View.GONE);
        
        if (hasFlags && item.getMeta() != null) {
            if (PublisherProfile.getInstance().hasCustomLogo()) {
            	// With a custom logo, the flag drawable is looked up by name from the first
            	// language's key, and getIdentifier gives 0 when none exists; otherwise the pair
            	// code is shown as text.
            	String resourceName = "flag_history_" + item.getMeta().getFirst().key;
            	int resId = activity.getResources().getIdentifier(resourceName, "drawable", activity.getPackageName());
                holder.iconRight.setImageResource(resId);
                holder.iconRight.setContentDescription(item.getMeta().getCode());
                holder.iconRight.setVisibility(View.VISIBLE);
            } else {
                holder.text1View.setText(item.getMeta().getCode());
                holder.text1View.setContentDescription(item.getMeta().getCode());
                holder.text1View.setVisibility(View.VISIBLE);
            }
        }
        
        // set icon
        holder.iconLeft.setAdjustViewBounds(false);
        if (item.getPosition() != -1) {
            holder.iconLeft.setVisibility(View.VISIBLE);
            holder.iconLeft.setImageDrawable(dictionary.getWordPictureDrawable(item.getPosition()));
            if(PublisherProfile.getInstance().isPromoted()) {
                holder.iconLeft.setAdjustViewBounds(true);
                holder.iconLeft.setMaxHeight((int)Math.floor(holder.textView.getTextSize() * 1.1));
            }
        } else {
            holder.iconLeft.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getLayoutId() {
    	return R.layout.list_item_history;
    }
    
    protected void requery() {
    	// Does nothing once the cursor is closed, so calls made after close are ignored.
    	if (cursor != null && !cursor.isClosed()) {
    		cursor.requery();
    	}
    }

	public final void close() {
	    if (cursor != null) {
	        if (dataObserver != null) {
	            cursor.unregisterDataSetObserver(dataObserver);
	        }
	        if (contentObserver != null) {
	            cursor.unregisterContentObserver(contentObserver);
	        }
		
	        if (!cursor.isClosed()) {
	            cursor.close();
	        }
	    }
	}

	@Override
	public int getCount() {
	    return cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
	    return getWordItem(position);
	}
    

    
}
