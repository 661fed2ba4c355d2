package ru.dorvavik.container.flashcard;

/**
 * Flashcards need the current product's dictionary on the device.
 */
public final class FlashcardGuard {

    private FlashcardGuard() {
    }

    public static boolean isDisabled() {
        return !FlashCardStore.isDictionaryAvailable();
    }
}
