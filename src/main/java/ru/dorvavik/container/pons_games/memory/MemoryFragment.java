package ru.dorvavik.container.pons_games.memory;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import ru.dorvavik.container.LayoutUtils;
import ru.dorvavik.container.R;
import ru.dorvavik.container.pons_games.YouWinFragment;
import ru.dorvavik.container.pons_games.alphabet_soup.AlphabetSoupFragment;
import ru.dorvavik.container.pons_games.profitest.ProfitestFragment;
import ru.dorvavik.container.pons_games.snake.SnakeFragment;
import ru.dorvavik.container.pons_games.wordcombination.WordcombinatorFragment;

/**
 * This is the memory game.
 * 
 */
public class MemoryFragment extends Fragment implements View.OnClickListener,	Animation.AnimationListener {

	// Log tag
	private static final String TAG = MemoryFragment.class.getSimpleName();
	// Data
	private String[] questions;
	private String[] answers;
	private String question;
	private String answer;
    private ArrayList wayTranslations;
	private ArrayList prefixes;
    // Number of rows and columns of cards on the field
	private int rows;
    private int columns;
    // Map from a view of question card to the view of the answer card
	private Map cardPairs = new HashMap(this.pairCount);
	// The root of ui tree
	private View rootView;
	// Games available to the player
    Class[] gameClasses;
	// Field of all views
	private List cards = new LinkedList();
	// Number of cards (pairs) in the game, equal to the number
	// of questions
	private int pairCount;
	
	// Saved positions of these cards that we need to store
	// to save current state of the game tree
	private int[] questionIndexes;
	private int[] answerIndexes;
	
	// Game state automaton:
	//   NONE -> ONE_OPENED (first card opened)
	//   ONE_OPENED -> NONE (the same card closed again) or TWO_OPENED (second card opened)
	//   TWO_OPENED -> NONE (matching cards fly away, otherwise both are closed on the next click)
	//   TWO_OPENED -> FINISHED (all cards removed from the field, the "you win" screen shows)
	
	// What is opened now
	View firstOpenedView;
	View secondOpenedView;
	// Cards whose flip animation is started
	View flipView1;
	View flipView2;
	View flipView3;
	// Current game state
	int state = GameState.NONE;
	
	// Opening card animation 1
	Animation flipAnimation1;
	// Opening card animation 2
	private Animation flipAnimation2;
	// Removing card animation when the pair of same cards are found
	private Animation flyAwayAnimation;
	
	// Informational booleans
	// Is an animation in process right now
	boolean busy = false;
	
	// The height of the action bar
	private float actionBarSize;
	// Various screen dimensions
	private int screenHeight;
	private int screenWidth;
	
	// Tool that generates random numbers
	Random random = new Random();
	
	/**
	 * Picks a random card that is not yet in the given list,
	 * adds it to the list and returns it.
	 * @param card_list cards that are already picked
	 * @return the picked card
	 */
	private View pickUnusedCard(List card_list) {
		// Retries random positions until it finds a view not in card_list, so card_list must hold
		// fewer views than cards or the loop never ends. On an 8-card board the last pick succeeds
		// with a chance of 1/8 per try.
		View card = null;
		while (true) {
            int index = random.nextInt(cards.size());
			card = (View) cards.get(index);
			// Run this loop again until we find a card that's unused
			if (!(card_list.contains(card))) {
				break;
			}			
		}
		// Remember the card as picked
		card_list.add(card);
		return card;
	}
	
	/**
	 * Create a new field of cards out of questions and answers.
	 */
	private void buildBoard() {
		// Requires cards to hold exactly 2 * pairCount views from onViewCreated. Each view is
		// picked once, so every card gets a tag.
		cardPairs.clear();
		
		// Save the positions of picked cards
		questionIndexes = new int[pairCount];
		answerIndexes = new int[pairCount];
        // Add all used cards into this list. To avoid them in new cards during the loop
        List card_list = new LinkedList();
		// Add all question answer pairs to the list, save their positions
		for (int i = 0; i < pairCount; i++) {
			// Pick a random position of a random card
            View left = pickUnusedCard(card_list);
            View right = pickUnusedCard(card_list);
            // And set their bindings of tags and text fields
			bindCard(i, left, questions[i]);
            bindCard(i, right, answers[i]);
            
            // Save the numbers of questions and answers
            questionIndexes[i] = cards.indexOf(left);
            answerIndexes[i] = cards.indexOf(right);
			
			// And create a pair mapping of questions and answers
            cardPairs.put(left, right);
		}
	}
	
    /**
     * Assigns tag and text of the front of the card.
     * @param cardNumber
     * @param card
     * @param text
     */
	private void bindCard(int cardNumber, View card, String text) {
		// onClick, onAnimationEnd and the save logic all cast this tag, so a card must be bound
		// before it can be clicked.
		card.setTag(new CardTag(cardNumber, text, card));
        TextView textView = (TextView) card.findViewById(R.id.card_front_view);
		getResources();
        // Uses the current configuration. onConfigurationChanged fits the text again with the new
        // one.
        fitCardText(textView, text, getActivity().getResources().getConfiguration());
	}

	/**
	 * Reads the game data from the bundle and computes the size of the field.
	 * @param args
	 */
	private void readArguments(Bundle args) {
		// First read the record of the main and the translation word ...
		question = args.getString("question");
		answer = args.getString("answer");
		// ... and its all synonyms and their translations
		questions = (String[]) args.getSerializable("questions");
		answers = (String[]) args.getSerializable("answers");
        // then read the translation ways and insert them in strings with answers
        wayTranslations = (ArrayList) args.getSerializable("waytranslations");
        // And prefixes to translations
		prefixes = (ArrayList) args.getSerializable("prefixes");
		// prefixes and wayTranslations are indexed like answers and must be at least as long. An
		// empty prefix changes nothing. Otherwise the prefix goes in brackets after the answer
		// when the flag is false, and after the question when it is true: "house" with "n" becomes
		// "house (n)".
		for (int i = 0; prefixes != null && i < answers.length; i++) {
			if (!((String) prefixes.get(i)).equals("")) {
                if (!((Boolean) wayTranslations.get(i))) {
                    answers[i] = answers[i].trim() + " (" + (String) prefixes.get(i) + ")";
                }
                else {
                    questions[i] = questions[i].trim() + " (" + (String) prefixes.get(i) + ")";
                }
			}
		}
		// Calculate the number of pairs of cards we will have
		pairCount = questions.length;
		// Phones use two columns and one row per pair: 6 pairs give 6 rows of 2.
		if (! LayoutUtils.isTablet()) {
			columns = 2;
			rows = pairCount;
		}
        // Tablets with a multiple of 4 pairs use four columns: 8 pairs give 16 cards in 4 rows of
        // 4.
        if (LayoutUtils.isTablet() && questions.length % 4 == 0) {
			columns = 4;
			rows = pairCount / 2;
		}
		else if (LayoutUtils.isTablet() && questions.length < 12) {
			columns = 2;
			rows = pairCount;
		}
	}

	/**
	 * Used in creating the words on the cards to be fit to the screen.
	 * The algorithm breaks the text into lines and determines the 
	 * font size and whether the text is shown in one line.
	 * @param textView
	 * @param text
	 * @param config
	 */
	private void fitCardText(final TextView textView, String text, Configuration config) {
		// lines becomes the word count when the text has spaces. It feeds the height check below,
		// not the number of breaks inserted.
		int lines = 1;
		// Check that we are not in mobile landscape orientation
		if (LayoutUtils.isTablet() || config.orientation != Configuration.ORIENTATION_LANDSCAPE) {
			// If the text has spaces
			if (text.contains(" ")) {
				String texts[] = text.split(" ");
				lines = texts.length;
				int longestWord = 0;
				for (int i = 0; i < texts.length; i++) {
					if (longestWord < texts[i].length()) {
						longestWord = texts[i].length();
					}
				}
				// In case we can break it into several lines
				while (true) {
					boolean needAnotherLine = false;
					// Find the first space character
					for (int i = 0; i < text.length(); i++) {
						if (text.charAt(i) == ' ' && canBreakAt(text, i)) {
							needAnotherLine = true;
							break;
						}
					}
					// And break it if necessary and if the breakup is not 
					// too small to look nice
					if (needAnotherLine) {
						for (int i = 0; i < text.length(); i++) {
							if (text.charAt(i) == ' ' && canBreakAt(text, i)) {
								char[] textChars = text.toCharArray();
								textChars[i] = '\n';
								text = String.valueOf(textChars);
								break;
							}				
						}
					}
					else {
						break;
					}
				}
			}
			// And just set the text here
			textView.setText(text);
			text.length();
		}
		else {
			textView.setText(text);
		}
		
		// Then we should find out the correct font size to make the text run along one line
		if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
		    // In portrait, a long side of 1280 px and a 112 px action bar give (1280 - 112) / 40 =
		    // 29.2 px.
		    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenHeight - actionBarSize) / 40);
        }
		else {
			// In landscape the short side is used: 720 px gives (720 - 112) / 23, about 26.4 px.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth - actionBarSize) / 23);
		}
		
		// And check if there is extra space on the case and not many words
		int currentCardWidth = config.orientation == Configuration.ORIENTATION_PORTRAIT ? screenHeight : screenWidth;
		// This runs after setTextSize, so getLineHeight reflects the new size. The text goes on
		// one line when one line per word, plus 10%, would exceed a fifth of that side minus the
		// action bar. It also does when there is one word, or on a phone in landscape. Example: 3
		// words at 35 px need 115.5 px, below (1280 - 112) / 5 = 233.6, so wrapping is kept.
		if ((textView.getLineHeight() * lines * 1.1) > ((currentCardWidth - actionBarSize) / 5) 
				|| lines == 1
				|| !LayoutUtils.isTablet() && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			textView.setSingleLine(true);
		}
		else {
			textView.setSingleLine(false);
		}
	}

	/**
	 * Shows the front or the back of a card that is not removed, depending on whether it is opened.
	 * @param tag
	 */
	private static void updateCardVisibility(CardTag tag) {
		// Removed cards are left untouched because the whole view is hidden instead. The back and
		// the back frame always toggle together, opposite to the front.
		if (!tag.removed) {
			View backView = tag.view.findViewById(R.id.card_back_view);
			View backFrameView = tag.view.findViewById(R.id.card_back_frame_view);
			View frontView = tag.view.findViewById(R.id.card_front_view);
			if (tag.opened) {
				backView.setVisibility(View.INVISIBLE);
				backFrameView.setVisibility(View.INVISIBLE);
				frontView.setVisibility(View.VISIBLE);
			}
			else {
				backView.setVisibility(View.VISIBLE);
				backFrameView.setVisibility(View.VISIBLE);
				frontView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Checks whether the text may be broken into a new line at the given position,
	 * so that the resulting lines are not too short.
	 * @param text
	 * @param charPosition
	 * @return
	 */
	private static boolean canBreakAt(String text, int charPosition) {
		// A break needs at least 8 characters before it. If the text already has a newline, it
		// also needs more than 9 characters after the last newline found scanning from the end.
		if (charPosition >= 8) {
			if (text.substring(0, charPosition).contains("\n")) {
				for (int i = text.length() - 1; i >= 0; i--) {
					if (text.charAt(i) == '\n') {
						if (charPosition - i > 9 && charPosition != i) {
							return true;
						}
						else {
							return false;
						}
					}
				}
				return false;
			}
			else {
				return true;				
			}
		}
		else {
			return false;
		}
	}
	
	/**
	 * Restores the cards and the game state from the saved state.
	 * @param savedInstanceState
	 */
	private void restoreState(Bundle savedInstanceState) {
		// Read the opened and closed cards
		cardPairs.clear();
		// Indexes refer to the cards list just rebuilt in onViewCreated. rows and columns must
		// match those at save time, and questions and answers must already be read from the same
		// bundle.
		questionIndexes = savedInstanceState.getIntArray("questionIndexes");
		answerIndexes = savedInstanceState.getIntArray("answerIndexes");
		assert(questionIndexes.length == pairCount);
		assert(answerIndexes.length == pairCount);
		for (int i = 0; i < pairCount; i++) {
			// Make sure we pick the saved question
			View question = (View) cards.get(questionIndexes[i]);
			View answer = (View) cards.get(answerIndexes[i]);
			// And set all cards right
			bindCard(i, question, questions[i]);
			bindCard(i, answer, answers[i]);
			// Remember the bindings of pairs of questions and answers
			cardPairs.put(question, answer);
		}
		// Now update positions of opened views
		int[] openedViewIndexes = savedInstanceState.getIntArray("openedViewsIndexes");

		// Only cards that were opened and not removed were saved, so a matched pair is not
		// reopened here.
		for (int i = 0; i < openedViewIndexes.length; i++) {
			// First get a tag of the card
			CardTag cardTag = (CardTag) ((View) cards.get(openedViewIndexes[i])).getTag();
			cardTag.opened = true;
			updateCardVisibility(cardTag);
		}
		
		// Then update the opened views and the state positions
		state = GameState.NONE;
		// The saved order is card order, not opening order, so firstOpenedView is the
		// lower-indexed card. Matching and closing treat both cards alike.
		if (openedViewIndexes.length == 1) {
			state = GameState.ONE_OPENED;
			firstOpenedView = (View) cards.get(openedViewIndexes[0]);
		}
		else if (openedViewIndexes.length == 2) {
			state = GameState.TWO_OPENED;
			firstOpenedView = (View) cards.get(openedViewIndexes[0]);
			secondOpenedView = (View) cards.get(openedViewIndexes[1]);
		}
		
		// Update the visibility of removed views
		int[] removedViewIndexes = savedInstanceState.getIntArray("removedViewsIndexes");
		// Hiding the whole view is what keeps a removed card off the field; updateCardVisibility
		// does not undo it.
		for (int i = 0; i < removedViewIndexes.length; i++) {
			CardTag cardTag = (CardTag) ((View) cards.get(removedViewIndexes[i])).getTag();
			cardTag.removed = true;
			((View) cards.get(removedViewIndexes[i])).setVisibility(View.INVISIBLE);
		}
		
		// If all cards have been removed now we should inform the user that he's won
		if (allCardsRemoved()) {
			// State has now has finished, so let's change its identifier
			state = GameState.FINISHED;
			// Transit to the new level with the congratulation
			YouWinFragment nextLevel = new YouWinFragment();
			Bundle arguments = new Bundle();
			arguments.putString("question", question);
			arguments.putString("answer", answer);
			arguments.putSerializable("questions", questions);
			arguments.putSerializable("answers", answers);
			// Always 0, so gameClasses[0], MemoryFragment, is passed as the next game.
			int game_number = 0;
			arguments.putInt("game_number", game_number);
			arguments.putString("gameClass", gameClasses[game_number].getCanonicalName());
			nextLevel.setArguments(arguments);
			// Start the next level already
			getFragmentManager()
		    .beginTransaction()
		    .replace(R.id.fragment_pons_game, nextLevel)
		    .commit();
		}
	}
	
	/**
	 * Checks whether every card has been removed from the field.
	 * @return
	 */
	private boolean allCardsRemoved() {
		// Returns true for an empty cards list.
		for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
			View card = (View) iterator.next();
			if (!((CardTag) card.getTag()).removed) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Get the indexes of the cards that are already removed from the table.
	 * @return The list of indexes of the cards that are not longer displayed on the table.
	 */
	private int[] getRemovedCardIndexes() {
		// Indexes come out in ascending card order, the same order restoreState expects.
		Vector removedCardIndexes = new Vector();
		
		for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
			View card = (View) iterator.next();
			if (((CardTag) card.getTag()).removed) {
				removedCardIndexes.add((Integer) cards.indexOf(card));
			}
		}
		
		// And construct an array itself
		int[] removedViewIndexes = new int[removedCardIndexes.size()];
		for (int i = 0; i < removedViewIndexes.length; i++) {
			removedViewIndexes[i] = (Integer) removedCardIndexes.get(i);
		}

		return removedViewIndexes;
	}

	/**
	 * Event that an animation has finished.
	 * The first half of a flip updates the card sides and starts the second half,
	 * after a flip a matching pair flies away, after flying away the cards are hidden.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// All three animations are shared objects with this fragment as listener, so the finished
		// one is told apart by identity.
		if (animation == flipAnimation1) {
			// Update the card sides and finish the flip
			if (flipView1 != null) {
				// onClick already changed the opened flag. The side swap happens here, between the
				// two halves of the flip.
				updateCardVisibility((CardTag) flipView1.getTag());
				flipView1.startAnimation(flipAnimation2);
			}
			if (flipView2 != null) {
   				updateCardVisibility((CardTag) flipView2.getTag());
   				flipView2.startAnimation(flipAnimation2);
			}
			if (flipView3 != null) {
	   			updateCardVisibility((CardTag) flipView3.getTag());
	   			flipView3.startAnimation(flipAnimation2);
			}
			// And remove links to avoid displaying them again
			flipView1 = null;
			flipView2 = null;
			flipView3 = null;
			
		}
		else if (animation == flipAnimation2) {
			// If the state is TWO_OPENED we should make sure the cards match
			if (state == GameState.TWO_OPENED) {
				// Get the tags of two open cards
                CardTag leftTag = (CardTag) firstOpenedView.getTag();
                CardTag rightTag = (CardTag) secondOpenedView.getTag();
				// And see if they match
				boolean matching = false;
				// cardPairs maps only question view to answer view, so both directions are looked
				// up.
				if (firstOpenedView == cardPairs.get(secondOpenedView) || secondOpenedView == cardPairs.get(firstOpenedView)) {
					matching = true;
				}
				else {
					// By comparing texts in the pairs
					for (int i = 0; i < answers.length; i++) {
						// As a fallback, cards from different pairs whose texts equal the question
						// and answer of one pair also match, as with two synonyms sharing a
						// translation.
						String text1 = shownText(firstOpenedView);
						String text2 = shownText(secondOpenedView);
						if (text1.equals(answers[i]) && text2.equals(questions[i])
						 || 
						   text1.equals(questions[i]) && text2.equals(answers[i])) {
							matching = true;
							break;
						}
					}	
				}

				// Matched cards keep opened set to true. removed marks them, and
				// onSaveInstanceState filters on it.
				if (matching) {
                    leftTag.removed = true;
                    rightTag.removed = true;
                    // state stays TWO_OPENED during the flight; the end of flyAwayAnimation resets
                    // it.
                    firstOpenedView.startAnimation(flyAwayAnimation);
                    secondOpenedView.startAnimation(flyAwayAnimation);
                    // Stay busy until the cards have flown away
				}
				else {
					// The cards stay open until the next click closes them
					busy = false;
				}
			}
			else {
				// Reached after closing flips or after the first card's flip. Any state other than
				// TWO_OPENED just releases the input lock.
				busy = false;
			}
		}
		else if (animation == flyAwayAnimation) {
			// Hide the removed cards
			firstOpenedView.setVisibility(View.INVISIBLE);
			secondOpenedView.setVisibility(View.INVISIBLE);
			// Cleared so that the next round starts from NONE without leftover references.
			firstOpenedView = null;
			secondOpenedView = null;
			if (allCardsRemoved()) {
				// State has now has finished, so let's change its identifier
				state = GameState.FINISHED;
				YouWinFragment nextLevel = new YouWinFragment();
				Bundle arguments = new Bundle();
				// Always 0, as in restoreState.
				int game_number = 0;
				arguments.putInt("game_number", game_number);
				arguments.putString("gameClass", gameClasses[game_number].getCanonicalName());
				nextLevel.setArguments(arguments);
			    getFragmentManager()
			    .beginTransaction()
			    .replace(R.id.fragment_pons_game, nextLevel)
			    .commit();
			} 
			else {
				state = GameState.NONE;
			}
			// and the whole process is out of busy mode
			busy = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
	}
	

	@Override
	public void onClick(View view) {
		// Clicks during any animation are ignored. busy is cleared at the end of flipAnimation2 or
		// of flyAwayAnimation.
		if (!busy) {
			// First clear the cards to flip
			flipView1 = null;
			flipView2 = null;
			flipView3 = null;
			// Get the tag of this view
            CardTag tag = (CardTag) view.getTag();
            if (state == GameState.NONE) {
				// Open it
				tag.opened = true;
				firstOpenedView = view;
				flipView1 = view;
				state = GameState.ONE_OPENED;
			}
            // If this is the second opened card
            else if (state == GameState.ONE_OPENED) {
				// Make sure this is not the card that user has opened the first time
				if (tag.opened == true) {
					// If it is, just close the card
					tag.opened = false;
					// Only one card is open in this state, so an opened tag means the click hit
					// that same card. Closing flips go through flipView2 and flipView3.
					firstOpenedView = null;
					flipView2 = view;
					// Now we have reached none state
					state = GameState.NONE;
				}
				else {
					// Open the second card
					tag.opened = true;
					// Let's remember the view, we'll be able to remove the cards if they match
					secondOpenedView = view;
					flipView1 = view;
					state = GameState.TWO_OPENED;
				}
			}
			else if (state == GameState.TWO_OPENED) {
				// Close both opened cards
                if (tag.opened) {
                    ((CardTag) firstOpenedView.getTag()).opened = false;
                    ((CardTag) secondOpenedView.getTag()).opened = false;
                    // Whichever card is clicked, both open cards close and nothing opens, so the
                    // next click starts a new round from NONE.
                    flipView2 = firstOpenedView;
                    flipView3 = secondOpenedView;
					firstOpenedView = null;
					secondOpenedView = null;
					state = GameState.NONE;
				} 
				else {
                    ((CardTag) firstOpenedView.getTag()).opened = false;
                    ((CardTag) secondOpenedView.getTag()).opened = false;
                    flipView2 = firstOpenedView;
                    flipView3 = secondOpenedView;
					firstOpenedView = null;
					secondOpenedView = null;
					// The clicked card stays closed
					tag.opened = false;
					flipView1 = null;
					state = GameState.NONE;
				}
			}
			
			// Start the animations of the cards to flip
			if (flipView1 != null) {
				flipView1.startAnimation(flipAnimation1);
			}
			if (flipView2 != null){
				flipView2.startAnimation(flipAnimation1);
			}
			if (flipView3 != null) {
				flipView3.startAnimation(flipAnimation1);
			}
			// If no cards are flipping now, we should be out of busy mode
			if (flipView1 == null && flipView2 == null && flipView3 == null) {
				busy = false;
			}
			else {
				busy = true;
			}
 
		}
	}
	
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Refits from the word lists rather than the shown text, which may already contain
		// inserted line breaks. questionIndexes must be set, so the board has to exist already.
		for (int i = 0; i < pairCount; i++) {
			TextView view1 = (TextView) ((View) cards.get(questionIndexes[i])).findViewById(R.id.card_front_view);
			TextView view2 = (TextView) ((View) cards.get(answerIndexes[i])).findViewById(R.id.card_front_view);
			fitCardText(view1, questions[i], newConfig);
			fitCardText(view2, answers[i], newConfig);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		busy = false;

		flipAnimation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.memory_flip_animation_1);
		flipAnimation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.memory_flip_animation_2);
		flyAwayAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.memory_fly_away_animation);
		flipAnimation1.setAnimationListener(this);
		flipAnimation2.setAnimationListener(this);
		flyAwayAnimation.setAnimationListener(this);

		
		// When a saved state is present, it wins over the arguments.
		if (savedInstanceState != null) {
			readArguments(savedInstanceState);
		}
		else {
			Bundle arguments = getArguments();
			if (arguments != null) {
				readArguments(arguments);
			}
		}
        // onAnimationEnd and restoreState read gameClasses, and index 0 is MemoryFragment in both
        // lists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            gameClasses = new Class[] {MemoryFragment.class, WordcombinatorFragment.class,
                    SnakeFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};
        }
        else {
            gameClasses = new Class[] {MemoryFragment.class, AlphabetSoupFragment.class, ProfitestFragment.class};
        }
    }
	
	/**
	 * Creates or reuses the layout of the game and measures the screen.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keep the previous layout of the fragment (now the layout of the memory itself).
		if (rootView != null) {
			// A view can have only one parent, so the kept rootView is detached from the old
			// container before it is returned again.
			ViewParent parent = rootView.getParent();
			if (parent != null && parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(rootView);
			}
		}
		else {
			rootView = getActivity().getLayoutInflater().inflate(R.layout.memory_layout, container, false);
		}
		
		TypedValue tv = new TypedValue();
		// Stays 0 when the theme defines no action bar size. The font and height formulas then use
		// the full screen side.
		actionBarSize = 0;
		if(getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		    actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		
		// Taps on the empty field go to CardClickListener; the card views get their own listener.
		rootView.setOnClickListener(new CardClickListener(this));
		this.screenHeight = getActivity().getResources().getDisplayMetrics().heightPixels;
		this.screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
		// Swapped so that screenHeight is always the longer side in any orientation, which
		// fitCardText relies on.
		if (this.screenHeight < this.screenWidth) {
			int temp = this.screenHeight;
			this.screenHeight = this.screenWidth;
			this.screenWidth = temp;
		}
		

		return rootView;
	}
	
	/**
	 * Saves the words, the card positions and the opened and removed cards.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// These words already carry the prefixes applied by readArguments.
		outState.putSerializable("questions", questions);
		outState.putSerializable("answers", answers);
		outState.putIntArray("questionIndexes", questionIndexes);
		outState.putIntArray("answerIndexes", answerIndexes);
		
		// The indexes of opened cards
		Vector openedIndexes = new Vector();
		
		CardTag cardTag;
		// Get the opened views that are not removed
		for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
			View card = (View) iterator.next();
			cardTag = (CardTag) card.getTag();
			// Matched cards keep opened set to true. Without this filter restoreState would count
			// them as open.
			if (cardTag.opened && !cardTag.removed) {
				openedIndexes.add((Integer) cards.indexOf(card));
			}
		}
		// Construct an array of opened views
		int[] openedViewIndexes = new int[openedIndexes.size()];
		for (int i = 0; i < openedViewIndexes.length; i++) {
			openedViewIndexes[i] = (Integer) openedIndexes.get(i);
		}
		outState.putIntArray("openedViewsIndexes", openedViewIndexes);
		
		
		// Save the indexes of the removed views
		outState.putIntArray("removedViewsIndexes", getRemovedCardIndexes());
	}

	
	/**
	 * Called after onCreateView when the fragment's view hierarchy was created.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Now show words as cards

		ViewGroup root = (ViewGroup) rootView;
		for (Iterator iterator = cards.iterator(); iterator.hasNext();) {
			root.removeView((View) ((View) iterator.next()).getParent());
		}
		cards.clear();
		
		// Let the card animations go outside of the layout
		root.setClipChildren(false);
		
		// Cards are added row by row, left to right, and saved indexes refer to this order.
		for (int i = 0; i < rows; i++) {
            // A line in which we will put the views
			LinearLayout line = new LinearLayout(getActivity());
			line.setOrientation(LinearLayout.HORIZONTAL);
			// Weight 1 on every row makes the rows share the height equally.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1);
			line.setLayoutParams(params);
			line.setGravity(Gravity.CENTER);
			for (int j = 0; j < columns; j++) {
				View card = getActivity().getLayoutInflater().inflate(R.layout.memory_card_view, line, false);
				cards.add(card);
				card.setOnClickListener(this);
				line.addView(card);
			}
			root.addView(line);
		}

		assert(pairCount * 2 == cards.size());
		assert(columns * rows == pairCount * 2);
		// questionIndexes marks a state saved by this fragment. Otherwise a fresh random board is
		// built.
		if (savedInstanceState != null && savedInstanceState.containsKey("questionIndexes")) {
			restoreState(savedInstanceState);
		}
		else {
			buildBoard();
		}

	}

	/** A card's front text with the line breaks that fitCardText put in turned back to spaces. */
	private static String shownText(View card) {
		return ((TextView) ((CardTag) card.getTag()).view.findViewById(R.id.card_front_view)).getText().toString().replace('\n', ' ');
	}
}
