package ru.dorvavik.container.flashcard.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.dorvavik.container.R;
import ru.dorvavik.container.dialog.CommonDialog;
import ru.dorvavik.container.flashcard.quiz.QuizCard;
import ru.dorvavik.container.flashcard.ui.FlashCardListMode;

/**
 * Holder of one grid cell: shows the card's text and whether it is picked. A tap picks or drops
 * the card; on the detail screen the remove icon asks to take the card out of its box.
 */
public final class CardTag implements View.OnClickListener {
    private final Activity activity;
    private final CardWebView webView;
    private final TextView text;
    private final ImageView check;
    private QuizCard card;
    int index;

    public CardTag(Activity activity, ViewGroup container, View item, QuizCard card, int index, FlashCardListMode listMode, CardWebView webView) {
        this.activity = activity;
        this.webView = webView;
        text = (TextView) item.findViewById(R.id.card_text);
        check = (ImageView) item.findViewById(R.id.card_check);
        View remove = item.findViewById(R.id.card_remove);
        remove.setVisibility(listMode == FlashCardListMode.DETAIL_SETTINGS ? View.VISIBLE : View.GONE);
        remove.setOnClickListener(this);
        item.setOnClickListener(this);
        bind(card, index);
    }

    public final void bind(QuizCard card, int index) {
        this.card = card;
        this.index = index;
        webView.bind(index, this);
        showText(webView.getHtml(index), card.getCardRecord().getCardData());
        check.setImageLevel(card.getCardRecord().isSelected() ? 1 : 0);
    }

    // The card's words; a tap shows its rendered side in the web view.
    final void showText(String html, String cardData) {
        text.setText(cardData);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.card_remove) {
            CommonDialog dialog = CommonDialog.createYesNo(activity, activity.getString(R.string.flashcard_remove_card_dialog));
            dialog.setTag(card);
            dialog.showWithTitle("REMOVE_CARD_DIALOG");
        } else {
            card.getCardRecord().setSelected(!card.getCardRecord().isSelected());
            check.setImageLevel(card.getCardRecord().isSelected() ? 1 : 0);
            webView.show(index);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("FC_HOLDER_ITEM_CLICK_BROADCAST"));
        }
    }
}
