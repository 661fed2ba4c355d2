/*
 * Cached row views for FlashcardAdapter, plus the card mode the row was inflated for; detailsIcon
 * is set only in MANY_CARDS_FOR_ARTICLE rows.
 */
package ru.dorvavik.container.flashcard.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dorvavik.container.flashcard.model.CardMode;

final class ViewHolder {
    CardMode mode;
    public View root;
    ImageView selectionIcon;
    ImageView detailsIcon;
    TextView name;
    TextView secondName;
    TextView percentage;
    ImageView marker;
}
