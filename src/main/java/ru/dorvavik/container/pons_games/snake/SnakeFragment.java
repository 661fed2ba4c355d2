package ru.dorvavik.container.pons_games.snake;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Language;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.dictionary.GameLoader;
import ru.dorvavik.container.pons_games.GameActivity;
import ru.dorvavik.container.pons_games.GameLayout;
import ru.dorvavik.container.pons_games.OrientationLocker;
import ru.dorvavik.container.pons_games.YouWinFragment;
import ru.dorvavik.container.pons_games.alphabet_soup.AlphabetSoupFragment;
import ru.dorvavik.container.pons_games.memory.MemoryFragment;
import ru.dorvavik.container.pons_games.profitest.ProfitestFragment;
import ru.dorvavik.container.pons_games.wordcombination.WordcombinatorFragment;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SnakeFragment extends Fragment implements View.OnClickListener, View.OnDragListener, View.OnTouchListener, Animation.AnimationListener {
    /**
     * Used only as the prefix of the text that logState assembles.
     */
    private static final String TAG = SnakeFragment.class.getSimpleName();
    private View rootView;

    /**
     * Both animations have this fragment as listener, and onAnimationEnd tells them apart by
     * comparing identity with these two fields.
     */
    private Animation failAnimation;
    private Animation winAnimation;
    /**
     * Set when a drag ends and cells start animating, cleared in onAnimationEnd; while set,
     * onTouch starts no new drag and revealSolution stops after writing the letters.
     */
    private boolean isAnimating;
    /**
     * After onCreate this holds the smaller screen dimension, so in portrait it is the usable
     * width.
     */
    int screenWidth;
    private View solutionButton;
    /**
     * Margin on each side of the grid; it is subtracted twice from the available width.
     */
    int winMargin;
    /**
     * Starts as the display width in pixels and becomes the orientation's width minus both margins
     * in onConfigurationChanged; cell size and the centring of solution rows derive from it.
     */
    int gridWidth;
    /**
     * After onCreate this holds the larger screen dimension, so in landscape it is the usable
     * width.
     */
    int screenHeight;
    MenuItem solutionMenuItem;
    View restartButton;

    MenuItem newGameMenuItem;

    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private GameLoader gameLoader;
    private String changedLangTo;
    private String changedLangFrom;

    /**
     * Index 2 is this class; onAnimationEnd passes that entry and the number 2 to YouWinFragment.
     */
    Class[] gameClasses = {MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class,
            AlphabetSoupFragment.class, ProfitestFragment.class};

    private final int gridRows = 5;
    private final int gridColumns = 5;
    /**
     * Text is sized in pixels as two thirds of a cell, so a 90 px cell gets 60 px text.
     */
    private final float textScale = 2f/3f;
    View[][] cells = new View[gridRows][gridColumns];

    private char[] alphabetEnChars;
    private char[] alphabetDeChars;
    private char[] alphabetFrChars;
    private char[] alphabetEsChars;

    // connectors between neighbouring cells, keyed by the ordered pair of cells they join
    private HashMap connectorViews = new HashMap<Pair<View, View>, View>(25);
    /**
     * horizontalConnectors[i][j] joins cells[i][j] to cells[i][j + 1], and
     * verticalConnectors[i][j] joins cells[i][j] to cells[i + 1][j].
     */
    private View[][] horizontalConnectors = new View[gridRows][gridColumns - 1];
    private View[][] verticalConnectors = new View[gridRows - 1][gridColumns];

    /**
     * selectedText and selectedCells change in step: each selected cell appends its text, and
     * going back removes the last cell and one character, which assumes one character per cell.
     */
    private StringBuffer selectedText = new StringBuffer(20);
    private LinkedList selectedCells = new LinkedList<View>();

    private boolean isGameOver = false;
    private int gridOffsetX;
    private int cellSize;
    private int connectorLength;
    private int connectorThickness;

    /**
     * answers, questions and wayTranslations are parallel lists indexed by questionIndex; each
     * wayTranslations entry is a Boolean that chooses the alphabet and whether a leading "to " is
     * dropped.
     */
    private String[] answers;
    private String[] questions;
    private String question;
    String answer;
    private ArrayList wayTranslations = new ArrayList();

    /**
     * Cells that hold the answer, in answer order: entry i shows answer.charAt(i), spaces
     * included.
     */
    LinkedList letterCells;
    private int questionIndex;

    Random random = new Random();

    /**
     * Grid coordinates of letterCells, one pair per answer character; they are saved so
     * restoreAnswerCells can find the same cells again.
     */
    int[] answerRows;
    int[] answerColumns;

    View findLayoutView(int resourceId) {
        return rootView.findViewById(resourceId);
    }

    void logState() {
        StringBuilder msg = new StringBuilder();
        msg.append(TAG);
        msg.append(" ");
        msg.append(this);
    }

    private void applySizes(Configuration newConfig) {
        // Portrait uses 8/50 of the grid width, TV landscape 3/50, other landscapes 0.35 of it
        // split over six slots; with gridWidth 1000 that is 160, 60 and 58 px.
        cellSize = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? gridWidth * 8 / 50 :
                LayoutUtils.isTv() ? gridWidth * 3 / 50 : (int) (gridWidth * 0.35 / (gridColumns + 1));

        connectorLength = getResources().getDimensionPixelSize(R.dimen.snake_connector_len);
        connectorThickness = getResources().getDimensionPixelSize(R.dimen.snake_connector_thick);

        // Needs question to be set already, so this method runs only after restoreState has run in
        // onCreate.
        TextView questionTP = (TextView) findLayoutView(R.id.question_text_view);
        questionTP.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * textScale);
        // Questions over 15 characters get three quarters of the normal size, so a 160 px cell
        // gives 80 px text instead of about 107.
        if (question.length() > 15) {
            questionTP.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (cellSize * textScale * 0.75));
        }
        questionTP.setText(question);
    }

    /**
     * Reads the game state and the question list from the bundle and picks a random question.
     */
    private void restoreState(Bundle savedInstanceState) {
        // Works on a saved state or on the fragment arguments alike; a missing "questions" or
        // "answers" entry makes the indexing below fail.
        isGameOver = savedInstanceState.getBoolean("isGameOver");
        answers = (String[]) savedInstanceState.getSerializable("answers");
        questions = (String[]) savedInstanceState.getSerializable("questions");
        // A new game picks a random question; a saved game keeps its own.
        questionIndex = savedInstanceState.containsKey("questionIndex") ? savedInstanceState.getInt("questionIndex")
                : (int) (Math.random() * answers.length);
        question = questions[questionIndex];
        // The answer is always taken again from the array, so the "answer" value that
        // onSaveInstanceState writes is not read back here.
        answer = answers[questionIndex];
        wayTranslations = (ArrayList) savedInstanceState.getSerializable("waytranslations");
        // The activity's intent must carry both language extras, since equals is called on them
        // below.
        changedLangTo = getActivity().getIntent().getExtras().getString("changedLangTo");
        changedLangFrom = getActivity().getIntent().getExtras().getString("changedLangFrom");

        // With English on either side and a false direction flag for this question, an answer such
        // as "to go" becomes "go".
        if ((changedLangFrom.equals("en") || changedLangTo.equals("en"))
                && !(Boolean) wayTranslations.get(questionIndex) && answer.startsWith("to ")) {
            answer = answer.substring(3);
        }

    }


    /**
     * Reveals the answer; used by the solution button and the solution menu item.
     */
    private void revealSolution(View t) {
        // The letters are written before the animation check, so even a blocked second reveal
        // still shows the whole answer.
        for (int i = 0; i < letterCells.size(); i++) {
            TextView tp = ((TextView) letterCells.get(i));
            tp.setText(String.valueOf(answer.charAt(i)));
        }
        // solution item acts as a flag
        // so it is not permitted to set solution menu to invisible if there is an active animation
        // - it prevents double click solution behavior
        if (isAnimating)
            return;
        // Hides the new-game action view through the activity, and the solution menu item if one
        // was inflated.
        getActivity().findViewById(R.id.action_new_game).setVisibility(View.INVISIBLE);
        if (solutionMenuItem != null) {
            solutionMenuItem.setVisible(false);
        }

        if (letterCells != null) {
            for (int i = 0; i < letterCells.size(); i++) {
                final TextView tp = (TextView) letterCells.get(i);
                // LayoutParams is used here as a pair of numbers: width carries the cell's current
                // left and height its current top, and computeLetterParams fills its result the
                // same way.
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(tp.getLeft(), tp.getTop());
                FrameLayout.LayoutParams winSize = computeLetterParams(i);

                // Each letter after the first also lights the connector from the previous letter;
                // a non-adjacent pair finds no connector and gets null.
                if (i > 0) {
                    Pair<TextView, TextView> conn2pair = new Pair<TextView, TextView>((TextView) letterCells.get(i - 1), (TextView) letterCells.get(i));
                    View conn2V = (View) connectorViews.get(conn2pair);
                    // Letters light up 200 ms apart, so four letters start at 0, 200, 400 and 600
                    // ms.
                    new Handler().postDelayed(new WinCellsRunnable(this, tp, conn2V), i * 200);
                } else {
                    new Handler().postDelayed(new WinCellRunnable(this, tp), i * 200);
                }

                // Every letter starts moving at the same moment, after all have lit up: 800 ms for
                // four letters.
                int delaySubcounter = letterCells.size() * 200 ;
                new Handler().postDelayed(new AnimateLayoutRunnable(this, tp, fl, winSize), delaySubcounter);

            }

            ActionBarActivity abActivity = (ActionBarActivity) getActivity();


            abActivity.getSupportActionBar().setHomeButtonEnabled(false);
            GameActivity activity = (GameActivity) getActivity();
            // The game-over flag is set on GameActivity statically, not on this activity instance.
            GameActivity.setGameOver(true);

            new OrientationLocker(getActivity()).lockOrientation();

            // On TV no menu is inflated and newGameMenuItem stays null, hence the check.
            if (!LayoutUtils.isTv()) {
                newGameMenuItem.setVisible(false);
            }
            // после этого переключается вьюха
            t.postDelayed(new RestoreUiRunnable(this, activity), (letterCells.size() + 6) * 200);

            isGameOver = true;
            // Turns the solution button off and hides the restart button for the rest of this
            // game.
            setGameOverState(true);
        }
    }

    /**
     * Changes the existing params object in place, sets left and top and zeroes right and bottom;
     * a view without margin params is left as it is.
     */
    private static void setMargins2(View v, int l, int t) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v
                    .getLayoutParams();
            p.setMargins(l, t, 0, 0);
        }
    }

    /**
     * apply cell state (correct, wrong, unselected) to all selected cells and connectors
     */
    private void applyCellState(CellState state) {
        // With one cell the pair loop below would do nothing, so that cell is set directly; an
        // empty selection does nothing in either branch.
        if (selectedCells.size() == 1) {
            setCellState((View) selectedCells.getLast(), state);
        } else {
            for (int i = 0; i < selectedCells.size() - 1; i++) {
                View cell1 = (View) selectedCells.get(i);
                View cell2 = (View) selectedCells.get(i + 1);
                // Inner cells are set twice, once for each pair they belong to, which gives the
                // same result.
                setCellState(cell1, state);
                setCellState(cell2, state);
                Pair<View, View> p = new Pair<View, View>(cell1, cell2);
                //todo move the functionality where possible
                View connector = (View) connectorViews.get(p);
                // Only neighbouring cells have a connector, so a pair not in the map only
                // recolours its two cells.
                if (connector != null)
                    setCellState(connector, state);
            }
        }
    }

    private void setGameOverState(boolean isGameOver) {
        // Passing false only enables the button; nothing hidden before is shown again.
        solutionButton.setEnabled(!isGameOver);
        if (isGameOver) {
            solutionButton.setVisibility(View.GONE);

            restartButton.setVisibility(View.INVISIBLE);
            restartButton.setEnabled(false);
            GameLayout l = (GameLayout) findLayoutView(R.id.game_layout);
            // GameLayout gets its own copy of the game-over flag.
            l.gameOver = isGameOver;
        }

    }


    private int computeGridOffset(Configuration newConfig) {
        // Portrait uses the smaller screen side and landscape the larger one, as sorted in
        // onCreate.
        int w = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? screenWidth : screenHeight;
        // The grid spans five cells and four gaps, (cellSize + connectorLength) × 5 −
        // connectorLength; with w 1080, margin 40, cell 160 and gap 20, (1080 − 80 − 900 + 20) / 2
        // gives 60.
        return ((w - (winMargin) * 2 - (cellSize + connectorLength) * gridRows + connectorLength) / 2);
    }


    /**
     * restore data from saved state, if available
     *
     * @param savedInstanceState
     * @return the cells holding the answer letters
     */
    private LinkedList restoreAnswerCells(Bundle savedInstanceState) {
        // Every cell gets back its saved text, so the random letters stay as they were instead of
        // being drawn again.
        String[][] cellsText = (String[][]) savedInstanceState.getSerializable("cellsText");
        for (int i = 0; i < gridRows; i++) {
            for (int j = 0; j < gridColumns; j++) {
                ((TextView) cells[i][j]).setText(cellsText[i][j]);
            }
        }
        LinkedList res = new LinkedList<TextView>();
        answerRows = savedInstanceState.getIntArray("answerRows");
        answerColumns = savedInstanceState.getIntArray("answerColumns");

        // The assert runs only when Java assertions are enabled; otherwise arrays of different
        // length simply fail in the loop.
        assert answerRows.length == answerColumns.length : "wrong state restored";
        // Entries are added in saved order, so letterCells index i again matches answer index i.
        for (int i = 0; i < answerRows.length; i++) {
            res.add(((TextView) cells[answerRows[i]][answerColumns[i]]));
        }
        return res;
    }

    /**
     * Must run after both connector arrays are filled and again whenever the connectors are
     * inflated anew, because the values are connector views; the clear removes the old entries.
     */
    void buildConnectorMap() {
        //todo is this performant?
        connectorViews.clear();
        for (int i = 0; i < gridRows; i++) {
            for (int j = 0; j < gridColumns; j++) {
                // The last column has no right neighbour and the last row has no lower neighbour,
                // so no connector is mapped there.
                if (j < gridColumns - 1) {
                    //todo kinda refactoring here?
                    connectorViews.put(new Pair<View, View>(cells[i][j], cells[i][j + 1]), horizontalConnectors[i][j]);
                    connectorViews.put(new Pair<View, View>(cells[i][j + 1], cells[i][j]), horizontalConnectors[i][j]);
                }
                if (i < gridRows - 1) {
                    connectorViews.put(new Pair<View, View>(cells[i][j], cells[i + 1][j]), verticalConnectors[i][j]);
                    connectorViews.put(new Pair<View, View>(cells[i + 1][j], cells[i][j]), verticalConnectors[i][j]);
                }
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation endingAnimation) {
        // Runs for either animation, so the solution button is shown again after a fail as well as
        // a win.
        solutionButton.setVisibility(View.VISIBLE);
        isAnimating = false;

        if (failAnimation == endingAnimation) {
            // reset state after incorrect progress
            for (View[] row : cells) {
                for (View cell : row) {
                    setCellState(cell, CellState.CELL_UNSELECTED);
                }
            }
            hideConnectors();

        } else if (winAnimation == endingAnimation) {
            YouWinFragment youWinFragment = new YouWinFragment();

            // set predecessor fragment data
            Bundle predecData = new Bundle();
            // Tells YouWinFragment which game was won: index 2 of gameClasses.
            predecData.putInt("game_number", 2);
            predecData.putString("gameClass", gameClasses[2].getCanonicalName());
            //todo animation will not be running: fragment recreation results in stopping
            restartButton.setVisibility(View.INVISIBLE);
            restartButton.setEnabled(true);

            youWinFragment.setArguments(predecData);
            // The win screen takes this fragment's place in the fragment_pons_game container.
            getFragmentManager().beginTransaction().replace(R.id.fragment_pons_game, youWinFragment).commit();
        }
    }

    @Override
    public void onAnimationRepeat(Animation endingAnimation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // the solution button is hidden while the cells animate
        solutionButton.setVisibility(View.INVISIBLE);
    }

    final void hideConnectors() {
        // Every connector is a value twice in the map, so each is hidden twice with the same
        // result.
        for (View connector : (Collection<View>) connectorViews.values()) {
            connector.setVisibility(View.INVISIBLE);
        }
    }

    // hides answer cells that hold a space
    void hideBlankLetterCells() {
        for (Object cell : letterCells) {
            // Compares the cell's text with a single space; such cells stand for gaps between
            // words of the answer.
            if (((TextView) ((View) cell).findViewById(R.id.cell_text_view)).getText().equals(" ")) {
                ((View) cell).setVisibility(View.INVISIBLE);
            }
        }
    }

    // fades out every cell that is not part of the answer
    void fadeOutOtherCells() {
        // One animation object runs on all faded cells, and the runnable is posted after 500 ms,
        // the same as the duration set here.
        Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.snake_fadeout_animation);
        fadeOut.setStartOffset(0L);
        fadeOut.setDuration(500L);
        for (View[] row : cells) {
            for (View cell : row) {
                if (!letterCells.contains(cell)) {
                    cell.startAnimation(fadeOut);
                }
            }
        }
        new Handler().postDelayed(new FadeOutEndRunnable(this), 500L);
    }


    private void fillRandomLetters() {
        // Loads the game for the changed language pair; its current game names an asset under
        // games/.
        gameLoader = GameLoader.load(changedLangTo, changedLangFrom);

        char[] allLetters;

        //может сделать общий метод для определения алфавита
        JNIEngine engine = new JNIEngine();
        try {
            // The engine opens the APK at the asset's start offset to read the language pair; an
            // exception is only printed and the code goes on.
            AssetFileDescriptor afd = getActivity().getAssets().openFd("games/" + gameLoader.getCurrentGame());
            engine.open(AppUtils.getApkPath(getActivity()), afd.getStartOffset());
            afd.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Language langFirst = Language.fromCode(AppUtils.packFourCharCode(engine.getLanguageFrom()));
        Language langSecond = Language.fromCode(AppUtils.packFourCharCode(engine.nativeEngine.getLanguageTo(engine.nativeEngine.getId())));
        // определяем какой алфавит использовать
        String lang = ((Boolean) wayTranslations.get(questionIndex)) ? langFirst.code : langSecond.code;

        switch (lang) {
            case "en":
                allLetters = alphabetEnChars;
                break;
            case "de":
                allLetters = alphabetDeChars;
                break;
            case "es":
                allLetters = alphabetEsChars;
                break;
            case "fr":
                allLetters = alphabetFrChars;
                break;
            // Any language other than the four handled ones falls back to the English alphabet.
            default:
                allLetters = alphabetEnChars;
                break;
        }

        // заполняем рандомные (буквы) ячейки случайными (буквами) символами, на всякий случай
        for (int i = 0; i < gridRows; i++) {
            for (int j = 0; j < gridColumns; j++) {
                TextView t = ((TextView) cells[i][j]);
                // Answer cells are skipped, so this must run after letterCells has been set.
                if (!letterCells.contains(t)) {
                    // nextInt returns an index from 0 to length − 1, so one character can always
                    // be taken; an empty alphabet makes nextInt throw.
                    int idx = random.nextInt(allLetters.length);
                    t.setText(new String(allLetters, idx, 1));
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onClick(View v) {
        // Only the solution button is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.solution_button:
                revealSolution(v);
                break;
        }
    }

    private View layoutHorizontalConnector(View v, int row, int col) {
        setLayoutSize(v, connectorLength, connectorThickness);
        // Column col's connector starts at the right edge of cell col − 1 and is centred on the
        // row; with cell 160, gap 20, thickness 6 and offset 60, row 0 column 1 gives left 220 and
        // top 77.
        setMargins2(v, (cellSize + connectorLength) * col - connectorLength + gridOffsetX, (cellSize + connectorLength) * row + (cellSize / 2 - connectorThickness / 2));
        return v;
    }

    private View layoutVerticalConnector(View v, int row, int col) {
        setLayoutSize(v, connectorThickness, connectorLength);
        // Centred on the column and starting at the bottom edge of row − 1; with the same sizes,
        // row 1 column 0 gives left 137 and top 160.
        setMargins2(v, (cellSize + connectorLength) * col + cellSize / 2 - connectorThickness / 2 + gridOffsetX, (cellSize + connectorLength) * row - connectorLength);
        return v;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FrameLayout l = (FrameLayout) findLayoutView(R.id.game_layout);
        // Landscape with a 1920 px long side and margin 40 gives a grid width of 1840.
        gridWidth = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? screenWidth : screenHeight) - winMargin * 2;

        applySizes(newConfig);
        updateMenuVisibility(newConfig.orientation);
        solutionButton.setOnClickListener(this);

        // Sizes must be recomputed first, because the offset uses the new cellSize and
        // connectorLength.
        gridOffsetX = computeGridOffset(newConfig);
        for (int i = 0; i < gridRows; i++) {
            for (int j = 0; j < gridColumns; j++) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cells[i][j].getLayoutParams();
                lp.height = cellSize;
                lp.width = cellSize;
                // Cell (i, j) sits i steps down and j steps right, each step one cell plus one
                // connector, the same layout onViewCreated uses.
                lp.topMargin = cellSize * i + connectorLength * i;
                lp.leftMargin = cellSize * j + connectorLength * j + gridOffsetX;
                cells[i][j].setLayoutParams(lp);

            }
        }
        FrameLayout fsLayout = (FrameLayout) findLayoutView(R.id.game_layout);
        // All views are removed and the cells are added back, while connectors are inflated again,
        // so the old connector views fall away.
        fsLayout.removeAllViews();

        for (int i = 0; i < gridRows; i++) {
            for (int j = 0; j < gridColumns; j++) {
                // todo animate cell shock on wrong-connection
                fsLayout.addView(cells[i][j]);
                //todo this might be moved up to layout framwork
                ((TextView) cells[i][j]).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * textScale);
            }
        }

        // add framework to layout - connectors
        for (int i = 0; i < gridRows; i++) {
            for (int j = 0; j < gridColumns; j++) {
                if (j > 0) {
                    {
                        View horizontalConnector = getActivity().getLayoutInflater().inflate(R.layout.snake_horizontal_connector, fsLayout, false);
                        horizontalConnectors[i][j - 1] = horizontalConnector;
                        fsLayout.addView(horizontalConnector);
                        layoutHorizontalConnector(horizontalConnector, i, j);
                    }
                }
            }
            if (i > 0)
                for (int j = 0; j < gridColumns; j++) {
                    View verticalConnector = getActivity().getLayoutInflater().inflate(R.layout.snake_vertical_connector, fsLayout, false);
                    fsLayout.addView(verticalConnector);
                    layoutVerticalConnector(verticalConnector, i, j);
                    verticalConnectors[i - 1][j] = verticalConnector;
                }
        }

        // The map is rebuilt because the connectors above are new views.
        buildConnectorMap();

        // After a game over only the answer letters stay, moved into their solution rows.
        if (isGameOver) {

            for (View[] r : cells) {
                for (View cell : r) {
                    if (!letterCells.contains(cell))
                        cell.setVisibility(View.INVISIBLE);
                }
            }
            fsLayout.removeAllViews();
            ((FrameLayout.LayoutParams) l.getLayoutParams()).height = cellSize * gridRows + 4 * connectorLength;

            for (Object tp : letterCells) {
                ((TextView) tp).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * textScale);
            }


            for (int i = 0; i < letterCells.size(); i++) {
                TextView tp = (TextView) letterCells.get(i);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) tp.getLayoutParams();
                FrameLayout.LayoutParams winSize = computeLetterParams(i);

                lp.height = cellSize;
                lp.width = cellSize;
                // computeLetterParams puts the left position in width and the top in height, so
                // they are copied into the margins here.
                lp.leftMargin = winSize.width;
                lp.topMargin = winSize.height;

                tp.setLayoutParams(lp);
                fsLayout.addView(tp);

            }

            final View activityRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            final HorizontalScrollView scroll = (HorizontalScrollView) findLayoutView(R.id.game_scroll);

            int longestWordLen;
            // Takes the longest word, so "go home" gives 4; an answer without spaces uses its full
            // length.
            if (answer.contains(" ")) {
                String[] words = answer.split(" ");
                longestWordLen = 0;
                for (int x = 0; x < words.length; x++) {
                    if (longestWordLen < words[x].length())
                        longestWordLen = words[x].length();
                }

            } else {

                longestWordLen = answer.length();
            }

            // With cell 100 and gap 20, seven letters need 700 + 120 = 820 px.
            int wordLength = cellSize * longestWordLen + (longestWordLen - 1) * connectorLength;
            //надо добавить отступы слева и справа
            if (wordLength < gridWidth) {
                findLayoutView(R.id.goRight).setVisibility(View.INVISIBLE);
                findLayoutView(R.id.goLeft).setVisibility(View.INVISIBLE);

            } else {
                findLayoutView(R.id.goRight).setVisibility(View.VISIBLE);
                findLayoutView(R.id.goLeft).setVisibility(View.INVISIBLE);
            }

            // The previous scroll listener is removed before the new one is added, so only one
            // stays registered.
            activityRootView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            activityRootView.getViewTreeObserver().addOnScrollChangedListener(scrollListener =
                    new ScrollWidthVisibilityListener(this, scroll, l));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Animations are loaded here so that onDrag and onAnimationEnd can compare against these
        // instances.
        failAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.snake_fail_animation);
        failAnimation.setAnimationListener(this);
        winAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.snake_win_animation);
        winAnimation.setAnimationListener(this);

        // A saved state wins over the arguments; when neither exists, question stays null and the
        // exception below is thrown.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                restoreState(arguments);
            }
        }

        if (question == null || answer == null) {
            throw new IllegalArgumentException("Fragment arguments are not set.");
        }

        // getDimension returns a float, which the cast truncates to whole pixels.
        winMargin = (int) getActivity().getResources().getDimension(R.dimen.game_snake_winmargin);


        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        int screenHeight;

        Point size = new Point();


        // getRealSize is missing on older platform levels, and calling it there throws
        // NoSuchMethodError, which selects the older getHeight.
        try {
            display.getRealSize(size);
            screenHeight = size.y;
        } catch (NoSuchMethodError e) {
            // getRealSize is not available on older API levels
            screenHeight = display.getHeight();
        }
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;


        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;

        // Swapped so screenHeight is always the larger side; a 1920 × 1080 landscape reading
        // becomes width 1080 and height 1920.
        if (this.screenHeight < this.screenWidth) {
            // keep the larger dimension in screenHeight
            int tmp = this.screenHeight;
            this.screenHeight = this.screenWidth;
            this.screenWidth = tmp;
        }

        // Starting value used by applySizes in onViewCreated; onConfigurationChanged later
        // replaces it with the orientation width minus margins.
        gridWidth = getActivity().getResources().getDisplayMetrics().widthPixels;

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // On TV no menu is inflated, so both menu fields stay null there.
        if (!LayoutUtils.isTv()) {
            inflater.inflate(R.menu.snake_actions, menu);
            solutionMenuItem = menu.findItem(R.id.action_solution);
            newGameMenuItem = menu.findItem(R.id.action_new_game);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // TODO: choose a layout depending on window layout.
        // for tablet, layout should be different if fullscreen or close to it

        if (rootView != null) {
            // A view can have only one parent, so the kept root view is removed from its old
            // container before it is returned again.
            ViewParent parent = rootView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.snake_main, container, false);
        }
        // Looked up on every call, because later methods use these buttons before any other
        // lookup.
        solutionButton = findLayoutView(R.id.solution_button);
        restartButton = findLayoutView(R.id.button_restart_profi);
        // Without this call the fragment's menu callbacks are not used.
        setHasOptionsMenu(true);
        return rootView;
    }

    private static void setLayoutSize(View v, int l, int t) {
        // Changes the params in place; the cells and connectors are inflated with a parent, so
        // their params are present.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = t;
        lp.width = l;
    }

    static void setCellState(View cell, CellState state) {
        // Every state change also makes the view visible, so colouring a connector shows it.
        cell.setVisibility(View.VISIBLE);
        Drawable level = cell.getBackground();
        // The state's value becomes the background drawable's level, which sets how the drawable
        // looks.
        level.setLevel(state.getValue());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The scroll listener was registered on the activity's content view, so it is removed
        // there.
        final View activityRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {

        // Every event returns true, so each cell keeps getting the drag events after DRAG_STARTED.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:

                // первичная точка: если тащить сразу, ACTION_ENTERED не приходит
                if (selectedCells.contains(view)) {

                    //драг в предыдущую ячейку
                    if (selectedCells.size() > 1 && view == selectedCells.get(selectedCells.size() - 2)) {
                        setCellState((View) selectedCells.get(selectedCells.size() - 1), CellState.CELL_UNSELECTED);
                        View connector = (View) connectorViews.get(new Pair<View, View>(view, (View) selectedCells.get(selectedCells.size() - 1)));
                        connector.setVisibility(View.INVISIBLE);

                        // With A, B, C selected and B entered, C loses its colour and connector
                        // and the text loses its last character; B is then last, the pair (B, B)
                        // has no connector, and the break below ends the step.
                        selectedCells.remove(selectedCells.size() - 1);
                        selectedText.deleteCharAt(selectedText.length() - 1);
                    } else {
                        break;
                    }
                }
                // An empty selection accepts any cell as the start; otherwise only a cell joined
                // to the last one by a connector is accepted, so diagonal moves and jumps are
                // ignored.
                if (selectedCells.size() > 0) {

                    Pair<View, View> connectorPair = new Pair<View, View>((View) selectedCells.getLast(), view);
                    View connector = (View) connectorViews.get(connectorPair);
                    if (connector != null) {
                        connector.setVisibility(View.VISIBLE);
                        setCellState(connector, CellState.CELL_SELECTED);
                    } else
                        break;
                }
                setCellState(view, CellState.CELL_SELECTED);
                selectedText.append(((TextView) view).getText());
                selectedCells.add(view);
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // process answer

                Animation anim = null;
                // Case is ignored on both sides, so "Haus" matches "haus".
                if (answer.toLowerCase().equals(selectedText.toString().toLowerCase())) {
                    anim = winAnimation;
                    applyCellState(CellState.CELL_WIN);

                    // заполняем ответ
                    for (int i = 0; i < letterCells.size(); i++) {
                        TextView tp = ((TextView) letterCells.get(i));
                        tp.setText(String.valueOf(answer.charAt(i)));
                    }

                } else {
                    anim = failAnimation;
                    applyCellState(CellState.CELL_FAILED);
                }

                // With nothing selected no animation starts and isAnimating stays false.
                for (Object cell : selectedCells) {
                    isAnimating = true;
                    ((View) cell).startAnimation(anim);

                }

                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_solution) {
            // The solution menu item goes the same way as the button, passing the button as the
            // view to post on.
            revealSolution(solutionButton);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Checked on every menu preparation, so the panel and the solution item follow the current
        // orientation.
        updateMenuVisibility(getResources().getConfiguration().orientation);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written so restoreState finds "questionIndex" and keeps the same question instead of
        // picking a random one.
        outState.putString("question", question);
        outState.putString("answer", answer);
        outState.putBoolean("isGameOver", isGameOver);
        outState.putSerializable("answers", answers);
        outState.putSerializable("questions", questions);
        outState.putSerializable("waytranslations", wayTranslations);
        outState.putInt("questionIndex", questionIndex);
        // Together with cellsText these let restoreAnswerCells rebuild the same board;
        // onViewCreated chooses that path when the "isGameOver" key is present.
        outState.putIntArray("answerColumns", answerColumns);
        outState.putIntArray("answerRows", answerRows);

        String[][] cellsText = new String[gridRows][gridColumns];
        for (int i = 0; i < gridRows; i++) {
            for (int j = 0; j < gridColumns; j++) {
                // Every cell's current text is saved, random letters included.
                cellsText[i][j] = ((TextView) cells[i][j]).getText().toString();
            }
        }
        outState.putSerializable("cellsText", cellsText);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean isEnabled = false;
        // Only a press while nothing animates starts a drag; it clears the previous path first,
        // and onDrag then builds the new one.
        if ((isAnimating) == false) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                isEnabled = true;
                EmptyDragShadowBuilder shadowBuilder = new EmptyDragShadowBuilder(this, view);
                selectedText.setLength(0);
                selectedCells.clear();

                // The drag carries no clip data and no local state; the cells' drag listeners
                // follow it.
                view.startDrag(null, shadowBuilder, null, 0);
            }
        }
        // Returns true only for a press that started a drag.
        return isEnabled;
    }

    private void updateMenuVisibility(int orientation) {
        if (solutionMenuItem != null) {
            // The solution item shows only in landscape before game over, where the bottom panel
            // is hidden; portrait shows the panel instead.
            solutionMenuItem.setVisible(orientation == Configuration.ORIENTATION_LANDSCAPE && !isGameOver);
            findLayoutView(R.id.bottom_panel).setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        } else {
            // Without a menu item, as on TV, the bottom panel is always shown.
            findLayoutView(R.id.bottom_panel).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        solutionButton.setOnClickListener(this);
        // Sets cellSize and the connector sizes, which the grid offset and every cell below depend
        // on, so it must come first.
        applySizes(getResources().getConfiguration());

        alphabetEnChars = getActivity().getResources().getString(R.string.alphabetEn).toCharArray();
        alphabetDeChars = getActivity().getResources().getString(R.string.alphabetDe).toCharArray();
        alphabetFrChars = getActivity().getResources().getString(R.string.alphabetFr).toCharArray();
        alphabetEsChars = getActivity().getResources().getString(R.string.alphabetEs).toCharArray();

        FrameLayout fsLayout = (FrameLayout) findLayoutView(R.id.game_layout);
        fsLayout.removeAllViews();
        new StringBuilder("getHeight").append(fsLayout.getHeight());
        logState();
        new StringBuilder("getWidth").append(fsLayout.getWidth());
        logState();

        new StringBuilder("cellSize").append(cellSize);
        logState();
        // Uses the cellSize just computed.
        gridOffsetX = computeGridOffset(getActivity().getResources().getConfiguration());

        // all cells are created, they will be reused by reference when needed
        for (int i = 0; i < gridRows; i++) {
            for (int j = 0; j < gridColumns; j++) {
                TextView cell = (TextView) getActivity().getLayoutInflater().inflate(R.layout.snake_cell, fsLayout, false);
                setCellState(cell, CellState.CELL_UNSELECTED);
                cell.setOnTouchListener(this);
                cell.setOnDragListener(this);
                cells[i][j] = cell;
                setLayoutSize(cell, cellSize, cellSize);
                // Same position formula as in onConfigurationChanged: (cellSize + connectorLength)
                // per column plus the offset, and per row without offset.
                setMargins2(cell, (cellSize + connectorLength) * j + gridOffsetX, (cellSize + connectorLength) * i);

                if (j > 0) {
                    {
                        View horizontalConnector = getActivity().getLayoutInflater().inflate(R.layout.snake_horizontal_connector, fsLayout, false);
                        horizontalConnectors[i][j - 1] = horizontalConnector;
                        fsLayout.addView(horizontalConnector);
                        layoutHorizontalConnector(horizontalConnector, i, j);
                    }
                }
                fsLayout.addView(cell);
            }
            if (i > 0)
                for (int j = 0; j < gridColumns; j++) {
                    View verticalConnector = getActivity().getLayoutInflater().inflate(R.layout.snake_vertical_connector, fsLayout, false);
                    fsLayout.addView(verticalConnector);
                    layoutVerticalConnector(verticalConnector, i, j);
                    verticalConnectors[i - 1][j] = verticalConnector;
                }
        }

        final View finalRootView = rootView;
//todo animate all letter cells falling out from the  top

        buildConnectorMap();

        for (int i = 0; i < gridRows; i++) {
            for (int j = 0; j < gridColumns; j++) {
                ((TextView) cells[i][j]).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * textScale);

            }
        }


        // A state that contains "isGameOver" was written by onSaveInstanceState and brings back
        // the board; otherwise a new word is placed.
        if (savedInstanceState != null && savedInstanceState.containsKey("isGameOver")) {
            letterCells = restoreAnswerCells(savedInstanceState);
        } else {
            // One coordinate pair per answer character, spaces included.
            answerRows = new int[answer.length()];
            answerColumns = new int[answer.length()];

            WordPlacer placer = new WordPlacer(this);
            letterCells = WordPlacer.placeWord(placer);
            // Runs after placement because it fills only cells outside letterCells.
            fillRandomLetters();


        }
        // On a restored finished game the solution and restart buttons are hidden again.
        setGameOverState(isGameOver);
        restartButton.setOnClickListener(new NewGameClickListener(this));
        if (isGameOver) {
            // On a restored finished game only the answer cells stay visible.
            for (View[] r : cells) {
                for (View cell : r) {
                    if (!letterCells.contains(cell))
                        cell.setVisibility(View.INVISIBLE);
                }
            }
        }

        final GameLayout l = (GameLayout) findLayoutView(R.id.game_layout);
        final View activityRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        final HorizontalScrollView scroll = (HorizontalScrollView) findLayoutView(R.id.game_scroll);


        // goLeft starts hidden; goRight shows only when the game layout is at least gridWidth
        // wide.
        if (l.getWidth() < gridWidth) {
            findLayoutView(R.id.goRight).setVisibility(View.INVISIBLE);
            findLayoutView(R.id.goLeft).setVisibility(View.INVISIBLE);
        } else {
            findLayoutView(R.id.goRight).setVisibility(View.VISIBLE);
            findLayoutView(R.id.goLeft).setVisibility(View.INVISIBLE);

        }

        // The field keeps the listener so onConfigurationChanged and onDetach can remove it.
        activityRootView.getViewTreeObserver().addOnScrollChangedListener(scrollListener =
                new ScrollArrowVisibilityListener(this, scroll, l));
    }


    /**
     * letterIdx counts characters of the whole answer, spaces included, and the result carries
     * left in width and top in height; the row is the word's index and the column the position
     * within the word.
     */
    private FrameLayout.LayoutParams computeLetterParams(int letterIdx) {

        int cellTop = 0;
        int cellLeft = 0;
        String[] words = answer.split(" ");

        int j = 0;
        int sum = 0;
        // Each word takes its length plus one for the following space; the loop stops when sum
        // passes letterIdx, leaving j one past the word that holds it.
        while (letterIdx > sum - 1) {
            sum += words[j].length() + 1;
            j++;
        }
        // For "go home" and index 4: sum goes 3 then 8, j is 2, and r = (4 − 3) % 5 = 1, the "o"
        // of "home"; index 2, the space, gives row 0 and r 2, just after "go".
        int r = (letterIdx - (sum - words[j-1].length() - 1)) % (words[j-1].length() + 1);
        int i = j -1;
        // The starting top centres up to five rows within five row slots: one word sits two steps
        // down and two words one and a half; more than five words start at 0.
        switch (words.length) {
            case 1:
                cellTop = (cellSize + connectorLength) * 2;
                break;
            case 2:
                // Multiplying before dividing keeps the half step: with step 180 this gives 270.
                cellTop = (cellSize + connectorLength) * 3 / 2;
                break;
            case 3:
                cellTop = (cellSize + connectorLength) * 1;
                break;
            case 4:
                cellTop = (cellSize + connectorLength) * 1 / 2;
                break;
            case 5:
                cellTop = 0;
                break;
        }

        // A word narrower than the grid is centred; with grid 1000, cell 160, gap 20 and four
        // letters it is 700 wide, starts at 150, and r 1 gives 330.
        if (((cellSize + connectorLength) * words[j-1].length() - connectorLength) < gridWidth) {
            cellLeft = r * (cellSize + connectorLength) + (gridWidth - (cellSize + connectorLength) * words[j-1].length() + connectorLength) / 2;
        } else {
            // A word too wide for the grid starts at one twentieth of its width, 50 px for 1000,
            // and runs past the right edge.
            cellLeft = gridWidth / 20 + r * (cellSize + connectorLength);
        }




        // Each word gets its own row, one step below the previous word.
        cellTop += i * (cellSize + connectorLength);
        FrameLayout.LayoutParams winSize = new FrameLayout.LayoutParams(cellLeft, cellTop);

        return winSize;

    }




}
