package ru.dorvavik.container.pons_games.alphabet_soup;

/**
 * Отображает все возможные состояния ячейки в AlphabetSoup.
 * Значение каждого состояния задаёт уровень фона ячейки.
 */
enum CellState {
  /**
   * Values 0 to 3 are passed to Drawable.setLevel, so the cell background needs a matching level
   * for each.
   */
  CELL_UNSELECTED(0),
  CELL_SELECTED(1),
  CELL_FAILED(2),
  CELL_WIN(3);

  private final int value;

  CellState(int j) {
    value = j;
  }

  public final int getValue() {
    return this.value;
  }
}
