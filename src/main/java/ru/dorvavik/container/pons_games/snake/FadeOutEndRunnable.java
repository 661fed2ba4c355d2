package ru.dorvavik.container.pons_games.snake;

/**
 * Runs when the fade of the other cells ends: they stay hidden, and so do blank answer cells.
 */
final class FadeOutEndRunnable implements Runnable {
    final SnakeFragment fragment;

    FadeOutEndRunnable(SnakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        new HideUnselectedCellsRunnable(fragment).run();
        fragment.hideBlankLetterCells();
    }
}
