/*
 * Shows a dictionary word list into which one extra row, built from history, can be spliced at the
 * selected index. The row count is extra plus one while a selection is set, and getItem shifts
 * later positions past the inserted row. bindItemView fills a row with the word's spanned text and
 * base form, and shows either a word picture or the publisher logo.
 */
package com.evrivo.core.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.publisher.PublisherProfile;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.SelectionState;
import com.evrivo.core.WordItem;

import java.util.ArrayList;

import ru.dorvavik.container.R;

public abstract class CustomAdapter extends WordListAdapter {
    private ArrayList items;
    public final int resource;
    
    /**
     * Row count reported before adding one for a selection.
     */
    private int extra;

    /**
     * When non-null, an extra history-built row sits at selection.index; setting or clearing it
     * redraws the list.
     */
    private SelectionState selection;
    
    public CustomAdapter(ActionBarActivity activity, ListView listView, Dictionary dictionary, int resource, int extra, boolean multiline) {
        super(activity, listView, dictionary);
        this.multiline = multiline;
        this.resource = resource;
        this.extra = extra;
    }
    
    private boolean hasSelection() {
        return selection != null;
    }

    @Override
    public final void bindItemView(int position, ItemViewHolder holder, WordItem item) {
        holder.wordType = item.getOffset();
        holder.wordPair = item.getMeta();
        holder.wordId = item.getRank();
        AppUtils.updateButtonVisibility(item, holder);
        holder.soundProgress.setVisibility(View.GONE);
        holder.bindSoundClick(getListener(), item);

        // Items with a source show the publisher logo and their plain text. Other items get the
        // spanned text, a base-form line when present, and a visible picture only when their
        // position is not -1.
        boolean flushWord = item.getSource() != null;
        holder.iconLeft.setVisibility(flushWord ? View.VISIBLE : View.GONE);
        holder.iconLeft.setAdjustViewBounds(false);
        if (!flushWord && item.getPosition() != -1) {
            holder.iconLeft.setVisibility(View.VISIBLE);
            holder.iconLeft.setImageDrawable(dictionary.getWordPictureDrawable(item.getPosition()));
            if(PublisherProfile.getInstance().isPromoted()) {
                holder.iconLeft.setAdjustViewBounds(true);
                // Caps the picture at 1.1 times the text size, so 20px text gives a 22px limit and
                // the picture stays in line with the word.
                holder.iconLeft.setMaxHeight((int)Math.floor(holder.textView.getTextSize() * 1.1));
            }

        } else {
            holder.iconLeft.setImageDrawable(activity.getResources().getDrawable(
                    PublisherProfile.getInstance().getLogoRes()));
        }

        holder.text2View.setVisibility(View.GONE);
        
        if (!flushWord) {
            holder.textView.setText(buildSpannable(item));
            if (!TextUtils.isEmpty(item.getBaseForm())) {
                holder.text2View.setText(item.getBaseForm());
                holder.text2View.setVisibility(View.VISIBLE);
            }
        } else {
        	holder.textView.setText(item.getText());
        }
    }
    
    public final void setSelection(SelectionState selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }
    
    @Override
    public final int getLayoutId() {
    	return R.layout.list_dict_item;
    }
    
    public final int getSelectedIndex() {
        return hasSelection() ? selection.index : -1;
    }
    
    public final void clearSelection() {
        if (!hasSelection()) return;
        selection = null;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return extra + (hasSelection() ? 1 : 0);
        }
    }
    
    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        } else {
            // Selects this adapter's list first, because the base getItem passes the dictionary no
            // list of its own.
            dictionary.selectList(resource);
            if (hasSelection()) {
                int selection = getSelectedIndex();
                // With a selection at index 3, row 3 is the history item and rows 0–2 map straight
                // through. Row 5 reads dictionary row 4, shifting back past the inserted row.
                if (position == selection) {
                    return dictionary.createWordItemFromHistory(position, this.selection);
                } else if (position > selection) {
                    position--;
                }
            }
            return super.getItem(position);
        }
    }
    
}
