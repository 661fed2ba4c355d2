/*
 * Turns several lists into one run of positions: the constructor sums each section's start as its
 * row count, and getItem subtracts counts until the index falls inside a section, then builds a
 * title item or reads a word after selecting that section's list.
 */
package com.evrivo.core.adapter;

import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

import java.util.List;

/**
 * Shows several lists one after the other. Each ItemInfo gives a title row (its text) followed by
 * the words of its list; its count includes the title row.
 */
public abstract class WordListController extends DictionaryWordListAdapter {
    private final List<ItemInfo> sections;

    public WordListController(ActionBarActivity activity, ListView listView, Dictionary dictionary, List sections,
                              AppState appState, boolean multiline) {
        super(activity, listView, dictionary, ((ItemInfo) sections.get(0)).end, countOf(sections));
        this.sections = sections;
        this.multiline = multiline;
    }

    private static int countOf(List sections) {
        int count = 0;
        for (Object section : sections) {
            count += ((ItemInfo) section).start;
        }
        return count;
    }

    @Override
    public final Object getItem(int index) {
        // With starts 3 and 5, index 3 becomes 0 in the second section and gives its title, index
        // 4 becomes 1 and reads word 0 of that list, and index 8 passes both sections and gives
        // null.
        for (ItemInfo section : sections) {
            if (index < section.start) {
                if (index == 0) {
                    WordItem title = new WordItem();
                    title.setText(section.text);
                    return title;
                }
                dictionary.selectList(section.end);
                return dictionary.getWordItemInternal(null, index - 1, false, true);
            }
            index -= section.start;
        }
        return null;
    }
}
