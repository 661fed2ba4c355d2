/*
 * Shows the records of one box as quiz cards in a grid, lets the user select, deselect and remove
 * them, and writes changes back to the box. onCreateView resolves the box by launch mode, builds
 * one card per record, registers a callback for each card's back html, and starts the loader on
 * the cards. onDestroy cancels the loader and clears those callbacks. The local broadcast receiver
 * is registered only between onStart and onStop, and onStop saves the flashcard collection.
 */
package ru.dorvavik.container.flashcard.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.publisher.PublisherProfile;

import java.util.ArrayList;
import java.util.List;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.FlashCardLoader;
import ru.dorvavik.container.flashcard.model.CardRecord;
import ru.dorvavik.container.flashcard.model.FlashCard;
import ru.dorvavik.container.flashcard.quiz.QuizCard;
import ru.dorvavik.container.flashcard.ui.adapter.CardArrayAdapter;
import ru.dorvavik.container.flashcard.ui.widget.CardWebView;

/**
 * Настройки выбранной карточки
 */
public class FCDetailSettingsFragment extends Fragment {
    CardWebView webWidget;
    FlashCardListMode launchMode;

    MenuItem selectAllItem;
    CardArrayAdapter adapter;
    List cards;

    private FlashCard box;
    private FlashCardLoader provider;

    private final BroadcastReceiver receiver = new SettingsRefreshReceiver(this);

    /**
     * The box id and mode travel in the arguments so they survive recreation; onCreateView reads
     * them back.
     */
    public static FCDetailSettingsFragment newInstance(long boxId, FlashCardListMode launchMode) {
        final FCDetailSettingsFragment fragment = new FCDetailSettingsFragment();
        final Bundle args = new Bundle();
        args.putLong("INITIAL_FLASHCARD_BOX_ID", boxId);
        args.putSerializable("LAUNCH_MODE", launchMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The mode is required; ADD_CARDS ignores the box id and takes the manager's temporary
        // box.
        launchMode = (FlashCardListMode) getArguments().getSerializable("LAUNCH_MODE");
        if (launchMode == null) {
            throw new IllegalArgumentException("Arguments for " + getClass().getCanonicalName() + " must contains " + FlashCardListMode.class.getCanonicalName());
        }
        if (launchMode == FlashCardListMode.ADD_CARDS) {
            box = LaunchApplication.getInstance().getFlashCardManager().getFlashcard().cardBox;
            if (box == null) throw new IllegalStateException("Missing init FlashCardProvider.tmpBoxForAdding ");
        } else {
            final long initBoxId = getArguments().getLong("INITIAL_FLASHCARD_BOX_ID");
            box = LaunchApplication.getInstance().getFlashCardManager().getFlashcard().findBoxById(initBoxId);
        }

        final View v = inflater.inflate(R.layout.mflashcard_detail_settings_view, container, false);

        final GridView cardsGridView = (GridView) v.findViewById(R.id.cards_grid);
        // setLayoutTransition exists only from API level 11, hence the version check; a null
        // transition turns off change animations in the grid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            cardsGridView.setLayoutTransition(null);
        }
        final WebView webView = (WebView) v.findViewById(R.id.flash_card_web_view1);

        webWidget = new CardWebView(webView);
        cards = createQuizCards(webWidget);
        // One card gets a single column; any other count lets the grid fit as many columns as the
        // width allows.
        if (cards.size() == 1) {
            cardsGridView.setNumColumns(1);
        } else {
            cardsGridView.setNumColumns(GridView.AUTO_FIT);
        }
        cardsGridView.postDelayed(new DetailGridSetupRunnable(this, cardsGridView), 50);
        provider = FlashCardLoader.resetInstance();
        provider.loadPartially(cards);
        return v;
    }

    /**
     * Makes a card for every record of the box, selected or not, and registers a
     * DetailCardCallback carrying the record's index. A fresh card is still in
     * WAIT_FOR_LOADING_HTML, so requestBackHtml stores the callback until setBackHtml is called.
     */
    private List createQuizCards(CardWebView webWidget) {
        final List quizCards = new ArrayList();

        for (int j = 0; j < box.getRecords().size(); j++) {
            QuizCard card = new QuizCard(box.getRecords().get(j), box);
            quizCards.add(card);
            card.requestBackHtml(new DetailCardCallback(this, webWidget, j));
        }
        return quizCards;
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter(
                "FC_HOLDER_ITEM_CLICK_BROADCAST"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LaunchApplication.getInstance().getFlashCardManager().getFlashcard().save();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(PublisherProfile.getInstance().getFlashcardMenuRes(getActivity()), menu);
        if (launchMode == FlashCardListMode.DETAIL_SETTINGS && menu.findItem(R.id.info) != null) {
            menu.findItem(R.id.info).setVisible(false);
        }
        selectAllItem = menu.findItem(R.id.select_all);
        FCSettingsFragment.updateSelectAllItem(selectAllItem, !areAllSelected());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.select_all) {
            // Toggles all cards at once: if all were selected they all become unselected,
            // otherwise all become selected. Example: 2 of 3 selected gives selectMode false, so
            // all 3 get selected and false is passed on. That equals !areAllSelected() after the
            // toggle, the same flag onCreateOptionsMenu computes.
            boolean selectMode = areAllSelected();
            for (Object card : cards) {
                ((QuizCard) card).getCardRecord().setSelected(!selectMode);
            }
            adapter.notifyDataSetChanged();
            FCSettingsFragment.updateSelectAllItem(item, selectMode);
        } else if (item.getItemId() == R.id.info) {
            FCAddingCardsActivity.showAddingInfo(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * True for an empty list, since the loop then finds no unselected card.
     */
    final boolean areAllSelected() {
        boolean selectMode = true;
        for (Object card : cards) {
            if (!((QuizCard) card).getCardRecord().isSelected()) {
                selectMode = false;
                break;
            }
        }
        return selectMode;
    }

    /**
     * Commits pending changes, then adds and saves the box only if it is enabled or already in the
     * collection, so a new box that stays disabled is not stored.
     */
    public final void persistBox() {
        box.commitChanges();
        if (box.isEnabled() || LaunchApplication.getInstance().getFlashCardManager().getFlashcard().containsBox(box)) {
            LaunchApplication.getInstance().getFlashCardManager().getFlashcard().addBox(box);
            LaunchApplication.getInstance().getFlashCardManager().getFlashcard().save();
        }
    }

    /**
     * Finds the card by box and record equality; an unknown card is ignored. The record is
     * disabled and committed, and the card leaves the adapter and loses its callbacks. When no
     * cards remain, the activity finishes and the box is removed from the collection; otherwise
     * the select-all item is refreshed, since removing an unselected card can leave every
     * remaining card selected.
     */
    public final void removeCard(QuizCard card) {
        int cardPosition = cards.indexOf(card);

        if (cardPosition >= 0) {
            card.getCardRecord().setEnabled(false);
            card.getCardRecord().commitChanges();
            adapter.remove(card);
            card.clearListeners();
            if (cards.isEmpty()) {
                getActivity().finish();
                LaunchApplication.getInstance().getFlashCardManager().getFlashcard().removeBoxById(box.getId());
            } else {
                boolean allSelectedFlag = !areAllSelected();
                FCSettingsFragment.updateSelectAllItem(selectAllItem, allSelectedFlag);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After the callbacks are cleared, a later setBackHtml on these cards calls nothing in
        // this fragment.
        if (provider != null) {
            provider.cancel();

            for (int i = 0; i < cards.size(); i++) {
                QuizCard quizCard = (QuizCard) cards.get(i);
                quizCard.clearListeners();
            }
        }

        // The web widget is stopped and given the cards to release only if onCreateView got far
        // enough to create both.
        if (webWidget != null && cards != null) {
            webWidget.stop();
            webWidget.release(cards);
        }
    }

}
