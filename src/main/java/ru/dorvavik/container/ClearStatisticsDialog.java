/*
 * Confirmation dialog for wiping the spelling statistics. Yes goes to a listener holding the
 * table, list and activity; it clears the table, empties the list, dismisses and finishes the
 * activity. No only dismisses.
 */
package ru.dorvavik.container;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrivo.core.storage.SpellStatisticsTable;

public final class ClearStatisticsDialog extends Dialog {
	public ClearStatisticsDialog(final Activity activity, final SpellStatisticsTable statisticsTable, ListView list) {
		super(activity, R.style.ContainerDialogTheme);
		setCancelable(true);
		// Back cancels the dialog, but a touch outside it does not, so a stray tap cannot close
		// it.
		setCanceledOnTouchOutside(false);
		View layout = LayoutInflater.from(activity).inflate(R.layout.clear_statistics_spelling, null);
		layout.findViewById(R.id.yes).setOnClickListener(new ClearStatisticsYesListener(this, statisticsTable, list, activity));
		layout.findViewById(R.id.no).setOnClickListener(new ClearStatisticsNoListener(this));
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
}
