/*
 * Hides the quiz content and fades in the progress bar, doing nothing when the fragment's progress
 * bar is null.
 */
package ru.dorvavik.container.flashcard.ui;

import android.view.View;

final class QuizShowRunnable implements Runnable {
    final FCQuizFragment fragment;

    QuizShowRunnable(FCQuizFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        if (fragment.progressBar != null) {
            FCQuizFragment.hideQuizContent(fragment);
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.startAnimation(fragment.fadeIn);
        }
    }
}
