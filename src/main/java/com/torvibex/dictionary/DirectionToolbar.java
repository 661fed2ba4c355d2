/*
 * Extends the shared translation toolbar with direction and launch buttons and uses its own icon
 * set for the hide-block, favourites and flashcard buttons. Both extra buttons share the click
 * listener of the other buttons and join the base class's clickable and visibility toggles.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.R;

final class DirectionToolbar extends TranslationToolbar
{
    View directionButton;
    View launchButton;

    DirectionToolbar(ActionBarActivity activity, View viewv, View.OnClickListener listener)
    {
        super(activity, viewv, listener);
        // Looked up by id or by an Integer tag equal to the id; when the view has no tag, its id
        // is stored as the tag so later lookups by tag find it too. A missing view makes
        // setOnClickListener throw.
        directionButton = ((ImageView)findViewByIdOrTag(R.id.direction));
        directionButton.setOnClickListener(listener);
        if (directionButton.getTag() == null)
            directionButton.setTag(Integer.valueOf(directionButton.getId()));
        launchButton = ((ImageView)findViewByIdOrTag(R.id.launch));
        launchButton.setOnClickListener(listener);
        if (launchButton.getTag() == null)
            launchButton.setTag(Integer.valueOf(launchButton.getId()));
    }

    DirectionToolbar(ActionBarActivity activity, View viewv, View.OnClickListener listener, byte b)
    {
        this(activity, viewv, listener);
    }

    @Override
    public final void setButtonsClickable(boolean paramBoolean)
    {
        super.setButtonsClickable(paramBoolean);
        // Inverted like the base class: true makes the buttons ignore taps.
        directionButton.setClickable(!paramBoolean);
        launchButton.setClickable(!paramBoolean);
    }

    @Override
    final void setButtonsVisibility(int paramInt)
    {
        super.setButtonsVisibility(paramInt);
        View[] arrayOfView = new View[2];
        arrayOfView[0] = directionButton;
        arrayOfView[1] = launchButton;
        // The two extra buttons, after the five the base class has already set.
        for (int i = 0; i < 2; i++)
            arrayOfView[i].setVisibility(paramInt);
    }

    @Override
    public final void updateHideBlockIcon(boolean flag)
    {
        // Flag true picks the expand icon, false the collapse icon.
        hideBlockButton.setImageDrawable(AppHelper.loadBitmapDrawable(activity.getResources(), flag ? R.drawable.icn_hideblock_expand : R.drawable.icn_hideblock_collapse));
    }

    @Override
    public final void updateFavoriteIcon(boolean flag)
    {
        favoritesButton.setImageDrawable(AppHelper.loadBitmapDrawable(activity.getResources(), flag ? R.drawable.icn_add_favorites : R.drawable.icn_add_favorites_dis));
    }

    @Override
    public final void updateFlashcardIcon(boolean flag)
    {
        addFlashcardButton.setImageDrawable(AppHelper.loadBitmapDrawable(activity.getResources(), flag ? R.drawable.icn_flashcard_add : R.drawable.icn_flashcard_remove));
    }
}
