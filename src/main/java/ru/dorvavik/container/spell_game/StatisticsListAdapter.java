/*
 * Binds rows of the spell statistics table for one language to list items that show the word and
 * its accuracy percentage, coloured by FlashCardColors. The cursor is queried once in the
 * constructor with auto-requery off. Each item view is inflated in newView with a WordViewHolder
 * in its tag, and bindView reuses it.
 */
package ru.dorvavik.container.spell_game;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.evrivo.core.storage.SpellStatisticsTable;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.FlashCardColors;

/**
 * Adapter for the word statistics list.
 * 
 */
public final class StatisticsListAdapter extends CursorAdapter {

	Context context;
	LayoutInflater inflater;

	StatisticsListAdapter(Context context, SpellStatisticsTable dictionaryManager,
			String currentLang, int sortOrder) {
		// The language is quoted into the selection with any double quote doubled, SQL
		// string-literal escaping: a"b becomes language="a""b", and a null language becomes the
		// text "null".
		super(context, dictionaryManager.query("language=\""
				+ String.valueOf(currentLang).replace("\"", "\"\"")
				+ "\"", sortOrder), false
		/*
		 * auto requery is turned OFF. One must manually requery cursor when the
		 * data set changes.
		 */);

		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		WordStat wordStat = SpellStatisticsTable.readResult(cursor);
		WordViewHolder holder = (WordViewHolder)view.getTag();
		
		holder.wordName.setText(wordStat.word);
		// e.g. an accuracy of 85 shows as "85%".
		holder.accuracyText.setText(String.format("%d%%", wordStat.accuracy));
		holder.accuracyText.setTextColor(FlashCardColors.getAccuracyColor(context, wordStat.accuracy));
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = inflater.inflate(
				R.layout.spell_game_settings_worditem, parent, false);

		WordViewHolder holder = new WordViewHolder(this);
		holder.wordName = (TextView) view.findViewById(R.id.word_name);
		holder.accuracyText = (TextView) view.findViewById(R.id.word_accuracy);
		view.setTag(holder);
		
		bindView(view, context, cursor);

		return view;
	}
}
