/*
 * Lists a fixed number of dictionary word items, optionally copying them all into memory up front.
 * Each row shows a word picture, a folder icon for reversed items, or no icon. getCount returns
 * the count passed to the constructor, and rows come from the copied list when one exists,
 * otherwise straight from the dictionary.
 */
package com.evrivo.core.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.WordItem;

import java.util.ArrayList;

import ru.dorvavik.container.R;

public final class FolderAdapter extends WordListAdapter {
    public final int initialCount;
    private int count;
    private ArrayList items;

    private ViewHolderListener listener;

    private Drawable folderIcon;

    public FolderAdapter(ActionBarActivity activity, ViewHolderListener listener, ListView listView,  Dictionary dictionary,
            int initialCount, int count, boolean memCache, boolean showFlags) {
        super(activity, listView, dictionary);
        this.listener = listener;

        this.initialCount = initialCount;
        this.count = count;

        setShowFlags(showFlags);
        
        // With memCache, reads all count items through the base dictionary lookup now, so later
        // rows come from this list instead of the dictionary.
        if (memCache) {
            items = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                items.add((WordItem)super.getItem(i));
            }
        }
    }
    
	public final WordItem getWordItem(int position) {
	    // When no list exists, every call reads straight from the dictionary.
	    return items == null ? (WordItem)super.getItem(position) : (WordItem)items.get(position);
	}
    
    @Override
    public final ViewHolderListener getListener() {
    	return listener;
    }

    @Override
    public final void bindItemView(int position, ItemViewHolder holder, WordItem item) {
        holder.wordType = item.getOffset();
        holder.wordPair = item.getMeta();
        holder.wordId = item.getRank();
        AppUtils.updateButtonVisibility(item, holder);
        // The sound view is wired only when wordId is not -1, and that id is set just above.
        holder.bindSoundClick(listener, item);

        holder.iconLeft.setVisibility(View.GONE);

        if (item.getPosition() != -1) {
            holder.iconLeft.setVisibility(View.VISIBLE);
            holder.iconLeft.setImageDrawable(dictionary.getWordPictureDrawable(item.getPosition()));

        } else if (item.isReversed()) {
            // The folder drawable is loaded on first need and then reused for every reversed item.
            if (folderIcon == null) {
                folderIcon = activity.getResources().getDrawable(R.drawable.folder);
            }
            holder.iconLeft.setImageDrawable(folderIcon);
            holder.iconLeft.setVisibility(View.VISIBLE);

        }
        holder.textView.setText(item.getText());
    }

    @Override
    public final int getLayoutId() {
    	return R.layout.list_dict_item;
    }
    
    public final void addItem(WordItem item) {
        // Creates the list on first use when the adapter was built without memCache; from then on
        // getWordItem reads rows from this list.
        if (items == null) {
            items = new ArrayList();
        }
        items.add(item);
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int position) {
        return getWordItem(position);
    }
}
