/*
 * Shows the congratulation screen after a game is won. onCreateView inflates the layout, picks the
 * game title by the game_number argument, hides the soft keyboard, enables the activity's new-game
 * control and attaches a RestartClickListener to the restart button. Text sizes come from the
 * display's longer and shorter sides. onCreateView stores these in fields, so
 * onConfigurationChanged can resize the text after rotation without measuring again.
 * onConfigurationChanged uses rootView, so it relies on onCreateView having run first.
 */
package ru.dorvavik.container.pons_games;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.alphabet_soup.AlphabetSoupFragment;
import ru.dorvavik.container.pons_games.memory.MemoryFragment;
import ru.dorvavik.container.pons_games.profitest.ProfitestFragment;
import ru.dorvavik.container.pons_games.snake.SnakeFragment;
import ru.dorvavik.container.pons_games.wordcombination.WordcombinatorFragment;

public class YouWinFragment extends Fragment {
	
	private int gameNumber;
	private View rootView;
	/**
	 * Longer and shorter display side in pixels; they do not depend on which side is currently the
	 * height, so they stay valid after rotation.
	 */
	private int longerSide;
	private int shorterSide;
	
	
	/**
	 * Runs when the host activity handles a configuration change itself instead of being
	 * recreated, and applies the same size rules as onCreateView.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    
	    TextView textView = (TextView) rootView.findViewById(R.id.congrtext);
		TextView header = (TextView) rootView.findViewById(R.id.headercongr);
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, longerSide/26);
			header.setTextSize(TypedValue.COMPLEX_UNIT_PX, longerSide/16);
		}
		else
		{
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, shorterSide/20);
			header.setTextSize(TypedValue.COMPLEX_UNIT_PX, shorterSide/12);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Указываем layout для данного фрагмента
		rootView = inflater.inflate(R.layout.win, container, false);
		// Titles follow the same order as fragmentClasses. Below Honeycomb two titles are left
		// out, so game_number then indexes a three-entry list instead of a five-entry one.
		ArrayList<String> titleG = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			titleG.add(getResources().getString(R.string.memory));
			titleG.add(getResources().getString(R.string.word_combinator));
			titleG.add(getResources().getString(R.string.snake));
			titleG.add(getResources().getString(R.string.alphabet_soup));
			titleG.add(getResources().getString(R.string.profi_test));
		}
		else
		{
			titleG.add(getResources().getString(R.string.memory));
			titleG.add(getResources().getString(R.string.alphabet_soup));
			titleG.add(getResources().getString(R.string.profi_test));

		}
		//присваиваем массиву классов список классов фрагментов игр
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			fragmentClasses = new Class[]{MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};
		}
		else {
			fragmentClasses = new Class[]{MemoryFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};
		}

		if (getResources().getDisplayMetrics().heightPixels>getResources().getDisplayMetrics().widthPixels)
		{
			longerSide = getResources().getDisplayMetrics().heightPixels;
		}
		else
		{
			longerSide = getResources().getDisplayMetrics().widthPixels;
		}

		if (getResources().getDisplayMetrics().heightPixels>getResources().getDisplayMetrics().widthPixels)
		{
			shorterSide = getResources().getDisplayMetrics().widthPixels;
		}
		else
		{
			shorterSide = getResources().getDisplayMetrics().heightPixels;
		}

		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
		// The activity must contain a view with id action_new_game, otherwise this call throws.
		getActivity().findViewById(R.id.action_new_game).setEnabled(true);
		// game_number must lie within the title list for the running API level, 0 to 4 or 0 to 2,
		// otherwise titleG.get throws.
		this.gameNumber = getArguments().getInt("game_number");
		String congratulation = String.format(getResources().getString(R.string.correct_answer), titleG.get(this.gameNumber));
		TextView textView = (TextView) rootView.findViewById(R.id.congrtext);
		TextView header = (TextView) rootView.findViewById(R.id.headercongr);
		textView.setText(congratulation);
		// Example on a 1920 by 1080 display, using integer division: portrait gives body text
		// 1920/26 = 73 px and header 1920/16 = 120 px; landscape gives 1080/20 = 54 px and 1080/12
		// = 90 px.
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, longerSide/26);
			header.setTextSize(TypedValue.COMPLEX_UNIT_PX, longerSide/16);
		}
		else
		{
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, shorterSide/20);
			header.setTextSize(TypedValue.COMPLEX_UNIT_PX, shorterSide/12);
		}


		LinearLayout restar_button = (LinearLayout) rootView.findViewById(R.id.button_restart_profi);
		restar_button.setOnClickListener((new RestartClickListener(this)));
		return rootView;
	}





	Class[] fragmentClasses;
}
