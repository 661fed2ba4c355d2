package com.torvibex.dictionary;

/**
 * Clears the fragment's focus when the state turns on, at most once per 200 ms.
 */
final class ThrottledRefreshListener implements com.evrivo.widget.StateListener
{
    private final long minIntervalMillis;
    private long lastTriggerMillis;
    final TranslationFragment fragment;

    ThrottledRefreshListener(TranslationFragment translationFragment)
    {
        fragment = translationFragment;
        minIntervalMillis = 200;
    }

    @Override
    public final void onStateChanged(boolean paramBoolean)
    {
        if (!paramBoolean)
            return;
        long l = System.currentTimeMillis();
        // E.g. after a trigger at 1000 ms, one at 1150 is dropped (150 < 200) and one at 1200
        // passes.
        if (l - lastTriggerMillis < 200L)
            return;
        lastTriggerMillis = l;
        fragment.clearFocus();
    }
}
