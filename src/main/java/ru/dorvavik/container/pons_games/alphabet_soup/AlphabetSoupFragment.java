/*
 * Runs a word-building game: one question and answer pair is picked at random from the fragment's
 * arguments, each letter of the answer becomes a tappable cell, and the cells are laid out
 * scrambled in centered rows. Tapping cells in order spells the user's attempt in the answer
 * field. Cells live in three shared lists: all cells, answer cells in letter order, and selected
 * cells in tap order. Each cell tap goes through onClick and toggleCell, which refresh the field
 * and the button states. Checking schedules either the win screen or a reset after one second,
 * while the solution button replays the answer by posting one cell click every 200 ms with
 * orientation locked. onCreate must pick the pair before onViewCreated builds or restores the
 * cells.
 */
package ru.dorvavik.container.pons_games.alphabet_soup;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.GameActivity;
import ru.dorvavik.container.pons_games.GameLayout;
import ru.dorvavik.container.pons_games.OrientationLocker;
import ru.dorvavik.container.pons_games.memory.MemoryFragment;
import ru.dorvavik.container.pons_games.profitest.ProfitestFragment;
import ru.dorvavik.container.pons_games.snake.SnakeFragment;
import ru.dorvavik.container.pons_games.wordcombination.WordcombinatorFragment;

public class AlphabetSoupFragment extends Fragment implements View.OnClickListener {
  /**
   * Fraction of the screen width (portrait) or height (otherwise) that the grid may use; a 720 px
   * side gives a 648 px grid.
   */
  private final static double SIZE_SCALE = 0.9;

  // справочные переменные и постоянные  
  private int gridSize;
  /**
   * Edge length in pixels of one cell, one seventh of gridSize; layoutCells and createCells
   * compute a separate float step that includes spacing for placement and text size.
   */
  private int cellSize;

  /**
   * Game fragment classes in the order ShowYouWinRunnable indexes into; onCreate fills it with a
   * list that depends on the API level.
   */
  Class[] gameClasses;

  private String question;
  private String answer;
  private String[] questions;
  private String[] answers;
  private String langFrom;
  private String langTo;

  /**
   * Cells currently selected, in tap order; this order is the order of letters shown in the answer
   * field, and backspace removes the last one.
   */
  private List selectedCells = new LinkedList();
  /**
   * Cells holding the answer's letters, so answerCells.get(i) shows letter i of the answer; solve
   * clicks them in this order to spell the answer.
   */
  List answerCells = new LinkedList();
  /**
   * Every cell in the order it was added to the layout; saved state refers to cells by their index
   * in this list.
   */
  private List allCells = new LinkedList();

  /**
   * One Boolean per answer index, read with the arguments; when false and English is one of the
   * languages, a leading "to " is stripped from the answer.
   */
  private ArrayList wayTranslations = new ArrayList();

  //поле ответа, видимое пользователю
  EditText answerField;

  //отметка правильности ответа
  ImageView stateAnswerImage;

  /**
   * Set by solve or restored from saved state; while true the answer field shows the answer's own
   * letters and the check and backspace controls stay off.
   */
  private boolean gameOver;

  /* перемешанный порядок раскладки ячеек ответа */
  private ArrayList shuffledIndexes;

  /**
   * Chooses which remaining cell receives each answer letter in createCells.
   */
  private Random rnd = new Random();

  /* корневое представление фрагмента */
  private View rootView;

  //поиск view по id в корневом представлении фрагмента
  View findView(int id) {
    // Only valid after onCreateView has set rootView.
    return rootView.findViewById(id);
  }

  //метод для корректировки количеств символов в строках во избежание перекоса

  private static ArrayList balanceRows(ArrayList arr) {
    // Evens out row lengths while keeping their total: it repeatedly moves one letter from the
    // last row at the current maximum to the row picked as shortest, until the longest and
    // shortest rows differ by at most one. For a 7-letter answer in portrait, the input [6, 1]
    // becomes [5, 2] and then [4, 3].
    int[] performed = new int[arr.size()];
    ArrayList result = new ArrayList();
    for (int i = 0; i < arr.size(); i++) {
      performed[i] = (int) arr.get(i);
    }
    int arLength = 0;
    for (int j = 0; j < performed.length; j++) {
      if (arLength < performed[j])
        arLength = performed[j];
    }
    //поиск ячейки с минимальным количеством букв
    int min = arLength;
    int minIdx = 0;
    for (int k = 0; k < performed.length; k++) {
      if (min > (int) arr.get(k)) {
        min = performed[k];
        minIdx = k;
      }
    }
    while (arLength - min > 1) {
      for (int t = performed.length - 1; t >= 0; t--) {
        if (performed[t] == arLength) {
          performed[t] -= 1;
          performed[minIdx] += 1;
          break;
        }
      }
      arLength = 0;
      for (int j = 0; j < performed.length; j++) {
        if (arLength < performed[j])
          arLength = performed[j];
      }
      min = arLength;
      for (int k = 0; k < performed.length; k++) {
        if (min > (int) arr.get(k)) {
          min = performed[k];
          minIdx = k;
        }
      }
    }
    for (int g = 0; g < performed.length; g++) {
      result.add(performed[g]);
    }
    return result;

  }

  /* раскладка ячеек ответа */
  private void layoutCells() {
    // Placement step per cell: one seventh of gridSize (integer division) plus the cell spacing
    // dimension; it shadows the cellSize field, which sets the cell's own size.
    float cellSize =
        gridSize / 7 + getResources().getDimension(R.dimen.alphabet_soup_cell_spacing);
    int lengthWord = answer.length();
    //считаем количество строк и количество символов в строке (rows)
    ArrayList rows = new ArrayList();

    int perRow;

    // Portrait rows hold at most 6 letters and other orientations 10; onConfigurationChanged calls
    // this method again, so the split follows the new orientation.
    if (getActivity().getResources().getConfiguration().orientation ==
        Configuration.ORIENTATION_PORTRAIT)

      perRow = 6;
    else
      perRow = 10;

    //расчет количества символов на строку
    while (lengthWord > perRow) {
        lengthWord -= perRow;
        rows.add(perRow);
    }
    rows.add(lengthWord);
    //коррекция количества символов в строках
    ArrayList balanceRow = new ArrayList();
    balanceRow.addAll(balanceRows(rows));
    //определение самой длинной строки
    int maxPerRow = 0;
    // Longest balanced row; shorter rows are centered against it.
    for (int k = 0; k < balanceRow.size(); k++)
      if (maxPerRow < (int) balanceRow.get(k)) {
        maxPerRow = (int) balanceRow.get(k);
      }
    // Position k in reading order, row by row, goes to the answer cell at shuffledIndexes.get(k),
    // so the letters appear scrambled.
    for (int k = 0; k < answerCells.size(); k++) {
      int y = 0;
      int length = 0;
      // Walks the cumulative row lengths until they pass k: with rows [5, 5, 4] and k = 7 the sum
      // reaches 10 after two rows, so row = 1 and col = 7 - 5 = 2.
      while (k > length - 1) {
         length += (int) balanceRow.get(y);
         y++;
      }
        int row = y - 1;
        int col = (k - (length - (int)balanceRow.get(y - 1))) %
                (int) balanceRow.get(y - 1);
      FrameLayout.LayoutParams layoutParams =
          (FrameLayout.LayoutParams) ((View) answerCells.get((Integer) shuffledIndexes.get(k)))
              .getLayoutParams();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        // The first assignment holds this row's empty width plus spacing, and halving it centers
        // the row. When the answer length is a multiple of the longest row, odd rows also shift
        // right by half a step, giving a staggered layout.
        if (answer.length() % maxPerRow == 0) {
          layoutParams.leftMargin = (int) cellSize * maxPerRow -
              (int) balanceRow.get(y - 1)
                  * (int) cellSize + (int) getResources()
              .getDimension(R.dimen.alphabet_soup_cell_spacing);

          layoutParams.leftMargin = layoutParams.leftMargin / 2 +
              col * (int) cellSize + (row % 2) * (int) cellSize / 2;
        } else {
          layoutParams.leftMargin = (int) cellSize * maxPerRow -
              (int) balanceRow.get(y - 1)
                  * (int) cellSize + (int) getResources()
              .getDimension(R.dimen.alphabet_soup_cell_spacing);

          layoutParams.leftMargin = layoutParams.leftMargin / 2 +
              col * (int) cellSize;
        }

        // Each row sits one placement step below the previous one.
        layoutParams.topMargin = (int) cellSize * row;
      } else {/* до API 11 смещение ячейки задаётся отступами */
        // Before API 11 the same left and top offsets are applied as padding instead of margins.
        if (answer.length() % maxPerRow == 0)
          ((View) answerCells.get((Integer) shuffledIndexes.get(k))).setPadding(((int) cellSize * maxPerRow -
                              (int) balanceRow.get(y - 1)
                                  * (int) cellSize + (int) getResources()
                          .getDimension(R.dimen.alphabet_soup_cell_spacing)) / 2 +
                          col * (int) cellSize + (row % 2) * (int) cellSize / 2, (int) cellSize * row,
                  0, 0);
        else {
          ((View) answerCells.get((Integer) shuffledIndexes.get(k))).setPadding(((int) cellSize * maxPerRow -
                              (int) balanceRow.get(y - 1)
                                  * (int) cellSize + (int) getResources()
                          .getDimension(R.dimen.alphabet_soup_cell_spacing)) / 2 +
                          col * (int) cellSize, (int) cellSize * row, 0, 0);
        }
      }
    }
  }

  /* чтение параметров фрагмента и выбор случайного вопроса */
  private void readArguments(Bundle savedInstanceState) {
    // Expects the bundle to hold the isGameOver flag, parallel answers and questions arrays, and
    // waytranslations.
    gameOver = savedInstanceState.getBoolean("isGameOver");
    answers = (String[]) savedInstanceState.getSerializable("answers");
    questions = (String[]) savedInstanceState.getSerializable("questions");
    // Uniform index in [0, answers.length): with 4 answers, Math.random() = 0.6 gives index 2.
    int answerid = (int) (Math.random() * answers.length);
    question = questions[answerid];
    answer = answers[answerid];
    wayTranslations = (ArrayList) savedInstanceState.getSerializable("waytranslations");
    // The language codes come from the activity's intent extras, not from the bundle.
    langTo = getActivity().getIntent().getExtras()
        .getString("changedLangTo");
    langFrom = getActivity().getIntent().getExtras()
        .getString("changedLangFrom");
    // For English, when this index's wayTranslations entry is false, a leading "to " is dropped,
    // so "to go" becomes "go".
    if ((langFrom.equals("en") || langTo.equals("en"))) {
      if (!(Boolean) wayTranslations.get(answerid)) {
        if (answer.startsWith("to ")) {
          answer = answer.substring(3);
        }
      }
    }
    int randomCount = answerCells.size();
    shuffledIndexes = new ArrayList();
    // Builds a random permutation of 0..n-1 for n answer cells by drawing values and skipping ones
    // already taken; with no answer cells it stays empty, and createCells rebuilds it once cells
    // exist.
    while (shuffledIndexes.size() != answerCells.size()) {
      int temp = (int) (Math.random() * randomCount);
      if (!shuffledIndexes.contains(temp)) {
        shuffledIndexes.add(temp);
      }
    }
  }

  /* анимированно щелкает ячейки правильного ответа по одной каждые 200 мс */
  private void solve(View v) {
    // gameOver is set before the selected cells are cleared, so updateAnswerText, which runs on
    // each toggle, already works in solution mode.
    gameOver = true;
    disableButtons();
    clickSelectedCells();
    // Cell i is clicked after i * 200 ms; answerCells is in letter order and the field shows the
    // answer's letters while gameOver is set, so the answer appears one letter at a time. A
    // 5-letter answer clicks from 0 to 800 ms, and the follow-up tasks run at 1000 ms.
    for (int i = 0; i < answerCells.size(); i++)
      v.postDelayed(new CellClickRunnable(this, i), i * 200);
    v.postDelayed(new ShowRestartRunnable(this), answerCells.size() * 200);
    // The action-bar new-game item stays hidden until the animation ends, when ShowNewGameRunnable
    // shows it again.
    getActivity().findViewById(R.id.action_new_game).setVisibility(View.INVISIBLE);
    getActivity().findViewById(R.id.action_new_game).postDelayed(
        new ShowNewGameRunnable(this), answerCells.size() * 200);
    ((ActionBarActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
    // Orientation is locked for the animation; RestoreOrientationRunnable, posted with the same
    // delay as the follow-up tasks, unlocks it, re-enables the home button and clears the solution
    // flag set here.
    OrientationLocker orientationLocker = new OrientationLocker(getActivity());
    orientationLocker.lockOrientation();
    GameActivity gameActivity = (GameActivity) getActivity();
    GameActivity.setSolutionInProgress(true);
    v.postDelayed(new RestoreOrientationRunnable(this, gameActivity), answerCells.size() * 200);
  }

  /* изменяет состояние ячейки на ее внешнем виде и цвете текста */
  private static void setCellState(View cell, CellState cellState) {
    // Resets alpha on API 11+, selects the background drawable level from the state's value, and
    // sets white text for unselected cells and black for any other state; a null cell is ignored.
    if (cell == null)
      return;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      cell.setAlpha(1f);
    cell.getBackground().setLevel(cellState.getValue());
    if (cell instanceof TextView) {
      TextView mCellTextView = (TextView) cell;
      if (cellState == CellState.CELL_UNSELECTED)
        mCellTextView.setTextColor(0xFFFFFFFF);
      else
        mCellTextView.setTextColor(0xFF000000);
    }
  }

  /* создаю ячейки текущей игры используемые для вывода букв и ответов пользователя */
  private void createCells(GameLayout root) {
    // Rebuilds all cells from scratch: clears the layout and the three lists, recomputes sizes,
    // inflates one cell per answer letter, then assigns letters to cells at random.
    root.removeAllViews();
    answerCells.clear();
    selectedCells.clear();
    allCells.clear();
    getActivity().getResources().getConfiguration();
    updateSizes();
    List tempCells = new LinkedList();
    for (int i = 0; i < answer.length(); i++) {
      View cell;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        cell = getActivity().getLayoutInflater().inflate(R.layout.cell, root, false);
      else
        cell = getActivity().getLayoutInflater().inflate(R.layout.celloldapi, root, false);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) cell.getLayoutParams();
        layoutParams.height = cellSize;
        layoutParams.width = cellSize;
      } else {
        LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) cell.findViewById(R.id.cell_text_view)
                .getLayoutParams();
        layoutParams.height = cellSize;
        layoutParams.width = cellSize;
      }
      // On API 11+ the inflated cell is itself the clickable text view; before that, the listener
      // and state go on its inner cell_text_view, which is why CellClickRunnable clicks that
      // child.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        cell.setOnClickListener(this);
        setCellState(cell, CellState.CELL_UNSELECTED);
      } else {
        View cellView = cell.findViewById(R.id.cell_text_view);
        cellView.setOnClickListener(this);
        setCellState(cellView, CellState.CELL_UNSELECTED);
      }
      root.addView(cell);
      tempCells.add(cell);
    }
    // allCells keeps creation order, fixed before any letters are assigned.
    allCells.addAll(tempCells);
    // Text size is half the placement step, in pixels.
    float cellSize =
        gridSize / 7 + getResources().getDimension(R.dimen.alphabet_soup_cell_spacing);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      for (int i = 0; i < answer.length(); i++) {
        // Takes a random cell not yet used and removes it from tempCells, so each cell gets
        // exactly one lowercase letter and answerCells ends up in letter order.
        View cell = (View) tempCells.get(tempCells.size() > 0 ? rnd.nextInt(tempCells.size()) : 0);
        tempCells.remove(cell);
        ((TextView) cell).setText(answer.substring(i, i + 1).toLowerCase());
        ((TextView) cell).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize / 2);
        answerCells.add(cell);
      }
    else
      for (int i = 0; i < answer.length(); i++) {
        View cell = (View) tempCells.get(tempCells.size() > 0 ? rnd.nextInt(tempCells.size()) : 0);
        tempCells.remove(cell);
        ((TextView) cell.findViewById(R.id.cell_text_view))
            .setText(answer.substring(i, i + 1).toLowerCase());
        ((TextView) cell.findViewById(R.id.cell_text_view)).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize / 2);
        answerCells.add(cell);
      }
    int randomCount = answerCells.size();
    shuffledIndexes = new ArrayList();
    while (shuffledIndexes.size() != answerCells.size()) {
      int temp = (int) (Math.random() * randomCount);
      if (!shuffledIndexes.contains(temp)) {
        shuffledIndexes.add(temp);
      }
    }
    // Positions the cells; it needs answerCells and shuffledIndexes filled above.
    layoutCells();
  }

  /* определяем размер ячеек приложения alphabet_soup */
  private void updateSizes() {
    // Uses the screen width in portrait and the height otherwise: a 720 px wide portrait screen
    // gives gridSize 648 and cellSize 92.
    DisplayMetrics m = getActivity().getResources().getDisplayMetrics();
    int min = 0;
    int orientation = getResources().getConfiguration().orientation;
    if (orientation == Configuration.ORIENTATION_PORTRAIT)
      min = m.widthPixels;
    else
      min = m.heightPixels;
    gridSize = (int) (min * SIZE_SCALE);
    cellSize = gridSize / 7;

  }

  private void toggleCell(View v) {
    // Selecting appends the cell to the end of selectedCells and deselecting removes it wherever
    // it is; either way the field and buttons are then refreshed.
    if (selectedCells.contains(v)) {
      selectedCells.remove(v);
      setCellState(v, CellState.CELL_UNSELECTED);
    } else {
      selectedCells.add(v);
      setCellState(v, CellState.CELL_SELECTED);
    }
    updateAnswerText();
  }

  /* снимает выделение со всех выбранных ячеек, нажимая на них. */
  final void clickSelectedCells() {
    // Iterates over a copy because each performClick toggles the cell off and removes it from
    // selectedCells, which would break iteration over the live list.
    LinkedList selected = new LinkedList(selectedCells);
    for (Object c : selected)
      ((View) c).performClick();
  }

  /*отключает и скрывает кнопки управления и завершает игру на поле ответа*/
  private void disableButtons() {
    // Used by solve and also when a finished game's view is recreated.
    findView(R.id.solution_button).setEnabled(false);
    findView(R.id.check_button).setEnabled(false);
    findView(R.id.backspace_button).setEnabled(false);
    findView(R.id.backspace_button).setVisibility(View.GONE);
    findView(R.id.solution_button).setVisibility(View.GONE);
    findView(R.id.check_button).setVisibility(View.GONE);
    ((GameLayout) findView(R.id.answer_layout)).setGameOver(true);
  }

  /* обновляет ответ «EditText», активирует / деактивирует кнопку проверки и показывает / скрывает кнопку удаления. */
  private void updateAnswerText() {

    StringBuilder newText = new StringBuilder();
    // In solution mode the field shows the first n letters of the answer itself, where n is the
    // number of selected cells.
    if (gameOver) {
      for (int i = 0; i < selectedCells.size(); i++)
        newText.append(answer.charAt(i));
    } else {
      // Otherwise it joins the selected cells' letters in tap order, then restores the answer's
      // original case at each position whose letter matches: for the answer "Haus" and taps h, a,
      // the field shows "Ha".
      for (int i = 0; i < selectedCells.size(); i++)
        newText.append(((TextView) selectedCells.get(i)).getText());
      for (int i = 0; i < selectedCells.size(); i++) {
        if (((TextView) selectedCells.get(i)).getText().charAt(0) ==
            answer.toLowerCase().charAt(i))
          newText.replace(i, i + 1, "" + answer.charAt(i));
      }
    }
    answerField.setText(newText);
    Button backspaceButton = (Button) findView(R.id.backspace_button);
    LinearLayout btcheck = (LinearLayout) findView(R.id.check_button);

    // Check is enabled and backspace shown only when something is typed and the game is not over.
    if ((newText.length() > 0) && !gameOver) {
      btcheck.setEnabled(true);
      backspaceButton.setVisibility(View.VISIBLE);
    } else {
      btcheck.setEnabled(false);
      backspaceButton.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    //боковые кнопки
    switch (v.getId()) {
      case R.id.backspace_button:
        // Backspace clicks the last selected cell, which toggleCell then deselects; nothing
        // happens when no cell is selected.
        if (selectedCells.size() == 0)
          break;
        ((View) selectedCells.get(selectedCells.size() - 1)).performClick();
        break;
      case R.id.check_button:
        String answerParse;
        answerParse = answerField.getText().toString() + "\t" + answer;
        int userAnswer = 0;
        // The comparison ignores case; on success the field is set to the answer's exact spelling.
        if (answerField.getText().toString().toLowerCase().equals(answer.toLowerCase())) {
           userAnswer = 1;
        }
        stateAnswerImage = (ImageView) findView(R.id.stateanswer);
        if (userAnswer == 1) {
          answerField.setText(answer);
          answerField.setBackgroundResource(R.drawable.alphabet_soup_input_correct);
          stateAnswerImage.setBackgroundResource(R.drawable.alphabet_soup_correct_mark);
        } else {
          answerField.setBackgroundResource(R.drawable.alphabet_soup_input_incorrect);
          stateAnswerImage.setBackgroundResource(R.drawable.alphabet_soup_incorrect_mark);
        }
        // Both outcomes disable the solution button for the one-second pause; the win path hides
        // the new-game item and opens the win screen, and the other path resets the selection
        // through ResetAnswerRunnable.
        if (userAnswer != 0) {
          findView(R.id.solution_button).setEnabled(false);
          getActivity().findViewById(R.id.action_new_game).setVisibility(View.INVISIBLE);
          v.postDelayed(new ShowYouWinRunnable(this), 1000);
        } else {
          findView(R.id.solution_button).setEnabled(false);
          v.postDelayed(new ResetAnswerRunnable(this), 1000);
        }
        break;
      case R.id.solution_button:
        solve(v);
        break;
      case R.id.cell_text_view:
        toggleCell(v);
        break;
    }

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Reuses the existing cells: recomputes sizes and repositions the cells with the row width of
    // the new orientation.
    super.onConfigurationChanged(newConfig);
    updateSizes();
    layoutCells();

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On recreation the saved bundle goes to readArguments, which picks a random pair; the saved
    // question and answer then replace that pick, so the restored game keeps its word.
    if (savedInstanceState != null) {
      readArguments(savedInstanceState);
      if (savedInstanceState.containsKey("answer")) {
        question = savedInstanceState.getString("question");
        answer = savedInstanceState.getString("answer");
      }
    } else {
      Bundle arguments = getArguments();
      if (arguments != null)
        readArguments(arguments);
    }

    // When no arguments were given, question and answer stay null and creation fails here.
    if (question == null || answer == null)
      throw new IllegalArgumentException("Fragment arguments are not set.");
    // This fragment is at index 3 of the five-entry list on API 11+ and at index 1 of the
    // three-entry list below; ShowYouWinRunnable depends on those positions.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
      gameClasses =
          new Class[]{
              MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class,
              AlphabetSoupFragment.class, ProfitestFragment.class
          };
    else
      gameClasses =
          new Class[]{MemoryFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflated view is kept across view recreation and is first detached from its previous
    // parent, because a view can have only one parent.
    if (rootView != null) {
      ViewParent parent = rootView.getParent();
      if (parent != null && parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(rootView);
      }
    } else {

      rootView = inflater.inflate(R.layout.alphabet_soup, container, false);
    }
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Refreshes the answer field and the button states from the current selection.
    updateAnswerText();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("question", question);
    outState.putString("answer", answer);
    outState.putBoolean("isGameOver", gameOver);
    outState.putSerializable("answers", answers);
    outState.putSerializable("questions", questions);
    outState.putSerializable("waytranslations", wayTranslations);
    // Saves each cell's letter in allCells order, and the selected and answer cells as indexes
    // into allCells, so onViewCreated can rebuild the same cells and the same selection order.
    char[] cellsTxt = new char[allCells.size()];
    for (int j = 0; j < allCells.size(); j++)
      cellsTxt[j] = ((TextView) allCells.get(j)).getText().charAt(0);
    int[] activeCells = new int[selectedCells.size()];
    for (int i = 0; i < selectedCells.size(); i++)
      activeCells[i] = allCells.indexOf(selectedCells.get(i));
    int[] answerCellsIdx = new int[answerCells.size()];
    for (int k = 0; k < answerCells.size(); k++)
      answerCellsIdx[k] = allCells.indexOf(answerCells.get(k));
    outState.putSerializable("cellsText", cellsTxt);
    outState.putSerializable("activatedCellsIndexes", activeCells);
    outState.putSerializable("answerCellsIndexes", answerCellsIdx);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    //конпки управления
    findView(R.id.solution_button).setOnClickListener(this);
    findView(R.id.check_button).setOnClickListener(this);
    findView(R.id.backspace_button).setOnClickListener(this);
    findView(R.id.button_restart_profi).setOnClickListener(this);

    TextView questionView = (TextView) findView(R.id.question_text_view);
    questionView.setText(question);
    answerField = (EditText) findView(R.id.answer_text_field);
    answerField.setInputType(InputType.TYPE_CLASS_TEXT
        | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

    // Restores from saved cells: re-inflates one cell per saved letter in allCells order, then
    // rebuilds selectedCells in tap order and answerCells in letter order from the saved indexes.
    if (savedInstanceState != null && savedInstanceState.containsKey("cellsText")) {
      char[] cellsText = (char[]) savedInstanceState.getSerializable("cellsText");
      int[] activeCellsIndexes = (int[]) savedInstanceState.getSerializable("activatedCellsIndexes");
      int[] answerCellsIndexes = (int[]) savedInstanceState.getSerializable("answerCellsIndexes");
      FrameLayout alphabetLayout = (FrameLayout) findView(R.id.answer_layout);
      alphabetLayout.removeAllViews();
      allCells.clear();
      answerCells.clear();
      selectedCells.clear();
      getActivity().getResources().getConfiguration();
      updateSizes();
      for (int i = 0; i < cellsText.length; i++) {
        View cell = getActivity().getLayoutInflater().inflate(R.layout.cell, alphabetLayout, false);
        TextView cellTextView = (TextView) cell;
        allCells.add(cell);
        cellTextView.setOnClickListener(this);
        setCellState(cellTextView, CellState.CELL_UNSELECTED);
        alphabetLayout.addView(cellTextView);
        cellTextView.setText(cellsText[i] + "");
      }


      for (int i = 0; i < activeCellsIndexes.length; i++) {
        View cellView = (View) allCells.get(activeCellsIndexes[i]);
        selectedCells.add(cellView);
        setCellState(cellView, CellState.CELL_SELECTED);
      }
      for (int i = 0; i < answerCellsIndexes.length; i++) {

        View cellView = (View) allCells.get(answerCellsIndexes[i]);
        answerCells.add(cellView);
      }

      // Recomputes the field text from the restored selection.
      updateAnswerText();

    } else
      createCells((GameLayout) findView(R.id.answer_layout));

    // A finished game stays finished after recreation.
    if (gameOver)
      disableButtons();
    LinearLayout newGame = (LinearLayout) view.findViewById(R.id.button_restart_profi);
    // Replaces the fragment as the restart button's listener, so pressing the button forwards to
    // the action-bar new-game item.
    newGame.setOnClickListener(new NewGameClickListener(this));
  }
}
