/*
 * Notified by WordsTabBar.selectTab with the new tab when its flag is true.
 */
package com.torvibex.dictionary;

interface TabSelectionListener {
    public abstract void onTabSelected(TabHolder tabholder);
}
