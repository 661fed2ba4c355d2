package ru.dorvavik.container;

/**
 * The time limit of a product's licence, as PremiumUtils stored it.
 */
public final class License {

    License() {
    }

    /** Epoch milliseconds, or null when the licence has no end date (or there is none). */
    public Long getAvailableUntil(DictionaryProduct product) {
        return PremiumUtils.getAvailableUntil(product);
    }
}
