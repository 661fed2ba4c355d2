package ru.dorvavik.container;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.evrivo.core.storage.SpellStatisticsTable;

final class ClearStatisticsYesListener implements View.OnClickListener {
	final ClearStatisticsDialog dialog;
	final SpellStatisticsTable statisticsTable;
	final ListView list;
	final Activity activity;
	ClearStatisticsYesListener(ClearStatisticsDialog dialog, SpellStatisticsTable statisticsTable, ListView list, Activity activity) {
		this.dialog = dialog;
		this.statisticsTable = statisticsTable;
		this.list = list;
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
        // The data is cleared and the list emptied before finishing, so old rows disappear at
        // once. The dialog is dismissed before the activity finishes.
        this.statisticsTable.clear();
        this.list.setAdapter(null);
        this.dialog.dismiss();
        this.activity.finish();
	}
}
