package ru.dorvavik.container.flashcard.ui;

import java.util.Comparator;

import ru.dorvavik.container.flashcard.model.FlashCard;

/**
 * A comparator by flashcard score.
 */
final class FlashcardKeyComparator implements Comparator {
    private final FCSettingsFragment fragment;
    
    FlashcardKeyComparator(FCSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Orders by ascending score using the sign of the difference. For example, scores 3 and 7 give -4.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        FlashCard card1 = (FlashCard)lhs;
        FlashCard card2 = (FlashCard)rhs;
        return card1.getPercentage() - card2.getPercentage();
    }
}
