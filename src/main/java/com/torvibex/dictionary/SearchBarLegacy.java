/*
 * Find bar for versions before API 16 that sizes its own view in the action bar through
 * ActionBarLayouts when shown or hidden. SearchBar.setSearchVisible calls updateLayout only when
 * no visibility listener was supplied. ActionBarSearchHolder passes one, so there the listener
 * does the resizing instead.
 */
package com.torvibex.dictionary;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

final class SearchBarLegacy extends LegacyFindBar
{
    private SearchBarLegacy(ActionBarActivity paramActionBarActivity, ImageView paramImageView, ViewGroup paramViewGroup, WebView paramWebView, FindVisibilityListener paramFindVisibilityListener, FindQueryProvider paramFindQueryProvider, boolean paramBoolean)
    {
        super(paramActionBarActivity, paramImageView, paramViewGroup, paramWebView, paramFindVisibilityListener, paramFindQueryProvider, paramBoolean);
    }

    SearchBarLegacy(ActionBarActivity paramActionBarActivity, ImageView paramImageView, ViewGroup paramViewGroup, WebView paramWebView, FindVisibilityListener paramFindVisibilityListener, FindQueryProvider paramFindQueryProvider, boolean paramBoolean, byte paramByte)
    {
        // The byte argument is ignored and the call passes through to the private constructor.
        this(paramActionBarActivity, paramImageView, paramViewGroup, paramWebView, paramFindVisibilityListener, paramFindQueryProvider, paramBoolean);
    }

    @Override
    final void updateLayout(boolean activity)
    {
        ActionBarLayouts.applyLayout(this, activity);
    }
}
