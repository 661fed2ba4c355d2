package ru.dorvavik.container.flashcard.model;

/**
 * How a box turns its article into cards: one card for the whole article, or one card per
 * translation pair of the article.
 */
public enum CardMode {
    MANY_CARDS_FOR_ARTICLE,
    ONE_CARD_FOR_ARTICLE
}
