package ru.dorvavik.container.pons_games;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds a game's cells; once the game is over it keeps further taps from the cells.
 */
public class GameLayout extends FrameLayout {
    public boolean gameOver;

    public GameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return gameOver || super.onInterceptTouchEvent(event);
    }
}
