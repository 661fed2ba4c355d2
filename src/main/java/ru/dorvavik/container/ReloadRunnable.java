package ru.dorvavik.container;

/**
 * Shows the list again once AdsManager has stored new content.
 */
final class ReloadRunnable implements Runnable {
    private final NewsFragment fragment;

    ReloadRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadNews();
    }
}
