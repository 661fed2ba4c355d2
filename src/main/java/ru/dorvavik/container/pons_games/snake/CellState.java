/*
 * Enumerates the four display states of a grid cell, each paired with a fixed int code from 0 to
 * 3.
 */
package ru.dorvavik.container.pons_games.snake;

enum CellState {
    CELL_UNSELECTED(0),
    CELL_SELECTED(1),
    CELL_FAILED(2),
    CELL_WIN(3);

    private final int value;

    private CellState(int value) {
        this.value = value;
    }


    public int getValue() {
        return this.value;
    }
}
