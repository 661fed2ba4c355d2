package ru.dorvavik.container;

import android.content.Intent;

import com.torvibex.component.news.NewsItemDB;

/**
 * Shows the picked news item beside the list in the two-pane layout, or on its own screen.
 */
final class NewsItemClickListener implements NewsSelectionListener {
    private final NewsActivity activity;

    NewsItemClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewsSelected(NewsItemDB item) {
        if (activity.contentFragment != null) {
            activity.contentFragment.showNewsItem(item);
        } else {
            activity.startActivity(new Intent(activity, NewsContentActivity.class).putExtra("news_item_to_show", item));
        }
    }
}
