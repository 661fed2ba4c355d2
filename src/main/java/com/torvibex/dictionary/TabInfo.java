package com.torvibex.dictionary;

/**
 * One tab of the word list: the list it shows, its icon and its title.
 */
final class TabInfo {
    final int id;
    final int iconResId;
    final String title;

    TabInfo(int id, int iconResId, String title) {
        this.id = id;
        this.iconResId = iconResId;
        this.title = title;
    }
}
