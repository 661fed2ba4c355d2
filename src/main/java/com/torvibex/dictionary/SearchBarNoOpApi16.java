/*
 * Find bar for API 16 and newer that lives inside a toolbar. It has no visibility listener and is
 * never full width, and its empty updateLayout leaves the action bar alone, so opening and closing
 * only swap the icon and the field.
 */
package com.torvibex.dictionary;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.torvibex.ActionBarActivity;

final class SearchBarNoOpApi16 extends WebViewFindBar
{
    private SearchBarNoOpApi16(ActionBarActivity paramActionBarActivity, ImageView paramImageView, ViewGroup paramViewGroup, WebView paramWebView, FindQueryProvider paramFindQueryProvider)
    {
        super(paramActionBarActivity, paramImageView, paramViewGroup, paramWebView, null, paramFindQueryProvider, false);
    }

    SearchBarNoOpApi16(ActionBarActivity paramActionBarActivity, ImageView paramImageView, ViewGroup paramViewGroup, WebView paramWebView, FindQueryProvider paramFindQueryProvider, byte paramByte)
    {
        this(paramActionBarActivity, paramImageView, paramViewGroup, paramWebView, paramFindQueryProvider);
    }

    @Override
    final void updateLayout(boolean activity)
    {
    }
}
