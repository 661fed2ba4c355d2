/*
 * Builds one bullet image per quiz card across one or two rows and sets each bullet's drawable
 * level from its card's state. updateBullets rebuilds the views and the bullets list in card
 * order. animate then walks cards and bullets by the same index, which is why their sizes must
 * match. A card being shown plays the shrink animation, and its listener switches the bullet to
 * level 2 and plays the shared growAnimation.
 */
package ru.dorvavik.container.flashcard.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.quiz.QuizCard;
import ru.dorvavik.container.flashcard.quiz.QuizSession;

/**
 * The QuizBullets shows a bullet for every card of the quiz and manages appearance of it.
 * A state of bullet depends on the current state of card.
 * Bullet image levels: 1 - waiting, 2 - showing, 3 - correct answer, 4 - incorrect answer.
 */
final class QuizBullets {
    private final LayoutInflater inflater;
    private final QuizSession quiz;
    /**
     * Shared by all bullets; BulletAnimationListener may replace its listener with the one passed
     * to animate.
     */
    Animation growAnimation;
    private Animation shrinkAnimation;
    List bullets;
    LinearLayout firstRow;
    LinearLayout secondRow;
    
    QuizBullets(View parent, QuizSession quiz) {
        inflater = LayoutInflater.from(parent.getContext());
        shrinkAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.shrink_from_bottom);
        growAnimation = AnimationUtils.loadAnimation(parent.getContext(), R.anim.grow_from_top);
        this.quiz = quiz;
        this.firstRow = (LinearLayout)parent.findViewById(R.id.quiz_bullets_first);
        this.secondRow = (LinearLayout)parent.findViewById(R.id.quiz_bullets_second);
        updateBullets();
    }

    private void updateBullets() {
        int size = quiz.getCards().size();
        bullets = new ArrayList(size);
        firstRow.removeAllViews();
        secondRow.removeAllViews();
        // With no cards, both rows and the bullets list stay empty.
        if (0 == size) return;
        int firstRowSize;
        int secondRowSize;
        // More than ten cards are split with any extra one on the first row; for example, 13 cards
        // give 7 on the first row and 6 on the second. Up to ten cards stay on one row.
        if (size > 10) {
            secondRowSize = size / 2;
            firstRowSize = size - secondRowSize;
        } else {
            firstRowSize = size;
            secondRowSize = 0;
        }
        // firstRowSize is at least one here, so the first row is always made visible.
        firstRow.setVisibility(firstRowSize > 0 ? View.VISIBLE : View.INVISIBLE);
        for (int i=0; i<firstRowSize; i++) {
            View row = inflater.inflate(R.layout.mflashcard_quiz_bullet, firstRow, false);
            ImageView view = (ImageView)row.findViewById(R.id.flashcard_bullet_image_view);
            view.setImageLevel(1);
            bullets.add(view);
            firstRow.addView(row);
        }
        // The second row is removed from the layout when it holds no bullets.
        secondRow.setVisibility(secondRowSize > 0 ? View.VISIBLE : View.GONE);
        for (int i=0; i<secondRowSize; i++) {
            View row = inflater.inflate(R.layout.mflashcard_quiz_bullet, secondRow, false);
            ImageView view = (ImageView)row.findViewById(R.id.flashcard_bullet_image_view);
            view.getDrawable().setLevel(1);
            bullets.add(view);
            secondRow.addView(view);
        }
    }
    
    public final void refresh() {
        updateBullets();
        animate(null);
    }
    
    public final void animate(Animation.AnimationListener listener) {
        int size = quiz.getCards().size();
        // Cards added or removed since the last updateBullets make the sizes differ; refresh
        // rebuilds the bullets before animating.
        if (bullets.size() != size) {
            throw new IllegalStateException(
                    "Size of bullets list not equals size of cards list. BulletsSize:"
                    + bullets.size() + "QuizCardsSize:" + size);
        }
        if (0 == size) return;
        List cards = quiz.getCards();
        for (int i=0; i<cards.size(); i++) {
            QuizCard card = (QuizCard) cards.get(i);
            ImageView view = (ImageView)bullets.get(i);
            switch (card.getState()) {
                case SHOWING_BACK_SIDE:
                case SHOWING_FRONT_SIDE:
                    // Without a listener, a bullet already at level 2 is left alone, so repeated
                    // calls do not replay its animation. With a listener, the animation plays
                    // again so that the listener receives the end of the grow.
                    if (2 == view.getDrawable().getLevel() && null == listener) {
                        break; // animation of cur card as shrinking/growing has completed (don't do this again)
                    }
                    shrinkAnimation.setAnimationListener(new BulletAnimationListener(this, view, listener));
                    view.startAnimation(shrinkAnimation);
                    break;
                case COMPLETE:
                    // Only an answer equal to Boolean.TRUE counts as correct and gets level 3;
                    // false or null give level 4.
                    if (Boolean.TRUE.equals(card.getAnswer())) {
                        view.setImageLevel(3);
                    } else {
                        view.setImageLevel(4);
                    }
                    break;
                case WAIT_FOR_SHOW:
                    view.setImageLevel(1);
                    break;
            }
            view.invalidate();
        }
    }
}
