package ru.dorvavik.container.pons_games.memory;

/**
 * How many cards are face up in the memory game.
 */
final class GameState {
    static final int NONE = 0;
    static final int ONE_OPENED = 1;
    static final int TWO_OPENED = 2;
    static final int FINISHED = 3;

    private GameState() {
    }
}
