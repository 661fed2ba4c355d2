package ru.dorvavik.container.evrivo_games;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Fits the gallows into the space the soft keyboard leaves whenever that space changes.
 */
final class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HangManActivity activity;
    final Window window;
    private int lastHeight;

    ContentLayoutListener(HangManActivity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(visible);
        // Resizing lays the window out again; only a new height needs another resize
        if (visible.height() > 0 && visible.height() != lastHeight) {
            lastHeight = visible.height();
            activity.resizeHangView(Math.min(visible.height(), activity.largerSide));
        }
    }
}
