/*
 * Holds one panel view and the buttons inside it, and wires each button to a shared click
 * listener. Subclasses call bindButtons from their constructor, and after that the panel's
 * visibility and all of its buttons' enabled state are switched together.
 */
package ru.dorvavik.container.flashcard.ui;

import android.view.View;

/**
 * Represents a panel with arranged buttons
 */
abstract class ButtonPanel {
    private View.OnClickListener clickListener;
    private final View panel;
    private View[] buttons;
    
    ButtonPanel(View.OnClickListener clickListener, View panel) {
        this.clickListener = clickListener;
        this.panel = panel;
    }
    
    final void setPanelVisibility(int visibility) {
        panel.setVisibility(visibility);
    }

    /**
     * Needs bindButtons to have run first, because the button array stays null until then.
     */
    public final void setButtonsEnabled(boolean enabled) {
        for (View button : buttons) {
            button.setEnabled(enabled);
        }
    }

    final void bindButtons(int... buttonIds) {
        buttons = new View[buttonIds.length];
        int i = 0;
        for (int buttonId : buttonIds) {
            buttons[i] = panel.findViewById(buttonId);
            buttons[i].setOnClickListener(this.clickListener);
            ++i;
        }
    }
}
