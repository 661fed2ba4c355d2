/*
 * Runs one round of the spelling game: each question plays a word's sound, the user types the
 * spelling, and the answer is checked case-insensitively and recorded in a SpellStatisticsTable
 * session. Progress lives in markerStates, one level code per question, which drives the row of
 * marker images and the connector images between them. After each check or skip, nextSkippedIndex
 * moves to a still-pending question, and when none is left the state is bundled into a
 * ResultsFragment. The words arrive as arguments from GameActivity or from saved state; the
 * session is opened in onResume and closed in onPause, so answers are recorded only while resumed.
 */
package ru.dorvavik.container.spell_game;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.SpellStatisticsTable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ru.dorvavik.container.R;

public class PlayFragment extends Fragment implements View.OnClickListener {

    /**
     * Static sets that sort level codes into classes for updateConnectors; hintStates holds 3 to
     * 5, the levels updateMarkerLevels gives the current question. All four are filled in
     * onCreate.
     */
    public static ArrayList correctStates = new ArrayList();
    public static ArrayList hintStates = new ArrayList();
    public static ArrayList wrongStates = new ArrayList();
    public static ArrayList skippedStates = new ArrayList();
    EditText answerField;
    /**
     * Set from answers.length in restoreState; the row shows questionCount markers and
     * questionCount - 1 connectors.
     */
    private int questionCount;
    private String[] answers;
    /**
     * Trimmed typed text per question, or "" after a skip; saved with the state and passed on to
     * the results.
     */
    private String[] userAnswers;
    private GameActivity gameActivity;
    private int[] soundParams;
    /**
     * Level code per question, also used directly as the marker's image level. In middle, first,
     * last order: pending 9, 10, 11; current 3, 4, 5; correct 0, 1, 2; wrong 6, 7, 8. The array is
     * reallocated by restoreState once questionCount is known.
     */
    private int[] markerStates = new int[questionCount];
    private int currentIndex = 0;
    /**
     * Only read from and written to bundles in this class.
     */
    private int gameState = 0;
    /**
     * Rebuilt in onViewCreated; connectorViews.get(i) sits between markers i and i + 1.
     */
    private List answerMarkers = new LinkedList();
    private List connectorViews = new LinkedList();
    private SpellStatisticsTable session;
    private View rootView;
    /**
     * Display height and width are sorted in onCreate so that shorterSide is the smaller one in
     * either orientation; all marker sizes derive from shorterSide.
     */
    private int longerSide;
    private int shorterSide;

    private View findView(int id) {
        return this.rootView.findViewById(id);
    }

    /**
     * Reads from the root view, so it works only after onCreateView has set rootView.
     */
    static View getCheckButton(PlayFragment fragment) {
        return fragment.findView(R.id.spelling_game_next_button);
    }

    /**
     * Each marker shows its stored level, except the current one, which gets a current-question
     * level chosen by position. That level is written back into markerStates, so the question
     * stops counting as pending until a check or skip overwrites it. Example: with questionCount 3
     * and currentIndex 2, marker 2 gets level 5. With a single question, index 0 takes the
     * first-position level 4.
     */
    private void updateMarkerLevels() {
        for (int i = 0; i < questionCount; i++) {
            ImageView imageView = (ImageView) answerMarkers.get(i);
            if (i == currentIndex) {
                if (i == 0) {
                    imageView.setImageLevel(4);
                    markerStates[i] = 4;
                } else if (i == questionCount - 1) {
                    imageView.setImageLevel(5);
                    markerStates[i] = 5;
                } else {
                    imageView.setImageLevel(3);
                    markerStates[i] = 3;
                }
            } else {
                imageView.setImageLevel(markerStates[i]);
            }
        }
    }

    /**
     * Works with either the launch arguments or saved state, and sizes markerStates and
     * userAnswers from answers.length; the saved marker states and typed answers are put back
     * later in onViewCreated.
     */
    private void restoreState(Bundle bundle) {
        answers = bundle.getStringArray("answers");
        soundParams = bundle.getIntArray("soundparam");
        questionCount = answers.length;
        markerStates = new int[questionCount];
        userAnswers = new String[questionCount];
        gameState = bundle.getInt("gameState");
    }

    /**
     * Looks first after index, then from the start, for a level of 9, 10 or 11, and returns -1
     * when none is left. Example: for states [1, 9, 6, 11] and index 3, nothing pending lies after
     * 3, so the second pass returns 1.
     */
    private int nextSkippedIndex(int index) {
        for (int i = 0; i < markerStates.length; i++) {
            if (i > index) {
                if ((markerStates[i] == 9) || (markerStates[i] == 10) || (markerStates[i] == 11)) {
                    return i;
                }
            }
        }

        // This pass can return index itself, so a question that is the only one still pending
        // comes back again.
        for (int i = 0; i < markerStates.length; i++) {
            if ((markerStates[i] == 9) || (markerStates[i] == 10) || (markerStates[i] == 11)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Connector i's level depends on the pair markerStates[i] and markerStates[i + 1]. For
     * example, correct then wrong gives 2, wrong then correct gives 4, and skipped then skipped
     * gives 14. When the next marker is the current question, only a correct or wrong left side
     * sets a level, 1 or 5. If no branch matches, the connector keeps its previous level.
     */
    private void updateConnectors() {
        for (int i = 0; i < questionCount - 1; i++) {
            if (correctStates.contains(markerStates[i])) {
                if (wrongStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(2);
                } else if (skippedStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(3);
                } else if (correctStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(0);
                } else if (i + 1 == currentIndex) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(1);
                }
            }
            if (wrongStates.contains(markerStates[i])) {
                if (wrongStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(6);
                } else if (skippedStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(7);
                } else if (correctStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(4);
                } else if (i + 1 == currentIndex) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(5);
                }
            }
            if (hintStates.contains(markerStates[i])) {
                if (wrongStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(13);
                } else if (skippedStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(12);
                } else if (correctStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(11);
                }
            }
            if (skippedStates.contains(markerStates[i])) {
                if (wrongStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(10);
                } else if (correctStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(8);
                } else if (hintStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(9);
                } else if (skippedStates.contains(markerStates[i + 1])) {
                    ((ImageView) connectorViews.get(i)).setImageLevel(14);
                }
            }
        }
    }

    /**
     * The dictionary lookup uses the static GameActivity.dictionaryId. The trimmed,
     * case-insensitive comparison is both recorded in the session and returned; for example,
     * answer "Cat" against typed " cat " gives true.
     */
    private boolean checkAnswer() {
        String answer = answers[currentIndex];
        String userAnswer = userAnswers[currentIndex];
        WordItem item = LaunchApplication
                .getInstance().getCore().getDictionaries().getManager().getDictionary(GameActivity.dictionaryId)
                .getWordItemInternal(answer, -1, false, false);
        session.recordAnswer(item, answer.equalsIgnoreCase(userAnswer.trim()));
        return answer.equalsIgnoreCase(userAnswer.trim());
    }

    /**
     * Snapshotting through onSaveInstanceState gives ResultsFragment the same keys a rotation
     * would save, including markerStates, userAnswers and the elapsed time.
     */
    private void showResults() {
        Bundle bundle = new Bundle();
        onSaveInstanceState(bundle);
        ((InputMethodManager) getActivity()
                .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(answerField.getWindowToken(), 0);
        Fragment fragment = new ResultsFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.replace(R.id.fragment_parent, fragment).commit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a GameActivity; sound playback goes through this
        // reference.
        gameActivity = ((GameActivity) activity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.spelling_game_play_sound:
                // soundParams shares its indices with answers, as GameActivity builds them.
                gameActivity.playSound(soundParams[currentIndex]);
                break;
            case R.id.skip_button:

                // The question gets a pending level again, so nextSkippedIndex can return to it
                // later; when no other question is pending, it returns this same index.
                userAnswers[currentIndex] = "";
                if (currentIndex == 0) {
                    markerStates[currentIndex] = 10;
                } else if (currentIndex == questionCount - 1) {
                    markerStates[currentIndex] = 11;
                } else {
                    markerStates[currentIndex] = 9;
                }
                answerField.setText("");
                currentIndex = nextSkippedIndex(currentIndex);
                if (currentIndex == -1) {
                    showResults();
                } else {

                    updateMarkerLevels();
                    updateConnectors();
                    // The programmatic click plays the new current word at once.
                    findView(R.id.spelling_game_play_sound).performClick();
                }
                break;
            case R.id.spelling_game_next_button:
                // Blank or whitespace-only input is ignored, so nothing is recorded and the
                // question stays current.
                if (answerField
                        .getText().toString().trim()
                        .length() == 0) return;

                userAnswers[currentIndex] = answerField.getText().toString().trim();
                if (currentIndex == 0) {
                    // checkAnswer writes to the session on each call, so each branch calls it
                    // exactly once.
                    markerStates[currentIndex] = (checkAnswer() ? 1 : 7);
                } else if (currentIndex == questionCount - 1) {
                    markerStates[currentIndex] = (checkAnswer() ? 2 : 8);
                } else {
                    markerStates[currentIndex] = (checkAnswer() ? 0 : 6);
                }
                answerField.setText("");
                currentIndex = nextSkippedIndex(currentIndex);
                if (currentIndex == -1) {

                    showResults();
                } else {

                    updateMarkerLevels();
                    updateConnectors();
                    findView(R.id.spelling_game_play_sound).performClick();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every fragment creation, so the static lists gain repeated codes; contains gives
        // the same results either way.
        correctStates.add(0);
        correctStates.add(1);
        correctStates.add(2);
        wrongStates.add(6);
        wrongStates.add(7);
        wrongStates.add(8);
        hintStates.add(3);
        hintStates.add(4);
        hintStates.add(5);
        skippedStates.add(9);
        skippedStates.add(10);
        skippedStates.add(11);

        Bundle arguments;
        // Saved state takes precedence over arguments; if neither is present, answers stays null
        // and onResume closes the activity.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            arguments = getArguments();
            if (arguments != null) {
                restoreState(arguments);
            }
        }

        // Example: on a 1080 x 1920 screen in either orientation, longerSide ends as 1920 and
        // shorterSide as 1080.
        longerSide = getResources().getDisplayMetrics().heightPixels;
        shorterSide = getResources().getDisplayMetrics().widthPixels;

        if (longerSide < shorterSide) {
            int temp = longerSide;
            longerSide = shorterSide;
            shorterSide = temp;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained rootView is detached from its previous parent before being returned, since a
        // view can have only one parent.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if ((parent != null) && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(rootView);
            }
        } else {
            rootView = getActivity().getLayoutInflater()
                    .inflate(R.layout.spelling_game_play_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        ((Chronometer) findView(R.id.spelling_game_chrono)).stop();
        // Pairs with the open in onResume; a fresh session is opened on every resume.
        session.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        session = new SpellStatisticsTable(getActivity(), LaunchApplication.getProduct()).open();
        // Both the session and the words must be present before any answer is checked.
        if ((session == null) || (answers == null)) {
            Toast.makeText(getActivity(), "Error! Fragment arguments are not set.", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
        ((Chronometer) findView(R.id.spelling_game_chrono)).start();
        ((InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
        answerField.requestFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("answers", answers);
        outState.putIntArray("markerStates", markerStates);
        outState.putInt("curentQuestionIndex", currentIndex);
        outState.putStringArray("userAnswers", userAnswers);
        outState.putIntArray("soundparam", soundParams);
        // Stores the elapsed time rather than the base; for example, a base of 1000 ms with now at
        // 61000 ms saves 60000.
        outState.putLong("chronoDelta", (SystemClock.elapsedRealtime() - ((Chronometer) findView(R.id.spelling_game_chrono)).getBase()));
        outState.putInt("gameState", gameState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every question starts pending; saved markerStates below replace these values.
        for (int i = 0; i < questionCount; i++) {
            if (i == 0) {
                markerStates[i] = 10;
            } else if (i == questionCount - 1) {
                markerStates[i] = 11;
            } else {
                markerStates[i] = 9;
            }
        }

        findView(R.id.spelling_game_play_sound).setOnClickListener(this);
        findView(R.id.spelling_game_next_button).setOnClickListener(this);
        findView(R.id.skip_button).setOnClickListener(this);

        answerField = (EditText) findView(R.id.spelling_game_answer_field);

        long chrono = 0L;
        LinearLayout linearLayout;

        // The key "curentQuestionIndex" must match the one written in onSaveInstanceState.
        if ((savedInstanceState != null) && (savedInstanceState.containsKey("markerStates"))) {
            markerStates = savedInstanceState.getIntArray("markerStates");
            currentIndex = savedInstanceState.getInt("curentQuestionIndex");
            chrono = savedInstanceState.getLong("chronoDelta");
            userAnswers = savedInstanceState.getStringArray("userAnswers");
        }

        ((Chronometer) findView(R.id.spelling_game_chrono)).setBase(SystemClock.elapsedRealtime() - chrono);

        // Cleared so a re-created view does not keep markers belonging to a previous view.
        answerMarkers.clear();
        connectorViews.clear();
        linearLayout = (LinearLayout) findView(R.id.answers_markers_ll);
        linearLayout.removeAllViews();

        // Markers and connectors interleave as marker 0, connector 0, marker 1 and so on up to
        // marker n - 1; the connector inflated with the last marker is never added.
        for (int i = 0; i < questionCount; i++) {
            ImageView imageView = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.answer_marker, null);
            ImageView connectorView = (ImageView) getActivity().getLayoutInflater().inflate(R.layout.answer_connector, null);
            answerMarkers.add(imageView);
            linearLayout.addView(imageView);
            if (i != questionCount - 1) {
                connectorViews.add(connectorView);
                linearLayout.addView(connectorView);
            }
        }

        // Levels are applied from markerStates right away, so a restored game shows its progress
        // before any further click.
        updateMarkerLevels();
        updateConnectors();

        LinearLayout.LayoutParams answerMarkerParams;
        LinearLayout.LayoutParams connectorsParams;

        for (int i = 0; i < answerMarkers.size(); i++) {
            answerMarkerParams = (LinearLayout.LayoutParams) ((ImageView) answerMarkers.get(i)).getLayoutParams();
            // End markers are larger than middle ones. Example with shorterSide 1080: an end
            // marker is 1080 * 2 / 25 = 86 high and 1080 * 1.8 / 25 - 1 = 76 wide, and a middle
            // marker is 82 high and 72 wide after truncation.
            answerMarkerParams.height = (int) (shorterSide * ((i != 0 && i != answerMarkers.size() - 1) ? 1.9 : 2) / 25);
            answerMarkerParams.width = (int) (shorterSide * ((i != 0 && i != answerMarkers.size() - 1) ? 1.71 : 1.8) / 25 - 1);
            ((ImageView) answerMarkers.get(i)).setLayoutParams(answerMarkerParams);
        }

        for (int i = 0; i < connectorViews.size(); i++) {
            connectorsParams = (LinearLayout.LayoutParams) ((ImageView) connectorViews.get(i)).getLayoutParams();
            // Example with shorterSide 1080: 1080 * 1.9 / 30 = 68 high and 1080 * 1.9 / 75 - 1 =
            // 26 wide after truncation.
            connectorsParams.height = (int) (shorterSide * 1.9 / 30);
            connectorsParams.width = (int) (shorterSide * 1.9 / 75 - 1);
            ((ImageView) connectorViews.get(i)).setLayoutParams(connectorsParams);
        }

        // Plays the current word as soon as the view is ready, then brings up the keyboard for
        // typing.
        findView(R.id.spelling_game_play_sound).performClick();
        ((InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT | InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
        answerField.requestFocus();
        // The listener receives this fragment, and getCheckButton gives access to its check
        // button.
        answerField.setOnKeyListener(new AnswerKeyListener(this));
    }
}
