/*
 * Drives a panel for choosing which records of the manager's pending card box to add. The
 * constructor builds the panel and wraps its web view. It turns each record into a QuizCard whose
 * back HTML is requested for the shared view. It then posts adapter setup to the grid, which also
 * registers the refresh receiver. One click listener serves the select-all, info and done buttons.
 * Done and dismissal both go through saveAndRefresh, and dismissal also unregisters the receiver.
 */
package ru.dorvavik.container.flashcard.ui;

import android.content.BroadcastReceiver;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.widget.content.ContentListener;
import com.evrivo.widget.content.ContentView;

import java.util.ArrayList;
import java.util.List;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.FlashCardLoader;
import ru.dorvavik.container.flashcard.model.CardRecord;
import ru.dorvavik.container.flashcard.model.FlashCard;
import ru.dorvavik.container.flashcard.quiz.QuizCard;
import ru.dorvavik.container.flashcard.ui.adapter.CardArrayAdapter;
import ru.dorvavik.container.flashcard.ui.widget.CardWebView;

public final class FCAddingCardsController implements ContentListener {
    ContentView cardPanel;
    CardWebView cardWebView;
    final FlashCard box;
    private FlashCardLoader provider;
    CardArrayAdapter cardAdapter;
    final Fragment fragment;
    /**
     * QuizCard items in record order; each item's index matches the position given to its
     * AddCardCallback.
     */
    ArrayList cards;
    ImageView selectAllButton;
    /**
     * Updates the select-all icon on item-click broadcasts; registered by GridSetupRunnable and
     * unregistered in onDismiss.
     */
    final BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    private View.OnClickListener clickListener = new SelectionClickListener(this);


    public FCAddingCardsController(Fragment fragment) {
        this.fragment = fragment;
        this.box = LaunchApplication.getInstance().getFlashCardManager().getFlashcard().cardBox;
        // Fails fast when the manager has no card box, before any view is built.
        if (box == null) throw new IllegalStateException("Missing init FlashCardProvider.tmpBoxForAdding ");

        cardPanel = new ContentView(fragment.getActivity().getApplicationContext());
        cardPanel.setListener(this);

        final View settings = cardPanel.getContentView();

        GridView grid = (GridView) settings.findViewById(R.id.cards_grid);
        WebView web = (WebView) settings.findViewById(R.id.flash_card_web_view1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            grid.setLayoutTransition(null);
        }

        cardWebView = new CardWebView(web);

        cards = buildCardItems(box.getRecords());
        // A single card gets one full-width column; otherwise the grid fits as many columns as
        // space allows.
        if (cards.size() == 1)
            grid.setNumColumns(1);
        else
            grid.setNumColumns(GridView.AUTO_FIT);

        // Adapter creation runs 50 ms after construction, and the receiver is registered only
        // then.
        grid.postDelayed(new GridSetupRunnable(this, grid), 50L);


        selectAllButton = (ImageView) settings.findViewById(R.id.select_all);
        selectAllButton.setOnClickListener(clickListener);
        updateSelectAllIcon(selectAllButton, !box.isAllSelected());

        settings.findViewById(R.id.info).setOnClickListener(clickListener);

        settings.findViewById(R.id.done).setOnClickListener(clickListener);
        // Resets the shared loader and starts a partial load over the new card list.
        provider = FlashCardLoader.resetInstance();
        provider.loadPartially(cards);
    }

    /**
     * Also requests each card's back HTML, so loads begin while the list is still being built.
     */
    private ArrayList buildCardItems(List c) {
        ArrayList l = new ArrayList();

        for (int i = 0; i < c.size(); i++) {
            CardRecord item = (CardRecord) c.get(i);
            QuizCard card = new QuizCard(item, this.box);
            l.add(card);
            card.requestBackHtml(new AddCardCallback(this, i));
        }
        return l;
    }

    /**
     * True picks the reset-all drawable, false the select-all one.
     */
    static void updateSelectAllIcon(ImageView icon, boolean selectAll) {
        icon.setImageResource(selectAll ? R.drawable.ic_action_reset_all_dark : R.drawable.ic_action_select_all_dark);
    }

    /**
     * Cancels loading before committing. The box is added and saved when it is marked or already
     * held by the flashcard. The web view is then cleared and refilled with these cards.
     */
    final void saveAndRefresh() {
        provider.cancel();
        this.box.commitChanges();

        if (this.box.isMarked() || LaunchApplication.getInstance().getFlashCardManager().getFlashcard().containsBox(this.box)) {
            LaunchApplication.getInstance().getFlashCardManager().getFlashcard().addBox(this.box);
            LaunchApplication.getInstance().getFlashCardManager().getFlashcard().save();
        }
        if ((cardWebView != null) && (cards != null)) {
            cardWebView.clear();
            cardWebView.setCards(cards);
        }
    }

    @Override
    public final void onDismiss() {
        saveAndRefresh();
        LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(refreshReceiver);
    }

    public final void show(View card) {
        this.cardPanel.show(card);
    }
}
