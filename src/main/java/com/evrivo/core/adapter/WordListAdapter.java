/*
 * Draws dictionary word items into recycled rows and colours the checked row's background. getView
 * inflates the subclass layout for new rows, keeps an ItemViewHolder in the row's tag and
 * reapplies text sizes. It then resets the text colour, lets the subclass bind the item and
 * highlights it. By default rows come from the dictionary's word count and item lookup; subclasses
 * supply the layout, listener and binding, and may replace the row source. buildSpannable adds a
 * word's label as a small superscript and its headword in italics.
 */
package com.evrivo.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.WordItem;

import ru.dorvavik.container.R;

public abstract class WordListAdapter extends BaseAdapter {
    public ActionBarActivity activity;
    protected Dictionary dictionary;
    public LayoutInflater inflater;

    /**
     * When true, buildSpannable puts the headword on a new line instead of after a space.
     */
    protected boolean multiline = false; 
    
    /**
     * When set and different from the checked item, the checked row gets the half colour instead
     * of the full one.
     */
    private WordItem selectedItem;

    private boolean showFlags;
    private boolean textSizeEnabled = true;
    
    private ListView listView;
    
    private int selectedColor, halfSelectedColor, transparentColor;
 
    public WordListAdapter(ActionBarActivity activity, ListView listView, Dictionary dictionary) {
        this.activity = activity;
        this.listView = listView;
        this.dictionary = dictionary;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showFlags = true;
        selectedColor = activity.getResources().getColor(R.color.list_item_sel_full);
        halfSelectedColor = activity.getResources().getColor(R.color.list_item_sel_half);
        transparentColor = activity.getResources().getColor(android.R.color.transparent);
    }

    /**
     * Called before each bind, so a recycled row starts with black text.
     */
    public static void resetTextColor(ItemViewHolder viewHolder) {
        viewHolder.textView.setTextColor(Color.BLACK);
    }
    
    protected final Spannable buildSpannable(WordItem item) {
    	SpannableStringBuilder result = new SpannableStringBuilder(item.getText());
    	
        if (!TextUtils.isEmpty(item.getLabel())) {
        	String str = item.getLabel();
        	
        	// The label is appended at the end, so its span runs from the old length to the new.
        	// For example, text "run" with label "2" spans 3 to 4 and is drawn at 0.7 size and
        	// raised.
        	result = new SpannableStringBuilder(result).append(str);
            int start = result.length() - str.length();
            int end = result.length();
            ((Spannable) result).setSpan(new ForegroundColorSpan(
            				activity.getResources().getColor(R.color.part_of_speech_in_list)
            			), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);            
            ((Spannable) result).setSpan(new RelativeSizeSpan(0.7F), start, end, 
            		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((Spannable) result).setSpan(new SuperscriptSpan(), start, end, 
            		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
        }
        
        if (!TextUtils.isEmpty(item.getHeadword())) {
        	String str = item.getHeadword();
        	
        	result = new SpannableStringBuilder(result);
            
            // The separator can be more than one character, but the start is counted back from the
            // end by the headword's length, so only the headword is styled.
            if (multiline) {
            	result.append(System.getProperty("line.separator")).append(str);
            } else {
            	result.append(" ").append(str);
            }
            
            int start = result.length() - str.length();
            int end = result.length();
            ((Spannable) result).setSpan(new ForegroundColorSpan(
            				activity.getResources().getColor(R.color.part_of_speech_in_list)
            			), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	            
            ((Spannable) result).setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 
            		start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            
        }
        
        return result;
    }
 
    public abstract ViewHolderListener getListener();
    public abstract void bindItemView(int position, ItemViewHolder holder, WordItem item);
    public abstract int getLayoutId();
    
    public final void highlightSelection(View rowView, WordItem item) {
        if (item == null) return;
        // With no checked row the background is cleared.
        if (listView.getCheckedItemPosition() == -1) {
            rowView.setBackgroundColor(transparentColor);
            return;
        }

        // Reading through the list view calls this adapter's getItem again for the checked
        // position.
        WordItem checkedItem = (WordItem)listView.getItemAtPosition(listView.getCheckedItemPosition());
        if (checkedItem == null) {
            rowView.setBackgroundColor(transparentColor);
            return;
        }

        // Items match when sort index, count and text are all equal. The matching row gets the
        // full colour when no item is selected or the selected item also matches, and the half
        // colour otherwise. Non-matching rows are cleared.
        if ((item.getSortIndex() == checkedItem.getSortIndex() && item.getCount() == checkedItem.getCount()
                && item.getText().equals(checkedItem.getText()))) {
            if (selectedItem == null || (selectedItem.getSortIndex() == checkedItem.getSortIndex()
                    && selectedItem.getCount() == checkedItem.getCount()
                    && selectedItem.getText().equals(checkedItem.getText()))) {
            	rowView.setBackgroundColor(selectedColor);
            } else {
            	rowView.setBackgroundColor(halfSelectedColor);
            }
        } else {
        	rowView.setBackgroundColor(transparentColor);
        }
    }
    
    protected final void setShowFlags(boolean showFlags) {
    	this.showFlags = showFlags;
    }

    public final void setSelectedItem(WordItem item) {
        selectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dictionary.getWordCount();
    }

    @Override
    public Object getItem(int position) {
        // Passes showFlags to the lookup; subclasses that need a particular list select it before
        // calling this.
        return dictionary.getWordItemInternal(null, position, false, showFlags);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        ItemViewHolder holder;
        // A new row is inflated with no parent and gets its holder stored as the tag; a recycled
        // row reuses that holder.
        if (rowView == null) {
            rowView = inflater.inflate(getLayoutId(), null);
            
            holder = new ItemViewHolder(activity, rowView);
            
            rowView.setTag(holder);
        } else {
            holder = (ItemViewHolder)rowView.getTag();
        }

        // Text sizes are reapplied on every bind, so a size setting reaches recycled rows too.
        if (textSizeEnabled) {
        	holder.applyTextSize();
        }
        
        WordItem item = (WordItem)getItem(position);

        // A null item skips both binding and highlighting.
        if (item != null) {
            resetTextColor(holder); 
            bindItemView(position, holder, item);
            highlightSelection(rowView, item);
        }

        return rowView; 
    }
    
}
