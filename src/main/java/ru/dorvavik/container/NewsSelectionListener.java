package ru.dorvavik.container;

import com.torvibex.component.news.NewsItemDB;

/**
 * Told which news item the user picked in the list.
 */
public interface NewsSelectionListener {
    void onNewsSelected(NewsItemDB item);
}
