/*
 * Kinds of main-menu rows: non-clickable descriptions and three action buttons.
 */
package ru.dorvavik.container.flashcard.ui;

public enum MenuItemType
{
	DESCRIPTION,
	BUTTON_START_TEST,
	BUTTON_DELETE_ALL,
	BUTTON_OPEN_SETTINGS;

	private MenuItemType() {}
}
