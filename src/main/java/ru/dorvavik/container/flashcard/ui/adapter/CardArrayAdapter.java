/*
 * Array adapter that inflates card_layout rows and attaches a CardTag to each. The tag holds the
 * activity, container, list mode and web view, and is rebound to the current card when a row is
 * recycled.
 */
package ru.dorvavik.container.flashcard.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.quiz.QuizCard;
import ru.dorvavik.container.flashcard.ui.FlashCardListMode;
import ru.dorvavik.container.flashcard.ui.widget.CardTag;
import ru.dorvavik.container.flashcard.ui.widget.CardWebView;

public final class CardArrayAdapter extends ArrayAdapter {
    private Activity activity;
    private FlashCardListMode listMode;
    private LayoutInflater inflater;
    private ViewGroup container;
    private CardWebView webView;

    public CardArrayAdapter(Activity context, ViewGroup container, List cards, FlashCardListMode listMode, CardWebView webView) {
        // The layout id is passed to the superclass, but rows are inflated here in getView.
        super(context, R.layout.card_layout, cards);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = context;
        this.container = container;
        this.listMode = listMode;
        this.webView = webView;
    }


    public final View getView(int index, View convertView, ViewGroup parent) {
        View item = convertView;

        if (item == null) {
            item = inflater.inflate(R.layout.card_layout, parent, false);
        }

        // A fresh row has no tag yet and gets a new CardTag; a recycled row keeps its tag and is
        // only rebound to the card at this index.
        CardTag holder = (CardTag) item.getTag();
        if (holder == null)
            item.setTag(new CardTag(activity, container, item, (QuizCard) getItem(index), index, listMode, webView));
        else
            holder.bind((QuizCard) getItem(index), index);

        return item;
    }
}
