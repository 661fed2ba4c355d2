/*
 * Shows the end-of-round summary of the spelling game: a score title, the elapsed time and one row
 * per word with its marker icon, any wrong answer struck through beside the correct one, and a
 * favourites toggle. Answers, marker states and elapsed time come from the fragment arguments on
 * first creation and from saved instance state afterwards, and onSaveInstanceState writes them
 * back under the same keys. onAttach stores the GameActivity, the favourites table is opened in
 * onViewCreated or onStart and closed in onStop, and onViewCreated rebuilds the content each time
 * the view is created.
 */
package ru.dorvavik.container.spell_game;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.core.Language;
import com.evrivo.core.AppUtils;

import java.util.LinkedList;

import ru.dorvavik.container.R;

public class ResultsFragment extends Fragment {

    /**
     * Answers user gave for words.
     */
    private String[] userAnswers;

    /**
     * Answers for words.
     */
    private String[] answers;

    /**
     * Markers placed as words go.
     */
    private int[] markerStates;

    /**
     * Number of result rows, set to answers.length; populateResults also indexes userAnswers and
     * markerStates with it, so those arrays must be at least as long.
     */
    private int markerCount;

    /**
     * Number of milliseconds the game was in progress.
     */
    private long chronoDelta;

    /**
     * Inflated once and reused on later onCreateView calls, so the rows built into it persist
     * until populateResults clears them.
     */
    private View rootView;

    /**
     * Set in onAttach; the cast there requires the host activity to be a GameActivity.
     */
    GameActivity gameActivity;
    /**
     * Open only between openFavourites and onStop, null otherwise; FavouriteClickListener reads it
     * through the fragment.
     */
    com.evrivo.core.storage.FavoritesTable favouritesManager;

    /**
     * Valid only after onCreateView has set rootView.
     */
    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Searches each list registered for the language on the shared dictionary, selecting them one
     * at a time, for a word with the same text, headword and label. It returns the first match, or
     * null once the last list has been searched, and on both paths it first reselects the list
     * that was current on entry. The language code passes through AppUtils.byteSwap before the
     * list lookup. Precondition: the language has at least one list, since remove() on an empty
     * LinkedList throws NoSuchElementException.
     */
    private static WordItem findMatchingWord(WordItem originalWord, int languageCode) {
        Dictionary dictionary = LaunchApplication.getInstance().getOrCreateDictionary().getStyleInfo().getDictionary();
        // Saved so the caller's list selection is restored before either return.
        int previousListId = dictionary.getCurrentListId();

        // Iterate through all dictionary lists.
        LinkedList listIds = new LinkedList(LaunchApplication.getInstance().getOrCreateDictionary().getStyleInfo()
                .getListsForLanguage(AppUtils.byteSwap(languageCode)));
        // Leaves only by returning: after a match, or when the list just searched was the last
        // one.
        while (true) {
            dictionary.selectList((Integer) listIds.remove());

            // find same word
            int wordIndex = dictionary.findIndexByFields(originalWord.getText(), originalWord.getHeadword(), originalWord.getLabel(), true);

            // An index of -1 means no match in the selected list, so the next list is tried.
            if (wordIndex != -1) {
                WordItem word = dictionary.getWordItem(originalWord.getText(), wordIndex, true);
                dictionary.selectList(previousListId);

                return word;
            } else if (listIds.isEmpty()) {
                dictionary.selectList(previousListId);

                return null;
            }
        }
    }

    /**
     * Builds one row per marker, in answer order, from the results line layout.
     */
    private void populateResults() {
        LinearLayout viewRoot = (LinearLayout)findView(R.id.spelling_game_results_markers);
        // Cleared first because onViewCreated calls this again whenever the reused rootView gets a
        // new view cycle, which would otherwise duplicate rows.
        viewRoot.removeAllViews();

        for (int i = 0; i < markerCount; ++i) {
            ViewGroup questionView = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.spelling_game_results_line, null);

            TextView label = (TextView)questionView.findViewById(R.id.answer);
            final ImageView favouriteIcon = (ImageView)questionView.findViewById(R.id.icon_favourites);

            // The label's left compound drawable gets level 2 for a correct state, 3 for a wrong
            // one and 0 for a skipped one; a state in none of these sets leaves the level
            // unchanged.
            if (PlayFragment.correctStates.contains(markerStates[i])) {
                label.getCompoundDrawables()[0].setLevel(2);
            } else if (PlayFragment.wrongStates.contains(markerStates[i])) {
                label.getCompoundDrawables()[0].setLevel(3);
            } else if (PlayFragment.skippedStates.contains(markerStates[i])) {
                label.getCompoundDrawables()[0].setLevel(0);
            }

            final String word = answers[i];

            CharSequence labelText = word;

            // Word spelled wrong.
            if (!PlayFragment.correctStates.contains(markerStates[i])) {
                String answer = answers[i];
                String userAnswer = userAnswers[i];

                labelText = new SpannableString(userAnswer + " " + answer);

                ((SpannableString)labelText).setSpan(
                        new StrikethroughSpan(),
                        0,
                        userAnswer.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((SpannableString)labelText).setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.fc_red)),
                        userAnswer.length(),
                        labelText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            label.setText(labelText);

            viewRoot.addView(questionView);

            /** Search exactly for word being viewed. */
            WordItem wordItem = GameActivity.getDictionary().getWordItemInternal(word, -1, false, false);

            // The favourites icon works only when the correct word is found in the game dictionary
            // and a word with the same fields exists in some list of the current language;
            // otherwise the icon is disabled and gets no listener.
            if (wordItem == null || findMatchingWord(wordItem, Language.forName(GameActivity.currentLanguage).numericCode) == null) {
                favouriteIcon.setEnabled(false);
            } else {
                // Favourite status.
                if (favouritesManager.containsItem(wordItem)) {
                    favouriteIcon.setImageResource(R.drawable.icn_add_favorites_dis);
                } else {
                    favouriteIcon.setImageResource(R.drawable.icn_add_favorites);
                }
                // The listener is bound to the item from GameActivity's dictionary, not to the
                // match returned by findMatchingWord.
                favouriteIcon.setOnClickListener(new FavouriteClickListener(this, wordItem, favouriteIcon));
            }
        }
    }

    /**
     * Reads the keys that onSaveInstanceState writes; onCreate then checks that all values were
     * present.
     */
    private void restoreState(Bundle bundle) {
        answers = bundle.getStringArray("answers");
        userAnswers = bundle.getStringArray("userAnswers");
        markerStates = bundle.getIntArray("markerStates");
        chronoDelta = bundle.getLong("chronoDelta");

        markerCount = answers.length;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        gameActivity = (GameActivity)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, so a recreated fragment shows the values
        // it saved.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            Bundle extras = getArguments();
            if (extras != null) {
                restoreState(extras);
            }
        }

        // An elapsed time of zero is rejected the same way as a missing array.
        if (answers == null ||
            userAnswers == null ||
            markerStates == null ||
            chronoDelta == 0) {

            throw new IllegalArgumentException("Fragment arguments are not set.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // On a later view cycle the same rootView is returned, so it is first removed from its
        // previous parent, because a View can have only one parent.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(rootView);
            }
        } else {
            // Inflated with attachToRoot false; the fragment manager adds the returned view to the
            // container.
            rootView = getActivity().getLayoutInflater().inflate(R.layout.spelling_game_results, container, false);
        }

        Button button = (Button)findView(R.id.restart_game);
        button.setOnClickListener(new RestartClickListener(this));

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that restoreState reads.
        outState.putStringArray("answers", answers);
        outState.putIntArray("markerStates", markerStates);
        outState.putStringArray("userAnswers", userAnswers);
        outState.putLong("chronoDelta", chronoDelta);
    }

    /** Opens favourites storage unless it is open already. */
    private void openFavourites() {
        if (favouritesManager == null)
            favouritesManager = (com.evrivo.core.storage.FavoritesTable) new com.evrivo.core.storage.FavoritesTable(getActivity(), LaunchApplication.getCurrentProduct()).open();
    }

    @Override
    public void onStart() {
        super.onStart();

        openFavourites();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Nulled after closing so the next openFavourites opens a new table.
        if (favouritesManager != null) {
            favouritesManager.close();
            favouritesManager = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Opened here as well because onViewCreated runs before onStart, and populateResults below
        // reads the table.
        openFavourites();

        super.onViewCreated(view, savedInstanceState);

        int correctCount = 0;
        for (int state : markerStates) {
            if (PlayFragment.correctStates.contains(state))
                correctCount++;
        }

        // Integer percentage rounded down, e.g. 7 of 10 gives 70 and 2 of 3 gives 66; markerStates
        // must not be empty or the division by zero throws.
        int successRate = correctCount * 100 / markerStates.length;
        LaunchApplication.getInstance().getHelper().logEvent("SPELLING_GAME_COMPLETE", //$NON-NLS-1$
                String.format("SUCCESS_RATE_%d", successRate)); //$NON-NLS-1$

        // The congratulations view shows only for exactly 10 correct answers, and the score text
        // below is also written out of 10.
        findView(R.id.spelling_game_congrats).setVisibility(
                correctCount == 10 ? View.VISIBLE : View.GONE);

        TextView resultsTitle = (TextView)findView(R.id.spelling_game_results_title);

        String formatText = getResources().getString(R.string.spelling_game_congrats);
        // The size span starts where "%s" sits in the raw format and covers the inserted score:
        // for a format such as "Score: %s", idx is 7 and "7/10" spans 7 to 11. This holds only
        // while nothing before "%s" changes length when formatted.
        int idx = formatText.indexOf("%s");
        String unformattedText = String.format("%s/%s", correctCount, 10);

        int subLength = unformattedText.length();
        Spannable span = new SpannableString(String.format(formatText, unformattedText));

        span.setSpan(
                new AbsoluteSizeSpan(30, true),
                idx,
                idx + subLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        resultsTitle.setText(span);

        ((TextView)findView(R.id.spelling_game_time)).setText(getString(R.string.spelling_game_time, chronoDelta / (float)1000));

        populateResults();
    }
}
