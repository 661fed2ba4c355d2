/*
 * Runs a hangman round over one word taken from the dictionary that the LANGUAGE_KEY extra
 * selects. onCreate picks a word or restores one, builds a row of letter cells and a row of blank
 * cells, and then removes from both rows each character that the dictionary compares equal to an
 * empty string. After that removal, cellTextViews lines up with normalizedWord. onInputChanged
 * takes each new character and either opens the matching cells or records a miss and moves the
 * gallows to its next frame. A full board opens the win dialog, and the last frame schedules
 * GameOverTask; guesses are kept across recreation through the saved-state bundle.
 */
package ru.dorvavik.container.evrivo_games;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ru.dorvavik.container.GameType;
import ru.dorvavik.container.R;
import ru.dorvavik.container.ResultDialog;
import ru.dorvavik.container.dictionary.WordSampler;
import ru.dorvavik.container.pons_games.GameLayout;

public class HangManActivity extends ActionBarActivity{

    /**
     * Position of the chosen dictionary in the app's dictionary list; onCreate finishes when it is
     * negative.
     */
    private int dictionaryIndex;
    /**
     * The answer without the characters that filterWordLetters drops; onInputChanged relies on
     * index i here matching cellTextViews.get(i).
     */
    String normalizedWord;
    /**
     * The answer after normalizing, stripping bullets and trimming; its length sets how many cells
     * each row gets.
     */
    private String word;
    /**
     * The dictionary text left unmodified, handed to ResultDialog and kept across recreation.
     */
    private String rawWord;
    private GameLayout questionLayout;
    private GameLayout subitemsLayout;
    private ViewGroup totalLayout;
    private int smallerSide;
    int largerSide;
    private int cellSize;
    /**
     * Gap in pixels between neighbouring cells; added to cellSize, it gives each cell's horizontal
     * step.
     */
    private int cellSpacing = 5;
    boolean finished;
    /**
     * Set when the configuration reports a hardware keyboard, in which case onCreate sizes the
     * hang view itself.
     */
    private boolean keyboardAvailable;

    /**
     * Ten gallows images in order; index k is shown after k misses, and the round ends when
     * wrongCount reaches the list size.
     */
    final ArrayList frameDrawables = new ArrayList<Integer>();
    TextView hangView, usedCharsView;
    EditText inputEdit;
    /**
     * 0 before any miss and misses + 1 after that. When it equals frameDrawables.size() the round
     * is lost, and onInputChanged then ignores all input. Example: the ninth miss gives 9 + 1 =
     * 10.
     */
    int wrongCount = 0;
    /**
     * Letters already guessed, wrong and right, saved as Serializable lists. foundLetters gets one
     * entry per matching position, so a repeated letter appears more than once.
     */
    ArrayList wrongLetters, foundLetters;
    /**
     * Bundle keys shared by onSaveInstanceState and the restore branch of onCreate; changing one
     * on a single side stops a round from being restored.
     */
    private String answerKey = "answer";
    private String wrongLetKey = "wronglet";
    private String answerToResultKey = "answertoresult";
    private String answerWithoutSepKey = "answerwothoutsep";
    private String correctLetKey = "correctlet";

    public HangManActivity() {
        super();
        frameDrawables.add(R.drawable.hangman_frame_1);
        frameDrawables.add(R.drawable.hangman_frame_2);
        frameDrawables.add(R.drawable.hangman_frame_3);
        frameDrawables.add(R.drawable.hangman_frame_4);
        frameDrawables.add(R.drawable.hangman_frame_5);
        frameDrawables.add(R.drawable.hangman_frame_6);
        frameDrawables.add(R.drawable.hangman_frame_7);
        frameDrawables.add(R.drawable.hangman_frame_8);
        frameDrawables.add(R.drawable.hangman_frame_9);
        frameDrawables.add(R.drawable.hangman_frame_10);
    }

    /**
     * Makes the hang view a square of half targetSize and only then reveals totalLayout, which
     * onCreate left INVISIBLE. Example: a largerSide of 1920 gives a 960 by 960 view.
     */
    void resizeHangView(int targetSize){
        ViewGroup.LayoutParams params = hangView.getLayoutParams();
        params.height = targetSize / 2;
        params.width = targetSize / 2;
        hangView.setLayoutParams(params);
        totalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * buildLetterCells fills this in word order, and after filterWordLetters entry i belongs to
     * normalizedWord position i.
     */
    List cellTextViews = new LinkedList(); // text views of the letter cells
    // cell containers, one per text view
    private List cellViews = new LinkedList();
    /**
     * Adds one blank cell per word character to parentLayout and to cellViews, in word order, so
     * that filterWordLetters can remove cells by index. The text area is 80% of cellSize and is
     * centred by the left padding, which also shifts cell i right by i steps of cellSize +
     * cellSpacing. Example: cellSize 83 gives width 66, and cell 2 gets padding (83 - 66) / 2 + 2
     * * 88 = 184.
     */
    private void buildBlankCells(ViewGroup parentLayout){
        parentLayout.removeAllViews();
        List cells = new LinkedList();
        for(int i = 0; i < word.length(); i++){
            View cellView = getLayoutInflater().inflate(R.layout.cell_sub_black, parentLayout, false);
            cells.add(cellView);
            cellViews.add(cellView);
            View cellTextView = cellView.findViewById(R.id.cell_text_view);
            ViewGroup.LayoutParams cellTextViewParams = cellTextView.getLayoutParams();
            LinearLayout.LayoutParams layoutParams;
            layoutParams = (LinearLayout.LayoutParams) cellTextViewParams;
            layoutParams.width = (int) (cellSize * 0.8);
            ((View) cells.get(i)).setPadding((cellSize - layoutParams.width)/2 + i * (cellSize + cellSpacing), 0, 0, 0);
            parentLayout.addView((View) cells.get(i));
        }
    }

    // handles a letter typed into the hidden input field
    void onInputChanged(Editable editable){
        boolean letterFound = false;
        if(wrongCount != frameDrawables.size() && editable.toString().length() != 0 && inputEdit.getText().length() != 0){
            // Only the last character of the normalized, upper-cased input is taken as the guess.
            char letter = GameUtils.normalize(editable.toString()).toUpperCase().charAt(editable.length() - 1);
            // A letter guessed before, whether right or wrong, is ignored and costs nothing.
            if(!wrongLetters.contains(letter) && !foundLetters.contains(letter)){
                String letterText = String.valueOf(letter);
                for(int i = 0; i < normalizedWord.length(); i++){
                    // Both sides are normalized and compared ignoring case, so every cell whose
                    // character normalizes to the typed letter opens, each showing its own
                    // upper-cased character.
                    if(letterText.equalsIgnoreCase(GameUtils.normalize(normalizedWord.substring(i, i + 1)))){
                        foundLetters.add(Character.valueOf(letter));
                        ((TextView) cellTextViews.get(i)).setText(normalizedWord.substring(i, i + 1).toUpperCase());
                        letterFound = true;
                    }
                }
                // On a miss the letter is recorded once, added to usedCharsView, and the gallows
                // moves to the frame indexed by the new miss count.
                if(!letterFound){
                    if(!wrongLetters.contains(letter)){
                        wrongLetters.add(Character.valueOf(letter));
                        usedCharsView.setText(usedCharsView.getText() + " " + String.valueOf(letter));
                    }
                    hangView.setBackgroundResource(((Integer) frameDrawables.get(wrongLetters.size())));
                    // Example: the third miss shows frame index 3 and sets wrongCount to 4; at
                    // nine misses wrongCount reaches 10 and the round ends.
                    wrongCount = wrongLetters.size() + 1;
                    if(wrongCount == frameDrawables.size()){
                        scheduleFinish();
                    }
                }
                // Checked after each new letter, so the last correct letter opens the win dialog,
                // with divider 2 halving the snapshot.
                if(allLettersRevealed()) showEndDialog(true, 2);
            }
        }
    }

    /**
     * Logs the result. On API levels above 10 it then replaces the screen content with a blurred
     * snapshot of that content and shows ResultDialog over it. divider shrinks the snapshot before
     * GameUtils.blur runs, and if capturing fails the error is printed and the dialog is still
     * shown.
     */
    final void showEndDialog(boolean isWin, int divider){

        LaunchApplication.getInstance().getHelper().logEvent("HANGMAN_COMPLETE",((isWin)?"WON":"LOSE"));
        Dialog resultDialog = new ResultDialog(this, dictionaryIndex, rawWord, isWin);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
        {

            try {

                View screenView = getWindow().getDecorView();
                screenView.setDrawingCacheEnabled(true);
                screenView.buildDrawingCache();
                Bitmap b = screenView.getDrawingCache();
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // The top of the visible frame is the status bar height, and cutting it off makes
                // the snapshot start at the content. Example: a 1080x1920 display with top 72 and
                // divider 2 yields a 540x924 bitmap.
                int statusBarHeight = frame.top;
                b = Bitmap.createBitmap(b, 0, statusBarHeight,  getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
                screenView.destroyDrawingCache();
                b = GameUtils.blur(Bitmap.createScaledBitmap(b, b.getWidth()/divider, b.getHeight()/divider, false));

                BitmapDrawable d = new BitmapDrawable(getResources(), b);

                // Clearing globallay leaves only the blurred image behind the dialog, so the
                // board's views are gone.
                getSupportActionBar().hide();
                ((LinearLayout) findViewById(R.id.globallay)).removeAllViews();
                ((LinearLayout) findViewById(R.id.globallay)).setBackgroundDrawable(d);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Back cannot dismiss the result, and the soft keyboard is closed so it does not overlap
        // the dialog.
        resultDialog.setCancelable(false);
        resultDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /**
     * Builds the visible letter cells as square boxes of cellSize, each with a click listener,
     * placed by a left padding of i * (cellSize + cellSpacing). cellTextViews is cleared first, so
     * before filtering it holds exactly one entry per word character.
     */
    private void buildLetterCells(ViewGroup parentLayout)
    {
        parentLayout.removeAllViews();
        cellTextViews.clear();
        for(int i = 0; i < word.length(); i++)
        {
            View cellView = getLayoutInflater().inflate(R.layout.cell_black, parentLayout, false);
            TextView cellTextView = (TextView) cellView.findViewById(R.id.cell_text_view);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cellTextView.getLayoutParams();
            layoutParams.width = cellSize;
            layoutParams.height = cellSize;
            // Example: cellSize 83 gives text 62 px high.
            cellTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cellSize * 3 / 4);
            cellView.setPadding(i * (cellSize + cellSpacing), 0, 0, 0);
            parentLayout.addView(cellView);
            cellView.setOnClickListener(new CellClickListener(this));

            cellTextViews.add(cellTextView);
        }
    }



    /**
     * Replays a restored round. It reopens each cell whose character equals a found letter
     * ignoring case, rebuilds the line of missed letters, and recomputes wrongCount and the frame.
     * If the round had already ended, it schedules the loss task or opens the win dialog again.
     */
    private void checkDictionaryState(){
        for(int i = 0; i < foundLetters.size(); i++){
            for(int j = 0; j < normalizedWord.length(); j++){
                if(Character.toString(((Character) foundLetters.get(i))).equalsIgnoreCase(
                        Character.toString(normalizedWord.charAt(j)))){
                    TextView cellTextView = (TextView) ((TextView) cellTextViews.get(j)).findViewById(R.id.cell_text_view);
                    cellTextView.setText(Character.toString(((Character) foundLetters.get(i))).toUpperCase());
                }
            }
        }
        StringBuilder builder = new StringBuilder(wrongLetters.size());
        for(Iterator iterator = wrongLetters.iterator(); iterator.hasNext(); ){
            Character ch = (Character) iterator.next();
            String str = ch + " ";
            builder.append(str);
        }
        usedCharsView.setText(builder.toString().trim().toUpperCase());
        // Same formula as onInputChanged: no misses gives 0 and frame index 0, while k misses
        // gives k + 1 and frame index k.
        wrongCount = wrongLetters.isEmpty() ? 0 : wrongLetters.size() + 1;
        hangView.setBackgroundResource(((Integer) frameDrawables.get(wrongLetters.size())));
        if(wrongCount == frameDrawables.size()){
            scheduleFinish();
        }
        else if(allLettersRevealed()) showEndDialog(true, 2);
    }

    /**
     * Walks the word from its end, so removing entry i from cellTextViews and cellViews never
     * shifts the indices still to be visited. A character that the dictionary compares equal to an
     * empty string is written into its letter cell, so it shows without being guessed. It is also
     * dropped from both lists and from subitemsLayout and left out of normalizedWord. The
     * characters that stay are collected backwards, which is why the buffer is reversed.
     */
    private void filterWordLetters()
    {
        char rawArray[] = word.toCharArray();
        StringBuffer buffer = new StringBuffer();
        for(int i = rawArray.length - 1; i >= 0; i--)
        {
            if (LaunchApplication.getInstance().getOrCreateDictionary().getDictionary().compareTexts(Character.toString(rawArray[i]), "") == 0){
                ((TextView) ((TextView) cellTextViews.get(i)).findViewById(R.id.cell_text_view)).setText(Character.toString(rawArray[i]));
                cellTextViews.remove(i);
                subitemsLayout.removeView( (View)cellViews.get(i) );
                cellViews.remove(i);
            }
            else buffer.append(Character.toString(rawArray[i]));
        }
        normalizedWord = buffer.reverse().toString();
    }

    /**
     * Registers ContentLayoutListener for global layout events of the content view, passing it the
     * window being observed.
     */
    private void watchLayoutChanges(){
        final Window rootWindow = getWindow();
        final View viewToObserve = rootWindow.getDecorView().findViewById(android.R.id.content);
        ViewTreeObserver observer = viewToObserve.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ContentLayoutListener(this, rootWindow));
    }

    /**
     * Handler() binds to the Looper of the calling thread, so GameOverTask runs on that thread 100
     * ms later rather than inside the current callback.
     */
    final void scheduleFinish(){
        Handler finishingDelay = new Handler();
        finishingDelay.postDelayed(new GameOverTask(this), 100);
    }

    /**
     * Draws up to getWordCount random indices, and the same index may come up twice. It keeps the
     * first word that is 4 to 10 characters long after normalizing, that matches one of its
     * source's morphForms when a source exists, and that has no character the engine compares
     * equal to an empty string. On success, word and rawWord hold that word. It returns false
     * after count failed draws, or at once when the dictionary is empty.
     */
    private boolean pickWord(){
        boolean foundWord = true;
        boolean loopRepeat;
        Dictionary dictionary = LaunchApplication.getInstance().getOrCreateDictionary().getDictionaries().getDictionary(dictionaryIndex);
        int count = dictionary.getWordCount();
        for(int i = 0; i < count; i++){
            int pick = (int)(Math.random() * (double) count);
            WordItem wordItem = dictionary.getWordItemInternal(null, pick, false, false);
            rawWord = wordItem.getText();
            word = GameUtils.normalize(WordSampler.stripBullets(wordItem.getText())).trim();
            if (word.length() > 3 && word.length() < 11){
                loopRepeat = true;
            } else {
                continue;
            }
            // morphological base form of a word check
            if(wordItem.getSource() != null){
                // Only a word equal to one of the listed forms passes; without a source, the
                // length check alone lets the word through to the next test.
                loopRepeat = false;
                com.evrivo.morphology.MorphoEntry[] morphoEntries = wordItem.getSource().morphForms;
                for(int j = 0, length = morphoEntries.length; j < length; j++){
                    com.evrivo.morphology.MorphoEntry morfoEntry = morphoEntries[j];
                    if(word.equals(morfoEntry.form)){
                        loopRepeat = true;
                        break;
                    }
                }
            }
            if(loopRepeat){ // if word is in base form
                char wordArray[];
                JNIEngine engine;
                loopRepeat = true;
                engine =  LaunchApplication.getInstance().getOrCreateDictionary().getDictionary().getEngine();
                wordArray = word.toCharArray();
                for(int j = 0; j < wordArray.length; j++){
                    // A single such character rejects the word, and the loop draws again.
                    if (engine.compareTexts(Character.toString(wordArray[j]), "") == 0){

                        loopRepeat = false;
                        break;
                    }
                }
                if(loopRepeat) return foundWord;
            }
        }
        // Word not found in active catalog.
        foundWord = false;
        return foundWord;
    }
    /**
     * True when no remaining cell has empty text; an empty cellTextViews also counts as fully
     * revealed.
     */
    final boolean allLettersRevealed(){
        boolean allFollowed = true;
        for (Iterator iterator = cellTextViews.iterator(); iterator.hasNext();) {
            TextView cellTextView  = (TextView) iterator.next();
            if(cellTextView.getText().toString().equals("")) {
                allFollowed = false;
                break;
            }
        }
        return allFollowed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.hangman);

        // Without a ready dictionary the activity closes before it reads any views.
        if (!LaunchApplication.getInstance().isDictionaryReady()) {
            finish();
            return;
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setIcon(LaunchApplication.getCurrentProduct().getIcon());
        getSupportActionBar().setTitle(GameType.HANGMAN.getTitle());
        getSupportActionBar().setSubtitle(null);

        String key = getIntent().getStringExtra("LANGUAGE_KEY");
        dictionaryIndex = LaunchApplication.getInstance().getOrCreateDictionary().getDictionaries().getDictionaryId(key);

        LaunchApplication.getInstance().getHelper().logEvent("HANGMAN_START",key);



        questionLayout = (GameLayout) findViewById(R.id.question_layout);
        subitemsLayout = (GameLayout) findViewById(R.id.subitems);
        wrongLetters = new ArrayList();
        foundLetters = new ArrayList();
        hangView = (TextView) findViewById(R.id.hangview);
        usedCharsView = (TextView) findViewById(R.id.usedchars);
        inputEdit = (EditText) findViewById(R.id.testedit);

        // A negative index closes the activity; all game setup sits in the else branch.
        if (dictionaryIndex < 0)
        {
            finish();
        }
        else
        {
            // Display sides in pixels, whatever the orientation: the smaller side scales cells and
            // text, and the larger side scales the hang view.
            smallerSide = (getResources().getDisplayMetrics().heightPixels > getResources().getDisplayMetrics().widthPixels) ?
                    getResources().getDisplayMetrics().widthPixels :
                    getResources().getDisplayMetrics().heightPixels;
            largerSide = (getResources().getDisplayMetrics().heightPixels > getResources().getDisplayMetrics().widthPixels) ?
                    getResources().getDisplayMetrics().heightPixels :
                    getResources().getDisplayMetrics().widthPixels;

            inputEdit.requestFocus();
            inputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);

            inputEdit.addTextChangedListener(new LetterInputWatcher(this));

            // A restored bundle supplies the word and guesses in place of a new draw; the cells
            // are still rebuilt below and then replayed by checkDictionaryState.
            if(savedInstanceState != null){
                word = savedInstanceState.getString(answerKey);
                wrongLetters = (ArrayList) savedInstanceState.getSerializable(wrongLetKey);
                rawWord = savedInstanceState.getString(answerToResultKey);
                normalizedWord = savedInstanceState.getString(answerWithoutSepKey);
                foundLetters = (ArrayList) savedInstanceState.getSerializable(correctLetKey);
            }
            else if(!pickWord()){
                Toast.makeText(this,
                        "Error! Not found any word.",
                        Toast.LENGTH_LONG
                ).show();
                finish();
                return;
            }
            // Thirteen cell widths across the short side. Example: 1080 px gives cellSize 83, and
            // a 10-character row ends at 9 * 88 + 83 = 875 px.
            cellSize = smallerSide / 13;
            // Both rows must exist before filterWordLetters, which removes entries from
            // cellTextViews and cellViews by word position.
            buildLetterCells(questionLayout);
            buildBlankCells(subitemsLayout);
            filterWordLetters();

            // Example: a short side of 1080 px gives missed letters 67 px high.
            usedCharsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallerSide / 16);

            totalLayout = (ViewGroup) findViewById(R.id.total);
            totalLayout.setOnClickListener(new TotalLayoutClickListener(this));
            // Stays hidden until resizeHangView has set the hang view size.
            totalLayout.setVisibility(View.INVISIBLE);

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Forces the soft keyboard open so guesses can be typed at once.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED | InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
            watchLayoutChanges();

            // Any keyboard type other than KEYBOARD_NOKEYS counts as hardware input, and the hang
            // view is then sized from largerSide right away.
            if((getResources().getConfiguration().keyboard) != Configuration.KEYBOARD_NOKEYS){
                keyboardAvailable = true;
            }
            if(keyboardAvailable){
                resizeHangView(largerSide);
            }
            else { // no physical keyboard on device - so, soft keyboard
                watchLayoutChanges();
            }
            // The replay must come after the cells are built and filtered, because it writes into
            // cellTextViews by normalizedWord position.
            if(savedInstanceState != null) checkDictionaryState();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Closes the keyboard from the focused view before leaving; any failure there is
                // ignored, so finish() still runs.
                try{
                    View focusedView = this.getCurrentFocus();
                    if(focusedView != null){
                        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                } catch(Exception e){}
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard each time the screen leaves the foreground.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

    }
    @Override
    public void onSaveInstanceState(Bundle outState){
        // wrongCount and the revealed cells are not stored, because checkDictionaryState derives
        // both from these lists.
        super.onSaveInstanceState(outState);
        outState.putString(answerKey, word);
        outState.putSerializable(wrongLetKey, wrongLetters);
        outState.putSerializable(answerToResultKey, rawWord);
        outState.putSerializable(answerWithoutSepKey, normalizedWord);
        outState.putSerializable(correctLetKey, foundLetters);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
