package ru.dorvavik.container.flashcard.ui;

import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.dorvavik.container.flashcard.quiz.CardHtmlListener;
import ru.dorvavik.container.flashcard.quiz.CardSide;
import ru.dorvavik.container.flashcard.quiz.QuizCard;

/**
 * Waits until the page is loaded, the animation has finished and the back side html
 * is received, then shows the back side.
 */
final class BackSideReadyClient extends WebViewClient
                          implements Animation.AnimationListener, CardHtmlListener {
    private final FCQuizFragment fragment;
    // Whether the web view has finished loading the page.
    private boolean pageLoaded = false;
    // Whether the animation has finished.
    private boolean animationDone = false;
    // Whether the back side html has been received.
    private boolean backSideReady = false;
    
    BackSideReadyClient(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the back side once all pending tasks are done.
     */
    private void checkReady() {
        // Runs only once all three events have arrived, in any order. Each callback sets its flag
        // and then calls this. The flags are never reset.
        if (pageLoaded && animationDone && backSideReady) {
            // At this point frontHtml holds the back side html, because onHtmlReady stores it
            // there.
            fragment.backWebView.loadDataWithBaseURL("card://", fragment.frontHtml, "text/html", "utf-8", null);
            fragment.cardView.showState(fragment.currentCard.getState(), fragment.longFadeIn);
            fragment.onPageReady();
        }
    }

    @Override
    public void onHtmlReady(String html, CardSide side, QuizCard card) {
        // Only back side html is accepted; any other side throws.
        if (side != CardSide.BACK) {
            throw new IllegalStateException("This method may listen for Back side html");
        }
        fragment.frontHtml = html;
        backSideReady = true;
        checkReady();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animationDone = true;
        checkReady();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        pageLoaded = true;
        checkReady();
    }
}
