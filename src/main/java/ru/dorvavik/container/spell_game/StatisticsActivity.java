/*
 * Lists per-word spelling statistics for one language, sorted alphabetically or by frequency as
 * chosen in a radio group. The language code arrives in the "changedLang" extra. onStart opens the
 * statistics table and installs a new StatisticsListAdapter; onStop releases the adapter's cursor
 * and then closes the table, so the table is open only while the activity is started. The menu's
 * clear action hands the table and the list to ClearStatisticsDialog.
 */
package ru.dorvavik.container.spell_game;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.storage.SortOrder;
import com.evrivo.core.storage.SpellStatisticsTable;

import ru.dorvavik.container.R;
import ru.dorvavik.container.ClearStatisticsDialog;

public class StatisticsActivity extends ActionBarActivity {

	ListView wordsList;
	private RadioGroup filtersGroup;

	String changedLang;
	/**
	 * Replaced by a newly opened table on every onStart.
	 */
	SpellStatisticsTable dictionaryManager;

	/**
	 * alphabet_sort gives ALPHABETIC; any other checked id, including -1 when nothing is checked,
	 * gives FREQUENCY.
	 */
	final int getSortOrder() {
		return filtersGroup.getCheckedRadioButtonId() == R.id.alphabet_sort ? SortOrder.ALPHABETIC
				: SortOrder.FREQUENCY;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spell_settings_lay);

		wordsList = (ListView) findViewById(R.id.list_words);
		changedLang = getIntent().getStringExtra("changedLang");
		filtersGroup = (RadioGroup) findViewById(R.id.radio_group_filters);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setIcon(
				LaunchApplication.getCurrentProduct().getDrawableId());
		getSupportActionBar().setTitle(
				getResources().getString(R.string.game_settings));
		getSupportActionBar().setSubtitle(null);

		filtersGroup
				.setOnCheckedChangeListener(new StatisticsCheckListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_spell_stats, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_clear:

			Dialog dialog = new ClearStatisticsDialog(this, dictionaryManager,
					wordsList);
			dialog.setCancelable(true);
			dialog.show();
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Create manager and query database.
		dictionaryManager = new SpellStatisticsTable(this,
				LaunchApplication.getCurrentProduct()).open();
		wordsList.setAdapter(new StatisticsListAdapter(this, dictionaryManager,
				changedLang, getSortOrder()));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// changeCursor(null) closes the adapter's cursor before its table is closed.
		if (wordsList.getAdapter() instanceof CursorAdapter) {
			((CursorAdapter) wordsList.getAdapter()).changeCursor(null);
		}
		dictionaryManager.close();
	}
}
