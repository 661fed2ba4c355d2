/*
 * Translation toolbar that carries its own find bar. The search icon and container come from the
 * toolbar view, and the no-op variants are used, so the bar never touches the action bar. Taps on
 * the container's active view close the bar, and the clickable toggle covers the search controls
 * as well as the base buttons.
 */
package com.torvibex.dictionary;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.R;

final class SearchToolbar extends TranslationToolbar
{
    public final SearchBar searchBar;

    public SearchToolbar(ActionBarActivity activity, View view, WebView webView, View.OnClickListener listener, FindQueryProvider hintProvider)
    {
        super(activity, view, listener);
        ImageView searchImgView = (ImageView)view.findViewById(R.id.search);
        ViewGroup searchContainer = (ViewGroup)view.findViewById(R.id.searchc);
        SearchBar localSearchBar;
        // API 16 (JELLY_BEAN) and newer gets SearchBarNoOpApi16, older versions
        // SearchBarNoOpLegacy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            localSearchBar = new SearchBarNoOpApi16(activity, searchImgView, searchContainer, webView, hintProvider, (byte)0);
        } else {
            localSearchBar = new SearchBarNoOpLegacy(activity, searchImgView, searchContainer, webView, hintProvider, (byte)0);
        }
        // A view with id active must exist inside the container, or setting the listener fails.
        localSearchBar.searchContainer.findViewById(R.id.active).setOnClickListener(new SearchCloseListener(localSearchBar));
        searchBar = localSearchBar;
    }

    @Override
    public final void setButtonsClickable(boolean paramBoolean)
    {
        super.setButtonsClickable(paramBoolean);
        // Same inverted meaning: true makes the search controls ignore taps too.
        searchBar.setControlsClickable(paramBoolean);
    }

    @Override
    public final void updateHideBlockIcon(boolean flag)
    {
        hideBlockButton.setImageDrawable(AppHelper.loadBitmapDrawable(activity.getResources(), flag ? R.drawable.icn_tb_hideblock_expand : R.drawable.icn_tb_hideblock_collapse));
    }

    @Override
    public final void updateFavoriteIcon(boolean flag)
    {
        // Flag true shows the add icon, false the already-added icon.
        favoritesButton.setImageDrawable(AppHelper.loadBitmapDrawable(activity.getResources(), flag ? R.drawable.icn_tb_add_favorites : R.drawable.icn_tb_add_favorites_already));
    }

    @Override
    public final void updateFlashcardIcon(boolean flag)
    {
        addFlashcardButton.setImageDrawable(AppHelper.loadBitmapDrawable(activity.getResources(), flag ? R.drawable.icn_tb_flashcard_add : R.drawable.icn_tb_flashcard_remove));
    }
}
