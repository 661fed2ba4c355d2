/*
 * A word-combination round. onCreate picks one random question and answer from the arguments.
 * onViewCreated cuts the answer into three-letter pieces, adds up to three pieces of other
 * answers, shuffles them all into gridViews, and posts AddViewsRunnable to place them.
 * onCellClicked counts correctly ordered taps in selectedCount, and a wrong tap resets the count.
 * Taking the last piece runs endRound, which sets GameActivity's flags and schedules the closing
 * runnables. showSolution replays the taps. The sizing methods and placeWords read the fields set
 * by applySizes.
 */
package ru.dorvavik.container.pons_games.wordcombination;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.GameActivity;
import ru.dorvavik.container.pons_games.OrientationLocker;
import ru.dorvavik.container.pons_games.alphabet_soup.AlphabetSoupFragment;
import ru.dorvavik.container.pons_games.memory.MemoryFragment;
import ru.dorvavik.container.pons_games.profitest.ProfitestFragment;
import ru.dorvavik.container.pons_games.snake.SnakeFragment;

/**
 * Word combination: the answer to the shown word is cut into pieces that lie shuffled on a grid
 * among pieces of other words; tapping its pieces in order joins the answer.
 */
public class WordcombinatorFragment extends Fragment {

    /**
     * Changing this changes how many pieces an answer gives, and so the grid's size.
     */
    private static final int PIECE_LENGTH = 3;
    /**
     * Upper limit on pieces from other words; fewer are used when they yield fewer.
     */
    private static final int EXTRA_PIECES = 3;

    /** Pieces of the answer in order. */
    final List wordViews = new ArrayList();
    /** One connector per answer piece, shown between the pieces once the word is joined. */
    final List pairedViews = new ArrayList();
    /** Pieces of other words. */
    final List extraViews = new ArrayList();
    final Class[] gameClasses = {MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class,
            AlphabetSoupFragment.class, ProfitestFragment.class};

    private final Random random = new Random();
    private View rootView;
    private String question;
    private String answer;
    /**
     * Kept to draw pieces of the other answers.
     */
    private String[] answers;
    /** Grid order of all pieces. */
    private final List gridViews = new ArrayList();
    /**
     * Answer pieces taken in order so far; wordViews entries below this index are the selected
     * ones.
     */
    private int selectedCount;
    /**
     * Set by endRound; afterwards taps and the solution button are ignored.
     */
    private boolean finished;
    private int cellWidth;
    private int cellHeight;
    private int columns;
    private int gridOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        String[] questions = (String[]) arguments.getSerializable("questions");
        answers = (String[]) arguments.getSerializable("answers");
        // One index serves both arrays, so they must have the same length, and an empty array
        // throws here.
        int index = random.nextInt(answers.length);
        question = questions[index];
        // Trimmed, like the other answers it is compared with below.
        answer = answers[index].trim();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wordcombinator, container, false);
        ((TextView) rootView.findViewById(R.id.question)).setText(question);
        rootView.findViewById(R.id.solution_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSolution();
            }
        });
        rootView.findViewById(R.id.button_restart_profi).setOnClickListener(new NewGameClickListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout layout = getGameLayout();
        layout.setVisibility(View.INVISIBLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // One connector per piece keeps pairedViews the same size as wordViews; the last one is
        // never shown.
        for (Object piece : split(answer)) {
            wordViews.add(newCell(inflater, layout, (String) piece));
            View connector = inflater.inflate(R.layout.wordcombinator_horizontal_connector, layout, false);
            connector.setVisibility(View.INVISIBLE);
            pairedViews.add(connector);
        }
        // Pieces of other answers make the choice harder
        List others = new ArrayList();
        for (String other : answers) {
            // Answers equal to this one, ignoring case, are skipped. Pieces are matched by view,
            // not text, so an extra piece with the same letters still counts as a wrong tap.
            if (!other.trim().equalsIgnoreCase(answer)) {
                others.addAll(split(other.trim()));
            }
        }
        Collections.shuffle(others, random);
        for (int i = 0; i < others.size() && i < EXTRA_PIECES; i++) {
            extraViews.add(newCell(inflater, layout, (String) others.get(i)));
        }
        gridViews.addAll(wordViews);
        gridViews.addAll(extraViews);
        // Only the grid order is shuffled; wordViews keeps the answer order that taps are checked
        // against.
        Collections.shuffle(gridViews, random);
        // Posted to the layout's queue, so it runs after this callback returns.
        layout.post(new AddViewsRunnable(this, layout));
    }

    private View newCell(LayoutInflater inflater, ViewGroup layout, String text) {
        TextView cell = (TextView) inflater.inflate(R.layout.wordcombinator_cell, layout, false);
        cell.setText(text);
        // A cell's state is shown through its background drawable's level.
        cell.getBackground().setLevel(CellState.CELL_UNSELECTED.getValue());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCellClicked(view);
            }
        });
        return cell;
    }

    /** Cuts a word into pieces of PIECE_LENGTH letters; "house" gives "hou", "se". */
    private static List split(String word) {
        List pieces = new ArrayList();
        for (int i = 0; i < word.length(); i += PIECE_LENGTH) {
            // The last piece may be shorter: "house" ends with "se".
            pieces.add(word.substring(i, Math.min(word.length(), i + PIECE_LENGTH)));
        }
        return pieces;
    }

    FrameLayout getGameLayout() {
        return (FrameLayout) rootView.findViewById(R.id.game_layout);
    }

    /** Cell size from the screen width: four columns in portrait, six in landscape. */
    void applySizes(Configuration configuration) {
        int width = getResources().getDisplayMetrics().widthPixels;
        columns = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? 6 : 4;
        // One spare column's width is left for the margins. With a 1080 px width in portrait this
        // gives 1080 / 5 = 216 px wide cells that are 108 px high, with 54 px text.
        cellWidth = width / (columns + 1);
        cellHeight = cellWidth / 2;
        for (Object view : gridViews) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellHeight / 2);
            setBounds((View) view, 0, 0, cellWidth, cellHeight);
        }
        for (Object view : pairedViews) {
            // Connectors get a quarter of a cell in each direction.
            setBounds((View) view, 0, 0, cellWidth / 4, cellHeight / 4);
        }
    }

    /** Centres the grid and puts every piece in its grid cell. */
    void computeGridOffset(Configuration configuration) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // With four 216 px columns on a 1080 px width, the offset is (1080 - 864) / 2 = 108.
        gridOffset = (width - columns * cellWidth) / 2;
        for (int i = 0; i < gridViews.size(); i++) {
            View view = (View) gridViews.get(i);
            // Piece i goes to column i % columns and row i / columns, with rows 1.5 cell heights
            // apart and a tenth of the width left as a gap. For i = 5 with four columns that is
            // left 108 + 216 = 324 and top 162.
            setBounds(view, gridOffset + i % columns * cellWidth, i / columns * cellHeight * 3 / 2,
                    cellWidth - cellWidth / 10, cellHeight);
        }
        // The grid's height, plus a row for the joined word
        int rows = (gridViews.size() + columns - 1) / columns;
        getGameLayout().setMinimumHeight((rows + 2) * cellHeight * 3 / 2);
    }

    private static void setBounds(View view, int left, int top, int width, int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    void onCellClicked(View view) {
        // && binds tighter than ||. Taps are ignored after the end, on views outside the grid, and
        // on answer pieces already taken.
        if (finished || !gridViews.contains(view) || wordViews.indexOf(view) >= 0 && wordViews.indexOf(view) < selectedCount) {
            return;
        }
        // Only the next piece in order counts; extra pieces give -1 and never match.
        if (wordViews.indexOf(view) == selectedCount) {
            view.getBackground().setLevel(CellState.CELL_SELECTED.getValue());
            selectedCount++;
            if (selectedCount == wordViews.size()) {
                endRound();
            }
            return;
        }
        // A wrong piece: everything taken so far turns red, then the round starts over
        view.getBackground().setLevel(CellState.CELL_FAILED.getValue());
        for (int i = 0; i < selectedCount; i++) {
            ((View) wordViews.get(i)).getBackground().setLevel(CellState.CELL_FAILED.getValue());
        }
        // Reset before the delay, so the runnable clears every cell except answer pieces taken
        // again correctly within the 500 ms.
        selectedCount = 0;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Object cell : gridViews) {
                    int index = wordViews.indexOf(cell);
                    if (index >= 0 && index < selectedCount) {
                        continue;
                    }
                    ((View) cell).getBackground().setLevel(CellState.CELL_UNSELECTED.getValue());
                }
            }
        }, 500);
    }

    /** Taps the remaining pieces in order, one every 300 ms. */
    private void showSolution() {
        // After the end, the button does nothing.
        if (finished) {
            return;
        }
        // Hiding the button is also the mark that isSolutionShown reads in endRound.
        rootView.findViewById(R.id.solution_button).setVisibility(View.INVISIBLE);
        for (int i = 0; i < selectedCount; i++) {
            ((View) wordViews.get(i)).getBackground().setLevel(CellState.CELL_UNSELECTED.getValue());
        }
        selectedCount = 0;
        // Makes GameActivity ignore back, home and new game while the pieces are replayed.
        GameActivity.setSolutionInProgress(true);
        for (int i = 0; i < wordViews.size(); i++) {
            // Because selectedCount is back at zero, the replayed taps go through onCellClicked's
            // correct-order path; three pieces get delays of 0, 300 and 600 ms.
            new Handler().postDelayed(new ClickCellRunnable(this, (View) wordViews.get(i)), 300 * i);
        }
    }

    /**
     * A joined word slides into one row. A word joined by the player leads to the win screen; one
     * the solution joined leaves the new-game controls.
     */
    private void endRound() {
        // Set first, so taps during the closing animation are ignored.
        finished = true;
        // With gameActive still true, this keeps GameActivity's buttons blocked.
        GameActivity.setGameOver(true);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        // OnWinRunnable lets tablets turn again
        if (LayoutUtils.isTablet()) {
            // Only tablets are locked here.
            new OrientationLocker(getActivity()).lockOrientation();
        }
        Handler handler = new Handler();
        handler.postDelayed(new OnWinRunnable(this), 300);
        handler.postDelayed(new RestoreHomeButtonRunnable(this, (GameActivity) getActivity()), 1500);
        // The branch depends on whether the solution button was hidden.
        if (!isSolutionShown()) {
            handler.postDelayed(new ShowYouWinRunnable(this), 1500);
        } else {
            handler.postDelayed(new ShowNewGameButtonRunnable(this), 1500);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clears the flag that showSolution set, at the same moment the new-game
                    // controls appear.
                    GameActivity.setSolutionInProgress(false);
                    rootView.findViewById(R.id.button_restart_profi).setVisibility(View.VISIBLE);
                }
            }, 1500);
        }
    }

    private boolean isSolutionShown() {
        return rootView.findViewById(R.id.solution_button).getVisibility() != View.VISIBLE;
    }

    /** Slides the answer's pieces into one row below the grid, joined by their connectors. */
    void placeWords() {
        for (Object view : extraViews) {
            ((View) view).setVisibility(View.INVISIBLE);
        }
        int connector = cellWidth / 4;
        // Pieces plus the gaps between them: two pieces of 216 px with a 54 px connector give 486
        // px, so a 1080 px layout starts the row at 297.
        int total = wordViews.size() * cellWidth + (wordViews.size() - 1) * connector;
        int left = Math.max(0, (getGameLayout().getWidth() - total) / 2);
        int rows = (gridViews.size() + columns - 1) / columns;
        // One half cell below the last grid row.
        int top = rows * cellHeight * 3 / 2 + cellHeight / 2;
        for (int i = 0; i < wordViews.size(); i++) {
            View view = (View) wordViews.get(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            // The animation reads the margins to move between from width and height
            FrameLayout.LayoutParams start = new FrameLayout.LayoutParams(params.leftMargin, params.topMargin);
            FrameLayout.LayoutParams end = new FrameLayout.LayoutParams(left + i * (cellWidth + connector), top);
            // Grid cells were a tenth narrower; the joined row uses full-width cells so that the
            // pieces meet their connectors.
            params.width = cellWidth;
            LayoutMarginAnimation animation = new LayoutMarginAnimation(this, view, start, end);
            animation.setDuration(500);
            // Keeps each piece at its end position after the animation.
            animation.setFillAfter(true);
            view.startAnimation(animation);
            if (i < wordViews.size() - 1) {
                View link = (View) pairedViews.get(i);
                // end.width holds the piece's target left, so the connector starts right after the
                // piece. cellHeight * 3 / 8 centres the quarter-height bar: (108 - 27) / 2 is
                // about 40.
                setBounds(link, end.width + cellWidth, top + cellHeight * 3 / 8, connector, cellHeight / 4);
                link.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gives every answer piece and every connector the same state level, hidden connectors
     * included.
     */
    void applyCellState(CellState state) {
        for (Object view : wordViews) {
            ((View) view).getBackground().setLevel(state.getValue());
        }
        for (Object view : pairedViews) {
            ((View) view).getBackground().setLevel(state.getValue());
        }
    }
}
