/*
 * The same four cell states with int codes 0 to 3, plus fromValue to map a stored code back to its
 * state.
 */
package ru.dorvavik.container.pons_games.wordcombination;

enum CellState {
    CELL_UNSELECTED(0),
    CELL_SELECTED(1),
    CELL_FAILED(2),
    CELL_WIN(3);
    final int value;

    CellState(int value) {
        this.value = value;
    }


    /**
     * Linear search over values(); any code outside 0 to 3, e.g. fromValue(5), returns null.
     */
    public static CellState fromValue(int value) {
        CellState[] states = values();
        int count = states.length;
        for (int i = 0; i < count; i++) {
            CellState state = states[i];
            if (state.value == value)
                return state;
        }
        return null;
    }


    public int getValue() {
        return this.value;
    }
}
