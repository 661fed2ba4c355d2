/*
 * Owns the three quiz button panels, for turning the card, answering and repeating, and shows the
 * one that matches a card state inside a shared container. Every button click goes through a
 * PanelClickListener, which disables all panels after forwarding the click. The panels are enabled
 * again either at once or when the optional fade-in animation ends.
 */
package ru.dorvavik.container.flashcard.ui;

import android.view.View;
import android.view.animation.Animation;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.quiz.CardState;

/**
 * Represents a controller which responds to click and animation events of quiz panels
 */
final class QuizPanelsController {
    private final View panelsContainer;
    private final AnswerPanel answerPanel;
    private final TurnCardPanel backPanel;
    private final RepeatPanel repeatPanel;
    private View.OnClickListener clickListener;
    private Animation.AnimationListener panelAnimationListener;
    
    QuizPanelsController(View.OnClickListener clickListener, View frame) {
        panelAnimationListener = new PanelAnimationListener(this);
        // The panels get the wrapped listener, so any click disables all buttons until showState
        // or an animation end enables them again.
        this.clickListener = new PanelClickListener(this, clickListener);
        this.panelsContainer = frame.findViewById(R.id.panels_with_buttons);
        this.answerPanel = new AnswerPanel(this.clickListener, frame);
        this.backPanel = new TurnCardPanel(this.clickListener, frame);
        this.repeatPanel = new RepeatPanel(this.clickListener, frame);
    }
    
    void applyEnabled(boolean enabled) {
        this.answerPanel.setButtonsEnabled(enabled);
        this.backPanel.setButtonsEnabled(enabled);
        this.repeatPanel.setButtonsEnabled(enabled);
    }
    
    public final View getContainer() {
        return this.panelsContainer;
    }
    
    public final void showState(CardState state) {
        showState(state, null);
    }
    
    public final void showState(CardState state, Animation animIn) {
        this.panelsContainer.setVisibility(View.VISIBLE);
        // With an animation, the buttons stay as they are until its start disables them and its
        // end enables them; without one, they are enabled straight away.
        if (null != animIn) {
            animIn.setAnimationListener(this.panelAnimationListener);
            this.panelsContainer.startAnimation(animIn);
        } else {
            applyEnabled(true);
        }
        // Exactly one panel is visible for each state, except WAIT_FOR_SHOW, which hides all three
        // while the container itself stays visible.
        switch (state) {
            case WAIT_FOR_SHOW:
                backPanel.setPanelVisibility(View.GONE);
                answerPanel.setPanelVisibility(View.GONE);
                repeatPanel.setPanelVisibility(View.GONE);
                break;
            case SHOWING_FRONT_SIDE:
                backPanel.setPanelVisibility(View.VISIBLE);
                answerPanel.setPanelVisibility(View.GONE);
                repeatPanel.setPanelVisibility(View.GONE);
                break;
            case SHOWING_BACK_SIDE:
                backPanel.setPanelVisibility(View.GONE);
                answerPanel.setPanelVisibility(View.VISIBLE);
                repeatPanel.setPanelVisibility(View.GONE);
                break;
            case COMPLETE:
                backPanel.setPanelVisibility(View.GONE);
                answerPanel.setPanelVisibility(View.GONE);
                repeatPanel.setPanelVisibility(View.VISIBLE);
                break;
        }
    }
}
