/*
 * Immutable menu row holding a label, an optional icon resource (null for none) and the row type.
 */
package ru.dorvavik.container.flashcard.ui;

public final class MainMenuItem {
    public final String text;
    public final MenuItemType type;
    public final Integer iconRes;

    public MainMenuItem(String text, Integer int1, MenuItemType type) {
        this.text = text;
        this.iconRes = int1;
        this.type = type;
    }
}
