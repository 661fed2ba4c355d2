package ru.dorvavik.container.evrivo_games;

/**
 * Ends a lost game: the last gallows frame has been drawn, now the result shows.
 */
final class GameOverTask implements Runnable {
    final HangManActivity activity;

    GameOverTask(HangManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.finished && !activity.isFinishing()) {
            activity.finished = true;
            activity.showEndDialog(false, 2);
        }
    }
}
