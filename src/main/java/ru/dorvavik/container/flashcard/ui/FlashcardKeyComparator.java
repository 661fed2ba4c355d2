package ru.dorvavik.container.flashcard.ui;

import java.util.Comparator;

import ru.dorvavik.container.flashcard.flashcard.FlashCard;

/**
 * A comparator by flashcard key.
 */
final class FlashcardKeyComparator implements Comparator {
    private final FCSettingsFragment fragment;
    
    FlashcardKeyComparator(FCSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Orders by ascending key using the sign of the difference. For example, keys 3 and 7 give -4.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        FlashCard card1 = (FlashCard)lhs;
        FlashCard card2 = (FlashCard)rhs;
        return card1.getKey() - card2.getKey();
    }
}
