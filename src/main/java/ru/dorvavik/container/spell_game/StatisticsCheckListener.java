package ru.dorvavik.container.spell_game;

import android.widget.CursorAdapter;
import android.widget.RadioGroup;

/**
 * Holds the activity so every check change rebuilds its list.
 */
final class StatisticsCheckListener implements RadioGroup.OnCheckedChangeListener {

    final StatisticsActivity activity;

    StatisticsCheckListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Rebuild the statistics list for the newly selected option
        Object previous = activity.wordsList.getAdapter();
        activity.wordsList.setAdapter(null);
        if (previous instanceof CursorAdapter) {
            ((CursorAdapter) previous).changeCursor(null);
        }
        // The option comes from activity.getSortOrder() rather than checkedId, so the adapter
        // gets the activity's current selection.
        activity.wordsList.setAdapter(new StatisticsListAdapter(activity, activity.dictionaryManager, activity.changedLang, activity.getSortOrder()));
    }

}
