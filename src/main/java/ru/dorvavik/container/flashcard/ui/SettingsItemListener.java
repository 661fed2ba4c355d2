/*
 * Handles taps on the settings list. A row tap toggles the box's selection and redraws only that
 * row. A detail tap hands the box to the fragment's navigation listener, if one is set.
 */
package ru.dorvavik.container.flashcard.ui;

import android.view.View;
import android.widget.AdapterView;

import ru.dorvavik.container.flashcard.model.FlashCard;
import ru.dorvavik.container.flashcard.ui.adapter.DetailClickListener;

/**
 * Responds to clicks on flashcard box items of the settings list
 */
public final class SettingsItemListener implements AdapterView.OnItemClickListener, DetailClickListener {
    private final FCSettingsFragment fragment;
    
    protected SettingsItemListener(FCSettingsFragment fragment) {
        this.fragment = fragment;
    }
    
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlashCard box = (FlashCard) fragment.items.get(position);
        box.toggleSelected();
        // getView is given the row's on-screen child, found by subtracting the first visible
        // position; for example, position 12 with 10 shown first reuses child 2.
        fragment.adapter.getView(position, fragment.listView.getChildAt(
                position - fragment.listView.getFirstVisiblePosition()), fragment.listView);
        // The flag is true while fewer boxes are active than exist.
        FCSettingsFragment.updateSelectAllItem(fragment.selectAllItem,
                fragment.cardRepository.getCardBoxes().size() != fragment.cardRepository.countActiveBoxes());
    }

    @Override
    public final void onDetailClick(Integer position) {
        if (null != this.fragment.navigationListener) {
            this.fragment.navigationListener.onFlashcardSelected((FlashCard) fragment.items.get(position));
        }
    }
}
