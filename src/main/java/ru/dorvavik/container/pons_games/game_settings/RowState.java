package ru.dorvavik.container.pons_games.game_settings;

/**
 * Look of a vocabulary row: CHECKED and UNCHECKED are what a tap sets.
 */
final class RowState {
    static final int NOT_SELECTED = 0;
    static final int SELECTED = 1;
    static final int PARTLY_SELECTED = 2;
    static final int NEUTRAL = 3;
    static final int CHECKED = SELECTED;
    static final int UNCHECKED = NOT_SELECTED;

    private RowState() {
    }
}
