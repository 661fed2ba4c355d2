/*
 * Lists FlashCard boxes with a name, an optional second name, a colored percentage and a marker.
 * Boxes in MANY_CARDS_FOR_ARTICLE mode use a details row layout, and others use the publisher's
 * settings layout. A row is recycled only when its holder was built for the same mode. Selection
 * mode shows contextual selection icons and hides markers and details icons. A details click
 * passes through DetailClickHandler to detailClickListener with the row index.
 */
package ru.dorvavik.container.flashcard.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.evrivo.publisher.PublisherProfile;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.FlashCardColors;
import ru.dorvavik.container.flashcard.model.CardMode;
import ru.dorvavik.container.flashcard.model.FlashCard;
import ru.dorvavik.container.flashcard.ui.SelectionMode;

public final class FlashcardAdapter extends BaseAdapter {
    private List items;
    /**
     * Starts as NORMAL; a change shows on rows only when they are next drawn.
     */
    private SelectionMode selectionMode;
    private final LayoutInflater inflater;

    /**
     * Optional; when null, details clicks are ignored.
     */
    public DetailClickListener detailClickListener;
    private final View.OnClickListener detailClickHandler = new DetailClickHandler(this);

    public FlashcardAdapter(Context context, List items) {
        this.items = items;
        this.selectionMode = SelectionMode.NORMAL;

        this.inflater = LayoutInflater.from(context);
    }

    public final FlashCard getCard(int index) {
        return (FlashCard) items.get(index);
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * There is no notify call here, so visible rows keep their look until redrawn.
     */
    public final void setSelectionMode(SelectionMode mode) {
        this.selectionMode = mode;
    }

    /**
     * Maps each position in indexes to that card's id, keeping order; for example, positions {2,
     * 0} give {id of card 2, id of card 0}. Positions are cast to int and must lie within the
     * list.
     */
    public final long[] getIds(long[] indexes) {
        long[] result = new long[indexes.length];
        int resultIndex = 0;
        long[] positions = indexes;
        long length = positions.length;
        int j = 0;
        while (j < length) {
            long position = positions[j];
            result[resultIndex] = this.getCard((int) position).getId();
            resultIndex++;
            j++;
        }

        return result;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int paramInt) {
        return getCard(paramInt);
    }

    /**
     * The id is the row position itself.
     */
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    public final boolean hasStableIds() {
        return true;
    }

    public final View getView(int index, View convertView, ViewGroup parent) {
        View item;
        ViewHolder holder;
        CardMode mode = this.getCard(index).getMode();
        // Recycles only a row whose tag is a ViewHolder built for the same card mode, since the
        // two modes inflate different layouts.
        if (convertView != null && convertView.getTag() instanceof ViewHolder && mode.equals((holder = (ViewHolder) convertView.getTag()).mode)) {
            item = convertView;
            holder = (ViewHolder) convertView.getTag();
        } else {
            int itemId;
            holder = new ViewHolder();
            if (CardMode.MANY_CARDS_FOR_ARTICLE.equals(mode)) {
                itemId = R.layout.mflashcard_settings_item_details;
            } else {
                // Other modes take their row layout from the publisher profile.
                itemId = PublisherProfile.getInstance().getSettingsItemLayoutRes();
            }
            item = inflater.inflate(itemId, parent, false);
            holder.root = item;

            if (CardMode.MANY_CARDS_FOR_ARTICLE.equals(mode)) {
                holder.detailsIcon = (ImageView) item.findViewById(R.id.iv_details);
            } else {
                // That layout may lack the details view; if present, it is hidden.
                View detailsView = item.findViewById(R.id.iv_details);
                if (detailsView != null) {
                    detailsView.setVisibility(View.INVISIBLE);
                }
            }
            holder.mode = mode;
            holder.marker = (ImageView) item.findViewById(R.id.iv_marker);
            holder.name = (TextView) item.findViewById(R.id.tv_name);
            holder.secondName = (TextView) item.findViewById(R.id.tv_second_name);
            holder.percentage = (TextView) item.findViewById(R.id.tv_percentage);
            holder.selectionIcon = (ImageView) item.findViewById(R.id.iv_contextual_selection);
            item.setTag(holder);
        }

        FlashCard current = this.getCard(index);
        holder.selectionIcon.setVisibility(
                this.selectionMode == SelectionMode.NORMAL ? View.INVISIBLE : View.VISIBLE);
        holder.marker.setVisibility(
                current.isMarked() && this.selectionMode == SelectionMode.NORMAL ? View.VISIBLE : View.INVISIBLE);
        holder.name.setText(current.getName());
        // Without a second name, the name alone is held at the list-item height. Otherwise its
        // minimum height is reset to 0, because a recycled row may carry either state.
        if (TextUtils.isEmpty(current.getSecondName())) {
            holder.secondName.setVisibility(View.GONE);
            holder.name.setMinHeight(this.inflater.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.flashcard_settings_list_item_height));
        } else {
            holder.name.setMinHeight(0);
            holder.secondName.setVisibility(View.VISIBLE);
            holder.secondName.setText(current.getSecondName());
        }

        // The color is derived from the percentage, and the text is the value plus %; for example,
        // 75 shows "75%".
        holder.percentage.setTextColor(FlashCardColors.getPercentageColor(holder.root.getContext(), current.getPercentage()));
        holder.percentage.setText(String.valueOf(current.getPercentage()) + '%');

        if (CardMode.MANY_CARDS_FOR_ARTICLE.equals(holder.mode)) {
            if (this.selectionMode == SelectionMode.NORMAL) {
                holder.detailsIcon.setVisibility(View.VISIBLE);
                // The tag carries the row index that DetailClickHandler reads back.
                holder.detailsIcon.setTag(index);
                holder.detailsIcon.setOnClickListener(this.detailClickHandler);
            } else {
                holder.detailsIcon.setVisibility(View.INVISIBLE);
            }
        }

        return item;
    }
}
