/*
 * Int constants that choose which of a product's two card files FlashCardStorage uses; UNAVAILABLE
 * adds a filename prefix.
 */
package ru.dorvavik.container.flashcard;

public final class StoreScope {
    public final static int UNAVAILABLE = 1;
    public final static int AVAILABLE = 2;
    private final static int[] VALUES = {UNAVAILABLE, AVAILABLE};

    protected StoreScope() {
    }
}
