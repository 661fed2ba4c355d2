package ru.dorvavik.container;

import com.torvibex.component.news.NewsItemDB;

/**
 * Shows the selected news item again in the content pane.
 */
final class ShowItemRunnable implements Runnable {
    private final NewsFragment fragment;
    private final NewsItemDB item;

    ShowItemRunnable(NewsFragment fragment, NewsItemDB item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        if (item != null) {
            fragment.newsListener.onNewsSelected(item);
        }
    }
}
