package ru.dorvavik.container.flashcard.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * Manages animation of bullet. After shrinking it switches the bullet to the showing level
 * and grows it back, passing the optional end listener to the grow animation.
 */
final class BulletAnimationListener implements Animation.AnimationListener {
    private final QuizBullets owner;
    private final ImageView view;
    private final int targetLevel;
    private final Animation.AnimationListener endListener;

    BulletAnimationListener(QuizBullets owner, ImageView view, Animation.AnimationListener endListener) {
        this.owner = owner;
        this.view = view;
        // The target is always level 2, the showing level.
        this.targetLevel = 2;
        this.endListener = endListener;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
        // Do nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    /**
     * The level changes only after shrinking ends, and then the bullet grows back at its new
     * level.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // change level of the bullet to the showing level
        view.setImageLevel(targetLevel);
        // Without an end listener, the shared grow animation keeps whatever listener an earlier
        // call gave it.
        if (null != endListener) {
            owner.growAnimation.setAnimationListener(endListener);
        }
        view.startAnimation(owner.growAnimation);
    }
};
