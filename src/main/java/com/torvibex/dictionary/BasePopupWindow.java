package com.torvibex.dictionary;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

/**
 * An extension of {@link PopupWindow} that is meant to be subclassed for specific bits of
 * UI functionality.
 */
abstract class BasePopupWindow extends PopupWindow {
    Activity activity;
    Drawable background;

    /**
     * Create a {@link BasePopupWindow} for the given context.
     * @param context The {@link Activity} context to show this in.
     */
    BasePopupWindow(Activity context) {
        // The window is touchable and focusable and takes outside touches. Taps outside are turned
        // into a dismiss by PopupDismissTouchListener.
        super(context);
        activity = context;

        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);

        setTouchInterceptor(new PopupDismissTouchListener(this));
        // A non-null background lets the window receive outside touches and the back key.
        setBackgroundDrawable(background != null ? background : new BitmapDrawable());
    }
}
