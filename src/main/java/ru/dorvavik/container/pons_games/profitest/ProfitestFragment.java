/*
 * Runs a translation quiz that shows one question and checks the typed answer against a list of
 * accepted answers. Arguments or saved state supply the parallel arrays and per-item direction
 * flags, and restoreState picks a random item from them. Typing toggles the clear and check
 * buttons, and a check marks the field right or wrong. A helper runnable then either opens the win
 * screen or resets the field after a one-second delay. Giving up reveals every accepted answer and
 * switches to a restart button.
 */
package ru.dorvavik.container.pons_games.profitest;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.dictionary.LaunchApplication;

import java.util.ArrayList;
import java.util.Collection;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.alphabet_soup.AlphabetSoupFragment;
import ru.dorvavik.container.pons_games.memory.MemoryFragment;
import ru.dorvavik.container.pons_games.snake.SnakeFragment;
import ru.dorvavik.container.pons_games.wordcombination.WordcombinatorFragment;

public class ProfitestFragment extends Fragment implements TextWatcher, View.OnClickListener {
	
	private static final String TAG = ProfitestFragment.class.getSimpleName();
    
    Class[] fragmentClasses;
    
    ImageView winStateImage;

	private View rootView;

    private String changedLangFrom;
    private String changedLangTo;

	private ArrayList wayTranslations;
	
	private boolean isGameOver;
	private String[] answers;
	private String[] questions;
	private ArrayList translates;
	private ArrayList questionList;
	private ArrayList answerList;
	private int currentIndex;

	EditText answerField;

	private int screenWidth;

	private int screenHeight;
	
	/*
	* Ищет представление по id в корневом представлении фрагмента Profitest.
    */
	View findView(int resId) {
		return rootView.findViewById(resId);
	}
	
	/**
	 * When English is either language and the item's direction flag is false, strips a leading "to
	 * " from answers and moves the stripped forms to the end. For example, ["to run", "go"]
	 * becomes ["go", "run"]. The loop runs backwards, so appended entries land above the index and
	 * are never revisited.
	 */
	private void moveInfinitiveAnswersLast() {
		if ((changedLangFrom.equals("en") || changedLangTo.equals("en")) && !(Boolean) wayTranslations.get(currentIndex)) {
            String withoutPrefix;
            for (int i = answerList.size() - 1; i >= 0; i--) {
                if (((String) answerList.get(i)).startsWith("to ")) {
                    withoutPrefix = ((String) answerList.get(i)).substring(3);
                    answerList.remove(i);
                    answerList.add(withoutPrefix);
                }
            }
        }
	}

    /**
     * Fills both lists afresh and picks a new random item on every call. If the direction flag is
     * true, the answers are the item's translations and the question is questions[i]. Otherwise
     * answers[i] is the only answer, and the translations become candidate questions.
     */
    private void restoreState(Bundle bundle) {
        answerList = new ArrayList();
        questionList = new ArrayList();

        isGameOver = bundle.getBoolean("isGameOver");
        wayTranslations = (ArrayList) bundle.getSerializable("waytranslations");

        changedLangTo = getActivity().getIntent().getExtras().getString("changedLangTo");
        changedLangFrom = getActivity().getIntent().getExtras().getString("changedLangFrom");

        answers = (String[]) bundle.getSerializable("answers");
        questions = (String[]) bundle.getSerializable("questions");

        currentIndex = (int) (Math.random() * answers.length);

        translates = (ArrayList) bundle.getSerializable("translates");
        if (((Boolean) wayTranslations.get(currentIndex))) {
            answerList.addAll((Collection) translates.get(currentIndex));
            questionList.add(questions[currentIndex]);
        }
        else {
            answerList.add(answers[currentIndex]);
            questionList.addAll((Collection) translates.get(currentIndex));
        }

        moveInfinitiveAnswersLast();
    }

    /**
     * Hiding uses the decor view's window token and drops focus. Showing toggles the soft input
     * and then focuses the field.
     */
    private void toggleKeyboard(boolean isOpen) {
        if (!isOpen) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            answerField.clearFocus();
        }
        else {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED | InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
            answerField.requestFocus();
        }
    }

    /**
     * Puts the screen in its final state. It hides the solution, check and clear buttons, shows
     * restart, and fills the disabled field with the accepted answers.
     */
    private void showGameOverState() {
        LinearLayout solutionButton = (LinearLayout) findView(R.id.solution_button);
        solutionButton.setEnabled(false);
        solutionButton.setVisibility(View.GONE);

        LinearLayout checkButton = (LinearLayout) findView(R.id.check_button);
        checkButton.setEnabled(false);
        checkButton.setVisibility(View.GONE);

        Button clearButton = (Button) findView(R.id.clear_button);
        clearButton.setEnabled(false);
        clearButton.setVisibility(View.GONE);

        ((LinearLayout) findView(R.id.button_restart_profi)).setVisibility(View.VISIBLE);

        answerField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

        String answerText = "";

        // Several answers become a bulleted list with no trailing newline, such as "• a\n• b". A
        // single answer is shown bare.
        if (answerList.size() > 1) {
            for (int i = 0; i < answerList.size(); i++) {
                if (i != answerList.size() - 1) {
                    answerText += "• " + (String) answerList.get(i) + "\n";
                }
                else {
                    answerText += "• " + (String) answerList.get(i);
                }
            }
        }
        else {
            answerText = (String) answerList.get(0);
        }

        answerField.setText(answerText);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findView(R.id.answer_text_field).getLayoutParams();
        // The dimension is truncated before multiplying, so 20.5 with three answers gives 20 * 2 *
        // 3 = 120 pixels, two text heights per answer.
        params.height = (int) getActivity().getResources().getDimension(R.dimen.answer_text_size) * 2 * answerList.size();

        answerField.setEnabled(false);
    }
	
	@Override
	public void afterTextChanged(Editable s) {
		Button clearButton = (Button) findView(R.id.clear_button);
		LinearLayout checkButton = (LinearLayout) findView(R.id.check_button);
		
		// The check button is enabled only for non-empty input while the game is still running.
		if (answerField.getText().length() > 0 && !isGameOver) {
			clearButton.setVisibility(View.VISIBLE);
			checkButton.setEnabled(true);
			answerField.requestFocus();
		}
		else {
			clearButton.setVisibility(View.INVISIBLE);
			checkButton.setEnabled(false);
			answerField.requestFocus();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_button:
                String userAnswer;
                int countPositive = 0;

                // Every accepted answer is tried, and any match sets the flag to 1.
                for (int i = 0; i < answerList.size(); i++) {
                    String answerFromDb = ((String) answerList.get(i)).trim();
                    userAnswer = answerField.getText().toString();

                    // ответы с заглавной буквы сравниваются отдельным способом
                    if (Character.isUpperCase(answerFromDb.charAt(0))) {
                        if (LaunchApplication.getInstance().getEngine().getComparator().compareCaseSensitive(userAnswer, (String) answerList.get(i)) == 0) {
                            countPositive = 1;
                        }
                    }
                    else {
                        if (LaunchApplication.getInstance().getEngine().getComparator().compareCaseInsensitive(userAnswer, (String) answerList.get(i)) == 0) {
                            countPositive = 1;
                        }
                    }
                }

                winStateImage = (ImageView) findView(R.id.imagewinstate);

                if (countPositive == 1) {
                    // запоминаем текущие паддинги
                    int paddingRight = answerField.getPaddingRight();
                    int paddingLeft = answerField.getPaddingLeft();

                    // меняем бэкграунд
                    answerField.setBackgroundResource(R.drawable.alphabet_soup_input_correct);

                    // вставляем паддинги
                    answerField.setPadding(paddingLeft, 0, paddingRight, 0);
                    winStateImage.setBackgroundResource(R.drawable.alphabet_soup_correct_mark);
                }
                else {
                    // запоминаем паддинги
                    int paddingRight = answerField.getPaddingRight();
                    int paddingLeft = answerField.getPaddingLeft();

                    //меняем бэкграунд
                    answerField.setBackgroundResource(R.drawable.alphabet_soup_input_incorrect);

                    // вставляем паддинги
                    answerField.setPadding(paddingLeft, 0, paddingRight, 0);
                    winStateImage.setBackgroundResource(R.drawable.alphabet_soup_incorrect_mark);
                }

                // Both outcomes wait one second so the right or wrong mark stays visible. On a
                // miss, the solution button is also locked for that second.
                if (countPositive != 0) {
                    v.postDelayed(new YouWinRunnable(this), 1000);
                }
                else {
                    v.postDelayed(new ResetInputRunnable(this), 1000);
                    findView(R.id.solution_button).setEnabled(false);
                    findView(R.id.solution_button).postDelayed(new EnableSolutionRunnable(this), 1000);
                }

                break;
            case R.id.solution_button:
                isGameOver = true;
                toggleKeyboard(false);
                showGameOverState();
                break;
            case R.id.clear_button:
                answerField.setText("");
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The keyboard is shown only in portrait during play; landscape or a finished game hides
        // it.
        int or = newConfig.orientation;
        if (or == Configuration.ORIENTATION_PORTRAIT) {
            if (!isGameOver) {
                toggleKeyboard(true);
            }
            else {
                toggleKeyboard(false);
            }
        }
        else {
            toggleKeyboard(false);
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Saved state takes precedence over arguments. With neither, the lists stay null and the
        // check below throws.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
		else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                restoreState(arguments);
            }
        }

		if (questionList == null || answerList == null) {
			throw new IllegalArgumentException("Fragment arguments are not set.");
		}

		// Both arrays end with this class at the index YouWinRunnable reads, 4 or 2, so the order
		// must stay aligned with that code.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			fragmentClasses = new Class[] {MemoryFragment.class, WordcombinatorFragment.class, SnakeFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};
		}
		else {
			fragmentClasses = new Class[] {MemoryFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An already-inflated view is reused, and it is first detached from its old parent, since
		// a view can only have one parent.
		if (rootView != null) {
			ViewParent parent = rootView.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) parent;
				group.removeView(rootView);
			}
		}
		else {
			rootView = inflater.inflate(R.layout.profitest, container, false);
		}
        return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		answerField.requestFocus();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// restoreState reads back isGameOver, waytranslations, answers, questions and translates
		// under these keys.
		outState.putStringArrayList("question", questionList);
		outState.putStringArrayList("answer", answerList);
	    outState.putStringArray("answers", answers);
	    outState.putBoolean("isGameOver", isGameOver);
	    outState.putSerializable("waytranslations", wayTranslations);
	    outState.putSerializable("translates", translates);
	    outState.putSerializable("questions", questions);
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field gets a size from the shorter screen side. A 720-pixel-wide phone gets 720
        // / 25 = 28 px, and a tablet divides by 35 instead.
        if (s.length() == 0) {
            answerField.setTextSize(TypedValue.COMPLEX_UNIT_PX, LayoutUtils.isTablet() ? screenWidth / 35 : screenWidth / 25);
        }
		else {
            answerField.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.answer_text_size));
        }
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
		screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
		
		// The two sides are swapped so screenWidth always holds the shorter side, whatever the
		// orientation.
		if (screenHeight < screenWidth) {
			int temp = screenHeight;
			screenHeight = screenWidth;
			screenWidth = temp;
		}
		
		findView(R.id.solution_button).setOnClickListener(this);
		findView(R.id.check_button).setOnClickListener(this);
		findView(R.id.clear_button).setOnClickListener(this);

		answerField = (EditText) findView(R.id.answer_text_field);
		answerField.requestFocus();
		answerField.setFocusable(true);
		answerField.setFocusableInTouchMode(true);
		
		TextView questionTextView = (TextView) findView(R.id.question_text_view);
		// A question is chosen at random, which matters when the translations serve as several
		// candidate questions.
		CharSequence questionFromList = (CharSequence) questionList.get((int) (Math.random()*questionList.size()));
		questionTextView.setText(questionFromList);
		
		// The listener is attached before the empty setText, so the text callbacks run once to set
		// the initial button states and text size.
		answerField.addTextChangedListener(this);
		answerField.setText("");
		toggleKeyboard(true);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findView(R.id.answer_text_field).getLayoutParams();
        params.height = (int) getActivity().getResources().getDimension(R.dimen.answer_text_size) * 2;

        answerField.setOnKeyListener(new EnterKeyListener(this));

        // After recreation with a finished game, the answer view is rebuilt here.
        if (isGameOver) {
            showGameOverState();
        }
		
		((LinearLayout) view.findViewById(R.id.button_restart_profi)).setOnClickListener(new RestartClickListener(this));
	}

}
