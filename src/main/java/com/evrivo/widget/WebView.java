package com.evrivo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The article's web view, declared in the layouts by this class name.
 */
public class WebView extends android.webkit.WebView {
    private StateListener scrollListener;
    // Scrolling counts as stopped when no scroll came for this long
    private final Runnable scrollStopped = new Runnable() {
        @Override
        public void run() {
            if (scrollListener != null) {
                scrollListener.onStateChanged(false);
            }
        }
    };

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(StateListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null) {
            scrollListener.onStateChanged(true);
            removeCallbacks(scrollStopped);
            postDelayed(scrollStopped, 200);
        }
    }
}
