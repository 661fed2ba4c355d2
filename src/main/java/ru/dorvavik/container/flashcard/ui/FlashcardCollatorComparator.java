/*
 * Orders flashcard boxes by name using the text comparison of the dictionary held by the
 * fragment's card repository. The repository must be set before sorting, and every element must be
 * a FlashCard or the casts fail.
 */
package ru.dorvavik.container.flashcard.ui;

import java.util.Comparator;

import ru.dorvavik.container.flashcard.model.FlashCard;

/**
 * A comparator by Flashcard name.
 */
final class FlashcardCollatorComparator implements Comparator {
    private final FCSettingsFragment fragment;
    
    FlashcardCollatorComparator(FCSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        FlashCard card1 = (FlashCard)lhs;
        FlashCard card2 = (FlashCard)rhs;
        return fragment.cardRepository.getDictionary().compareTexts(card1.getName(), card2.getName());
    }
}
