package ru.dorvavik.container.pons_games.game_settings;

/**
 * How the last vocabulary screen was left.
 */
final class ResultState {
    static final int BACK = 1;

    private ResultState() {
    }
}
