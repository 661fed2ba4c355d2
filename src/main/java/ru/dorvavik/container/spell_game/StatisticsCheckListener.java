package ru.dorvavik.container.spell_game;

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
        activity.statisticsListView.setAdapter(null);
        // The option comes from activity.getCheckedOption() rather than checkedId, so the adapter
        // gets the activity's current selection.
        activity.statisticsListView.setAdapter(new StatisticsListAdapter(activity, activity.statisticsItems, activity.statisticsEntries, activity.getCheckedOption()));
    }

}
