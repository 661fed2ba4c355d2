package com.torvibex.dictionary;

import android.view.MotionEvent;
import android.view.View;

/**
 * An {@link android.view.View.OnTouchListener} that dismisses the window when outside
 * the popup is selected. This should be attached to the popup being dismissed.
 */
final class PopupDismissTouchListener implements View.OnTouchListener {
    final BasePopupWindow popup;

    /**
     * Create a {@link PopupDismissTouchListener}.
     * @param popup The {@link BasePopupWindow} this is attached to.
     */
    PopupDismissTouchListener(BasePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean touchOutside = false;

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            touchOutside = true;
        }

        return touchOutside;
    }
}
