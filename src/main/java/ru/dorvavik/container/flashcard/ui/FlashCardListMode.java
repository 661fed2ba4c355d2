/*
 * Separates the card list used for adding cards from the detail settings list.
 */
package ru.dorvavik.container.flashcard.ui;

public enum FlashCardListMode
{
	ADD_CARDS,
	DETAIL_SETTINGS;
	private FlashCardListMode() {}
}
