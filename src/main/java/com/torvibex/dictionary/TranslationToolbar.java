/*
 * Base toolbar for a translation view: finds five buttons in a given view, gives them all one
 * click listener, and lets subclasses pick icons for the hide-block, favourites and flashcard
 * states. Buttons are located by id or by an Integer tag holding the id, so layouts may mark them
 * either way.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.R;

abstract class TranslationToolbar
{
    public final ActionBarActivity activity;
    protected final View view;
    protected final ImageView morphoButton;
    protected final ImageView hideBlockButton;
    protected final ImageView voiceButton;
    protected final ImageView favoritesButton;
    protected final ImageView addFlashcardButton;

    public TranslationToolbar(ActionBarActivity activity, View view, View.OnClickListener listener)
    {
        this.activity = activity;
        this.view = view;
        // Each button must be present by id or tag; a null result throws at setOnClickListener.
        morphoButton = ((ImageView)findViewByIdOrTag(R.id.morpho));
        morphoButton.setOnClickListener(listener);
        // Stores the id as the tag when none is set, so a later findViewWithTag with that id finds
        // this button too.
        if (morphoButton.getTag() == null)
            morphoButton.setTag(Integer.valueOf(morphoButton.getId()));
        hideBlockButton = ((ImageView)findViewByIdOrTag(R.id.hideblock));
        hideBlockButton.setOnClickListener(listener);
        if (hideBlockButton.getTag() == null)
            hideBlockButton.setTag(Integer.valueOf(hideBlockButton.getId()));
        voiceButton = ((ImageView)findViewByIdOrTag(R.id.voice));
        voiceButton.setOnClickListener(listener);
        if (voiceButton.getTag() == null)
            voiceButton.setTag(Integer.valueOf(voiceButton.getId()));
        favoritesButton = ((ImageView)findViewByIdOrTag(R.id.favorites));
        favoritesButton.setOnClickListener(listener);
        if (favoritesButton.getTag() == null)
            favoritesButton.setTag(Integer.valueOf(favoritesButton.getId()));
        addFlashcardButton = ((ImageView)findViewByIdOrTag(R.id.add_or_remove_flashcard));
        addFlashcardButton.setOnClickListener(listener);
        if (addFlashcardButton.getTag() == null)
            addFlashcardButton.setTag(Integer.valueOf(addFlashcardButton.getId()));
    }

    /**
     * Tries findViewById first and falls back to findViewWithTag with the id boxed as an Integer,
     * e.g. a view tagged Integer.valueOf(R.id.voice) is found by R.id.voice. Returns null when
     * neither matches.
     */
    final Object findViewByIdOrTag(int paramInt)
    {
        View localView = view.findViewById(paramInt);
        if (localView == null)
            localView = view.findViewWithTag(Integer.valueOf(paramInt));
        return localView;
    }

    /**
     * Inverted: true makes all five buttons ignore taps, false makes them clickable again.
     */
    public void setButtonsClickable(boolean paramBoolean)
    {
        morphoButton.setClickable(!paramBoolean);
        hideBlockButton.setClickable(!paramBoolean);
        voiceButton.setClickable(!paramBoolean);
        favoritesButton.setClickable(!paramBoolean);
        addFlashcardButton.setClickable(!paramBoolean);
    }

    /**
     * Applies one visibility value, such as View.GONE, to all five buttons; subclasses extend it
     * with their own buttons.
     */
    void setButtonsVisibility(int paramInt)
    {
        View[] arrayOfView = new View[5];
        arrayOfView[0] = morphoButton;
        arrayOfView[1] = hideBlockButton;
        arrayOfView[2] = voiceButton;
        arrayOfView[3] = favoritesButton;
        arrayOfView[4] = addFlashcardButton;
        for (int i = 0; i < 5; i++)
            arrayOfView[i].setVisibility(paramInt);
    }

    public abstract void updateHideBlockIcon(boolean expand);
    public abstract void updateFavoriteIcon(boolean favourite);
    public abstract void updateFlashcardIcon(boolean cardAdd);
}
