/*
 * Runs a flashcard quiz screen. It builds a QuizSession, either fresh from every card box or
 * rebuilt from a saved snapshot, starts FlashCardLoader on all its cards, and fades in the card
 * frame and bullets panel. Each card passes through showCard, which asks for the front HTML;
 * onHtmlReady then loads that front into frontWebView and requests the back through a
 * BackSideReadyClient. The answer buttons update the card's CardRecord, save, and call showNext;
 * the turn button flips the frame, and its listener leads on to showBack. When no card is left,
 * the session summary replaces the card and state becomes COMPLETE. The delete item is turned off
 * when loading, flipping or the end begins, and turned on again by onPageReady or enableDelete.
 */
package ru.dorvavik.container.flashcard.ui;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import com.torvibex.ActionBarActivity;
import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.widget.Rotate3dAnimation;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.FlashCardLoader;
import ru.dorvavik.container.flashcard.model.CardRecord;
import ru.dorvavik.container.flashcard.quiz.CardHtmlListener;
import ru.dorvavik.container.flashcard.quiz.CardSide;
import ru.dorvavik.container.flashcard.quiz.CardState;
import ru.dorvavik.container.flashcard.quiz.QuizCard;
import ru.dorvavik.container.flashcard.quiz.QuizSession;
import ru.dorvavik.container.flashcard.quiz.QuizSnapshot;

public class FCQuizFragment extends Fragment implements View.OnClickListener, CardHtmlListener {
	/**
	 * Carries the delayed progress runnable. Both showCard and hideProgress remove any pending
	 * post first, so at most one is queued.
	 */
	private Handler handler = new Handler();
	private Runnable progressRunnable = new QuizShowRunnable(this);
	/**
	 * Whether the front side of the current card was ready right away.
	 */
	private boolean cardReady;
	/**
	 * Cleared before the progress runnable is posted and set by markAnswerReady. hideProgress
	 * plays the fade-out only when this was set, so a bar that never appeared is not faded.
	 */
	boolean answerReady;
	private Animation fadeOut;
	View cardFrame;
	WebView frontWebView;
	WebView backWebView;
	Animation fadeIn;
	Animation longFadeIn;
	private MenuItem deleteItem;
	private Animation.AnimationListener fadeInListener = new QuizAnimationListener(this);
	private QuizBullets cardViewer;
	/**
	 * Null once showNext runs out of cards. onConfigurationChanged reads null as a quiz that has
	 * not yet handed out a card.
	 */
	QuizCard currentCard;
	/**
	 * The Bundle given to onCreateView: null for a fresh quiz, and cleared again on repeat.
	 */
	Bundle savedState;
	private FlashCardLoader flashcardStore;
	Animation.AnimationListener cardFlipListener = new ShowBackSideAnimationListener(this);

	QuizSession quiz;
	QuizPanelsController cardView;
	View progressBar;
	View bulletsPanel;
	/**
	 * Last HTML loaded into frontWebView: a card front, the summary page, or "" after a delete.
	 */
	String frontHtml;
	private View exerciseView;
	/**
	 * IN_PROGRESS until showNext finds no next card; it is saved and restored through the
	 * instance-state Bundle.
	 */
	private QuizProgress state;

	/**
	 * requestFrontHtml returns whether the front was ready at once. If it was not, the progress
	 * runnable is reposted 500 ms out and delete is turned off. A load that ends sooner reaches
	 * hideProgress, which cancels the runnable before it runs.
	 */
	private void showCard(QuizCard quizCard) {
		cardReady = quizCard.requestFrontHtml(this);
		if (! cardReady) {
			handler.removeCallbacks(progressRunnable);
			answerReady = false;
			handler.postDelayed(progressRunnable, 500);
			setDeleteEnabled(false);
		}
	}

	/**
	 * Resumes the card the session calls current, chosen by its saved state. A card waiting or on
	 * its front re-requests the front, and a card on its back re-requests the back. With no Bundle
	 * or an empty card list, the quiz simply starts with showNext.
	 */
	static void restoreState(FCQuizFragment fragment, Bundle bundle) {
		if (bundle == null) {
			fragment.showNext();
		} else {
			fragment.frontWebView.setVisibility(View.VISIBLE);
			fragment.backWebView.setVisibility(View.INVISIBLE);
			if (fragment.quiz.getCards().isEmpty()) {
				fragment.showNext();
			} else {
				fragment.currentCard = fragment.quiz.current();
				switch (fragment.currentCard.getState()) {
					case WAIT_FOR_SHOW:
					case SHOWING_FRONT_SIDE:
						fragment.showCard(fragment.currentCard);
						break;
					case SHOWING_BACK_SIDE:
						fragment.showBack();
						break;
					case COMPLETE:
						fragment.showNext();
						// showNext has already set up the following card, so returning skips
						// resetting the panels to the finished card's state.
						return;
					default:
						break;
				}
				fragment.cardView.showState(fragment.currentCard.getState(), fragment.fadeIn);
			}
		}
	}

	private void setDeleteEnabled(boolean isEnabled) {
		deleteItem.setEnabled(isEnabled);
		deleteItem.setIcon(AppHelper.getIcon(getActivity(), isEnabled ? R.drawable.icn_delete : R.drawable.icn_delete_dis));
	}

	/**
	 * The flip runs with fillAfter, which can leave the frame turned edge-on. Clearing its
	 * animation and restoring front/back visibility comes before any new content is shown.
	 */
	final void showNext() {
		cardFrame.clearAnimation();
		backWebView.setVisibility(View.INVISIBLE);
		frontWebView.setVisibility(View.VISIBLE);

		if (quiz.hasNext()) {
			currentCard = quiz.next();
			showCard(currentCard);
		} else {
			cardViewer.animate(null);
			currentCard = null;
			// An empty session, for example after the last card is deleted, hides the answer
			// panels; otherwise the COMPLETE panels appear beside the summary.
			if (quiz.getCards().isEmpty()) {
				cardView.getContainer().setVisibility(View.INVISIBLE);
			} else {
				cardView.showState(CardState.COMPLETE, fadeIn);
			}
			setDeleteEnabled(false);
			state = QuizProgress.COMPLETE;
			final QuizSession thisQuiz = quiz;
			// Drops the client installed for the last card, so the summary page's load events do
			// not reach it.
			frontWebView.setWebViewClient(null);
			frontWebView.loadDataWithBaseURL("card://", frontHtml = thisQuiz.getSummaryHtml(), "text/html", "utf-8", null);
			frontWebView.startAnimation(longFadeIn);
		}
	}

	/**
	 * Always returns true; it only flags that the progress bar was shown.
	 */
	static boolean markAnswerReady(FCQuizFragment fragment) {
		fragment.answerReady = true;
		return true;
	}

	/**
	 * Stops the bullets animation and asks the card for its back HTML through a CardHtmlLoader
	 * bound to this fragment.
	 */
	final void showBack() {
		cardViewer.animate(null);
		currentCard.requestBackHtml(new CardHtmlLoader(this));
	}

	/**
	 * Cancels any pending progress post and hides the bar, fading it out only if it had been
	 * marked as shown.
	 */
	private void hideProgress() {
		handler.removeCallbacks(progressRunnable);
		progressBar.setVisibility(View.INVISIBLE);
		if (answerReady) {
			answerReady = false;
			progressBar.startAnimation(fadeOut);
		}
	}

	static void enableDelete(FCQuizFragment fragment) {
		fragment.setDeleteEnabled(true);
	}

	public final QuizProgress getState() {
		return state;
	}

	// The shown side is ready: the card may now be deleted.
	final void onPageReady() {
		setDeleteEnabled(true);
	}

	// The answer panels wait while the progress bar shows.
	static void hideQuizContent(FCQuizFragment fragment) {
		fragment.cardView.getContainer().setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onHtmlReady(String html, CardSide cardSide, QuizCard showingCard) {
		hideProgress();
		if (cardSide.equals(CardSide.FRONT)) {
			final BackSideReadyClient webViewClient = new BackSideReadyClient(this);
		    frontWebView.setWebViewClient(webViewClient);
			frontHtml = html;
			frontWebView.loadDataWithBaseURL("card://", html, "text/html", "utf-8", null);
			showingCard.setState(CardState.SHOWING_FRONT_SIDE);
			cardViewer.animate(webViewClient);
			showingCard.requestBackHtml(webViewClient);
		}
	}

	@Override
	public void onClick(View view) {
		// Every button does nothing unless FCMainActivity.shouldContinue allows it.
		if (FCMainActivity.shouldContinue((ActionBarActivity) getActivity())) {

			switch (view.getId()) {
				case R.id.btn_positive_quiz:
					// "Know" stamps the show time and counts an attempt and a correct answer;
					// "don't know" below counts only the attempt. Both complete the card, hide the
					// panels and save all flashcard data before showNext.
					currentCard.setAnswer(Boolean.TRUE);
					CardRecord recordKnow=currentCard.getCardRecord();
					recordKnow.setLastShownTime(System.currentTimeMillis());
					recordKnow.addAttempt();
					recordKnow.addCorrectAnswer();
					currentCard.setState(CardState.COMPLETE);
					cardView.getContainer().setVisibility(View.INVISIBLE);
					LaunchApplication.getInstance().getFlashCardManager().getFlashcard().save();
					showNext();
					break;
				case R.id.btn_negative_quiz:
					currentCard.setAnswer(Boolean.FALSE);
					CardRecord recordDontKnow=currentCard.getCardRecord();
					recordDontKnow.setLastShownTime(System.currentTimeMillis());
					recordDontKnow.addAttempt();;
					currentCard.setState(CardState.COMPLETE);
					cardView.getContainer().setVisibility(View.INVISIBLE);;
					LaunchApplication.getInstance().getFlashCardManager().getFlashcard().save();
					showNext();
					break;
				case R.id.btn_turn_card_quiz:
					// Turns the frame from 0 to 90 degrees about its centre, with depth at 0.7 of
					// its width. For a 400x600 frame that is pivot (200, 300) and depth 280.
					// fillAfter holds it edge-on until FlipEndListener takes over.
					final float frameWidth = cardFrame.getWidth();
					final float frameHeight = cardFrame.getHeight();
					final Rotate3dAnimation flipAnim = new Rotate3dAnimation(0, 90, frameWidth / 2,
							frameHeight / 2, frameWidth * .7f, true);
					flipAnim.setDuration(300);
					flipAnim.setFillAfter(true);
					flipAnim.setInterpolator(new AccelerateInterpolator());
					flipAnim.setAnimationListener(new FlipEndListener(this));
					cardFrame.startAnimation(flipAnim);
					setDeleteEnabled(false);
					break;
				case R.id.btn_repeat_quiz:
					// Repeat copies the old session into a new one and rebuilds the panels and
					// bullets. It cancels the old loader before starting a fresh one, then replays
					// the same fade-in as onCreateView, whose listener carries the quiz on.
					savedState = null;
					cardView = new QuizPanelsController(this, exerciseView);
					cardView.showState(CardState.WAIT_FOR_SHOW);
					cardView.getContainer().setVisibility(View.INVISIBLE);
					quiz = new QuizSession(quiz);
					state = QuizProgress.IN_PROGRESS;
					cardViewer = new QuizBullets(exerciseView, quiz);
					frontWebView.loadDataWithBaseURL("card://", "", "text/html", "utf-8", null);
					if (flashcardStore != null) {
						flashcardStore.cancel();
					}
					flashcardStore = FlashCardLoader.resetInstance();
					flashcardStore.loadAll(quiz.getCards());
					cardFrame.setVisibility(View.INVISIBLE);
					fadeIn.setAnimationListener(fadeInListener);
					bulletsPanel.setVisibility(View.INVISIBLE);
					bulletsPanel.startAnimation(fadeIn);
					cardFrame.startAnimation(fadeIn);
					break;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (state != QuizProgress.COMPLETE) {
			if (currentCard == null) {
				// repeating quiz
				fadeInListener.onAnimationEnd(fadeIn);
			} else if (currentCard.getState() == CardState.SHOWING_BACK_SIDE) {
				frontWebView.setVisibility(View.VISIBLE);
				backWebView.setVisibility(View.INVISIBLE);
				cardFrame.clearAnimation();
				showBack();
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.flashcard_quiz, menu);
		// setDeleteEnabled dereferences deleteItem, so it only works once this menu has been
		// created.
		deleteItem = menu.findItem(R.id.delete);
		setDeleteEnabled(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		savedState = savedInstanceState;
		setHasOptionsMenu(true);
		fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		// A second copy of fade_in with a longer duration from resources; it is used only when the
		// summary page appears.
		longFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		longFadeIn.setDuration(getResources().getInteger(R.integer.flashcard_long_fade_duration));
		fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
		exerciseView = inflater.inflate(R.layout.mflashcard_exercise_view, container, false);
		bulletsPanel = exerciseView.findViewById(R.id.quiz_panel_bullets);
		progressBar = exerciseView.findViewById(R.id.progressBar);

		cardView = new QuizPanelsController(this, exerciseView);
		cardView.showState(CardState.WAIT_FOR_SHOW);
		cardView.getContainer().setVisibility(View.INVISIBLE);
		cardFrame = exerciseView.findViewById(R.id.card_frame);

		// Both WebViews get this same light background and, from API 11, software layers.
		final int defaultColor = Color.parseColor("#f3f3f3");

		frontWebView = (WebView) exerciseView.findViewById(R.id.card_webview_one);
		frontWebView.setBackgroundColor(defaultColor);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			frontWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		backWebView = (WebView) exerciseView.findViewById(R.id.card_webview_two);
		backWebView.setBackgroundColor(defaultColor);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			backWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}

		savedState = savedInstanceState;
		if (savedState == null) {
			// new quiz
			quiz = new QuizSession(LaunchApplication.getInstance().getFlashCardManager().getFlashcard().getCardBoxes());
			state = QuizProgress.IN_PROGRESS;
		} else {
			// quiz continues
			final QuizSnapshot quizSnapshot =
					(QuizSnapshot) savedState.getSerializable("STATE_KEY_QUIZ");
			final long[] boxIds = savedState.getLongArray("STATE_KEY_CARD_BOX_IDS");
			quiz = new QuizSession(quizSnapshot, LaunchApplication.getInstance().getFlashCardManager().getFlashcard().findBoxes(boxIds));
			state = (QuizProgress) savedState.getSerializable("STATE_KEY_FRAGMENT_STATE");
		}
		cardViewer = new QuizBullets(exerciseView, quiz);
		frontWebView.loadDataWithBaseURL("card://", "", "text/html", "utf-8", null);
		backWebView.loadDataWithBaseURL("card://", "", "text/html", "utf-8", null);
		flashcardStore = FlashCardLoader.resetInstance();
		flashcardStore.loadAll(quiz.getCards());
		// The frame is hidden and both panels fade in; fadeInListener reacts when the animation
		// ends.
		cardFrame.setVisibility(View.INVISIBLE);
		fadeIn.setAnimationListener(fadeInListener);
		bulletsPanel.setVisibility(View.INVISIBLE);
		bulletsPanel.startAnimation(fadeIn);
		cardFrame.startAnimation(fadeIn);
		return exerciseView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isConsumed = true;
		if (item.getItemId() == R.id.delete) {
			currentCard.clearListeners();
			quiz.remove(currentCard);
			currentCard.getCardRecord().setActive(false);
			currentCard.getCardRecord().resetProgress();
			if (!currentCard.getFlashCard().isActive()) {
				LaunchApplication.getInstance().getFlashCardManager().getFlashcard().removeBoxById(currentCard.getFlashCard().getId());
			}
			LaunchApplication.getInstance().getFlashCardManager().getFlashcard().save();
			// With no boxes left, a main-activity host is told the data changed and any other host
			// is finished.
			if (LaunchApplication.getInstance().getFlashCardManager().getFlashcard().getCardBoxes().isEmpty()) {
				if (getActivity() instanceof FCMainActivity) {
					((FCMainActivity) getActivity()).onDataChanged();
				} else {
					getActivity().finish();
				}
			} else {
				frontWebView.loadDataWithBaseURL("card://", frontHtml = "", "text/html", "utf-8", null);
				hideProgress();
				cardViewer.refresh();
				// shows next quiz card
				showNext();
				// showCard turns delete off only when the front was not ready at once, so it is
				// turned off here in every case.
				setDeleteEnabled(false);
			}
		} else {
			isConsumed = super.onOptionsItemSelected(item);
		}
		return isConsumed;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		flashcardStore.cancel();
		super.onSaveInstanceState(outState);
		outState.putSerializable("STATE_KEY_QUIZ", quiz.getSnapshot());
		outState.putSerializable("STATE_KEY_FRAGMENT_STATE", state);
		final int cardCount = quiz.getCards().size();
		final long[] boxIds = new long[cardCount];
		int i = 0;
		for (QuizCard card : quiz.getCards()) {
			boxIds[i++] = card.getFlashCard().getId();
		}
		outState.putLongArray("STATE_KEY_CARD_BOX_IDS", boxIds);
	}
}
