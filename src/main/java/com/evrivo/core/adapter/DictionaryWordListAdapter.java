/*
 * Adapts a dictionary word list to list rows. The item count is fixed at construction, and
 * cacheItems can copy those items once into an in-memory list that getCount and getItem then serve
 * from. bindItemView fills each row's holder from a WordItem: it shows the word's picture when it
 * has one, and uses buildSpannable text when a headword exists.
 */
package com.evrivo.core.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.publisher.PublisherProfile;

import java.util.ArrayList;
import java.util.LinkedList;

import ru.dorvavik.container.R;

public abstract class DictionaryWordListAdapter extends WordListAdapter
{
  public final int mode;
  private int itemCount;
  private ArrayList cachedItems;

  public DictionaryWordListAdapter(final ActionBarActivity activity,
              final ListView wordList,
              final Dictionary dictionary,
              final int mode,
              int itemCount)
  {
    super(activity, wordList, dictionary);
    this.mode  = mode;
    this.itemCount = itemCount;
  }

  /**
   * Each item is read through getItem before the cache exists, so the copy comes from the
   * superclass. Once the cache is built, later calls change nothing; the method returns this for
   * chaining.
   */
  public final DictionaryWordListAdapter cacheItems()
  {
    if (cachedItems == null)
    {
      LinkedList wordItems = new LinkedList();

      for (int i = 0, n = itemCount; i < n; i++)
        wordItems.add(getItem(i));

      cachedItems = new ArrayList(wordItems);
    }

    return this;
  }

  @Override
  public int getCount()
  {
    // Before caching, the count is the itemCount given to the constructor.
    return cachedItems != null ? cachedItems.size() : itemCount;
  }

  @Override
  public Object getItem(int index)
  {
    // An index past the cached size falls through to the superclass.
    return
      cachedItems == null || index >= cachedItems.size() ?
        super.getItem(index) : cachedItems.get(index);
  }

  @Override
  public final int getLayoutId()
  {
    return R.layout.list_dict_item;
  }

  @Override
  public final void bindItemView(
          final int position,
          final ItemViewHolder holder,
          final WordItem wordItem)
  {
    holder.wordType = wordItem.getOffset();
    holder.wordPair = wordItem.getMeta();
    holder.wordId   = wordItem.getRank();

    AppUtils.updateButtonVisibility(wordItem, holder);
    holder.bindSoundClick(getListener(), wordItem);

    // A position of -1 marks a word without a picture, and its icon is then removed from the
    // layout.
    if (wordItem.getPosition() != -1)
    {
      holder.iconLeft.setVisibility(View.VISIBLE);
      holder.iconLeft.setImageDrawable(dictionary.getWordPictureDrawable(wordItem.getPosition()));

      if (PublisherProfile.getInstance().isPromoted())
      {
        holder.iconLeft.setAdjustViewBounds(true);

        // With view bounds adjusted, the height is capped near the text size, e.g. 20 px text
        // gives floor(22.0) = 22 px.
        holder.iconLeft.setMaxHeight(
                (int)Math.floor(holder.textView.getTextSize() * 1.1)
        );
      }
    }
    else
    {
      holder.iconLeft.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(wordItem.getHeadword()))
    {
      holder.textView.setText(
              buildSpannable(wordItem)
      );
    }
    else
    {
      holder.textView.setText(wordItem.getText());
    }
  }
}
