/*
 * Drives a find-in-page bar for a WebView: a search icon that opens it, and an input field with a
 * match counter and previous, next and close buttons. setSearchVisible switches between icon and
 * field, reports the change to a visibility listener or to the subclass's updateLayout, and on
 * hiding clears matches and resets the counter state. updateCounter reads searchActive,
 * currentMatch and totalMatches, which subclasses and the listeners built in the constructor keep
 * in step. While search is disabled, icon and field are both gone, and that blocks
 * setSearchVisible until search is enabled again.
 */
package com.torvibex.dictionary;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvibex.ActionBarActivity;
import com.evrivo.widget.SimpleEditText;

import java.lang.reflect.Method;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.R;

abstract class SearchBar
{
    /**
     * Whether a search has run on the current text; the counter shows only while this is set.
     */
    boolean searchActive;
    int totalMatches;
    int currentMatch;
    final ActionBarActivity activity;
    final View parentView;
    final View searchContainer;
    final SimpleEditText input;
    final TextView counter;
    final View prevButton;
    final View nextButton;
    final View closeButton;
    final WebView webView;
    private View focusBeforeSearch;
    /**
     * Set the first time the bar opens and never cleared, so the reflective WebView call runs once
     * per bar.
     */
    boolean findShown;
    private final FindVisibilityListener visibilityListener;
    final FindQueryProvider hintProvider;
    final boolean fullWidth;
    final ImageView searchIcon;

    SearchBar(ActionBarActivity activity, ImageView paramImageView, ViewGroup paramViewGroup, WebView paramWebView, FindVisibilityListener paramFindVisibilityListener, FindQueryProvider paramFindQueryProvider, boolean paramBoolean)
    {
        this.activity = activity;
        parentView = paramViewGroup;
        webView = paramWebView;
        visibilityListener = paramFindVisibilityListener;
        hintProvider = paramFindQueryProvider;
        fullWidth = paramBoolean;
        searchIcon = paramImageView;
        paramImageView.setOnClickListener(new SearchClickListener(this));
        // When the given group itself has id searchc it is the container; otherwise the container
        // is looked up inside it.
        searchContainer = paramViewGroup.getId() != R.id.searchc ? parentView.findViewById(R.id.searchc) : paramViewGroup;
        input = ((SimpleEditText)searchContainer.findViewById(R.id.input));
        input.addTextChangedListener(new SearchTextWatcher(this));
        input.setOnEditorActionListener(new SearchEditorActionListener(this));
        input.setListener(new FindBarCloseCallback(this));
        // Found from parentView rather than the container, so the counter may sit outside
        // searchContainer.
        counter = ((TextView)parentView.findViewById(R.id.counter));
        prevButton = searchContainer.findViewById(R.id.prev);
        prevButton.setOnClickListener(new FindPreviousListener(this));
        nextButton = searchContainer.findViewById(R.id.next);
        nextButton.setOnClickListener(new FindNextListener(this));
        closeButton = searchContainer.findViewById(R.id.close);
        closeButton.setOnClickListener(new FindCloseListener(this));
    }

    SearchBar(ActionBarActivity activity, ImageView paramImageView, ViewGroup paramViewGroup, WebView paramWebView, FindVisibilityListener paramFindVisibilityListener, FindQueryProvider paramFindQueryProvider, boolean paramBoolean, byte paramByte)
    {
        this(activity, paramImageView, paramViewGroup, paramWebView, paramFindVisibilityListener, paramFindQueryProvider, paramBoolean);
    }

    // Hides both the search icon and the find bar, or brings the icon back once both are hidden.
    static void access$2300(SearchBar searchBar, boolean hide)
    {
        if (hide)
        {
            searchBar.searchIcon.setVisibility(View.GONE);
            searchBar.searchContainer.setVisibility(View.GONE);
        }
        else if ((searchBar.searchIcon.getVisibility() == View.GONE) && (searchBar.searchContainer.getVisibility() == View.GONE))
        {
            searchBar.searchIcon.setVisibility(View.VISIBLE);
        }
    }

    abstract void prepareSearch();

    final boolean isVisible()
    {
        return searchContainer.getVisibility() == View.VISIBLE;
    }

    final void updateCounter()
    {
        if ((searchActive) && (input.getText().length() > 0))
        {
            // Shown as current over total, e.g. "3/7" for the third of seven matches.
            counter.setText(currentMatch + "/" + totalMatches);
            counter.setVisibility(View.VISIBLE);
        }
        else
        {
            counter.setVisibility(View.GONE);
        }
        updateHint();
        // Previous and next are enabled only when the field holds text.
        setNavigationEnabled(input.getText().length() > 0);
    }

    public final void setControlsClickable(boolean paramBoolean)
    {
        // Inverted: true makes every control ignore taps.
        searchIcon.setClickable(!paramBoolean);
        input.setClickable(!paramBoolean);
        prevButton.setClickable(!paramBoolean);
        nextButton.setClickable(!paramBoolean);
        closeButton.setClickable(!paramBoolean);
    }

    /**
     * A disabled search shows neither its icon nor its field; enabling it brings the icon back.
     */
    public final void setSearchDisabled(boolean disabled)
    {
        if (disabled)
        {
            // Runs before both views are hidden; once icon and field are gone, setSearchVisible
            // returns at its first check, so an open bar would skip its closing steps.
            setSearchVisible(false);
            searchIcon.setVisibility(View.GONE);
            searchContainer.setVisibility(View.GONE);
        }
        else if ((searchContainer.getVisibility() == View.GONE) && (searchIcon.getVisibility() == View.GONE))
        {
            searchIcon.setVisibility(View.VISIBLE);
        }
    }

    abstract void updateSearchIcon(boolean visible);

    public final void showIfHidden()
    {
        if (!isVisible())
        {
        }
    }

    public void setSearchVisible(boolean visible)
    {
        // Does nothing until parentView is attached to a parent.
        if (parentView.getParent() == null)
            return;
        // Returns when search is disabled (icon and field both gone), or when the bar is already
        // in the requested state.
        if (((searchContainer.getVisibility() == View.GONE) && (searchIcon.getVisibility() == View.GONE)) || ((visible) && (searchContainer.getVisibility() == View.VISIBLE)) || ((!visible) && (searchIcon.getVisibility() == View.VISIBLE)))
            return;
        searchIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
        searchContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible)
            AppHelper.hideKeyboard(input);
        // With a listener, the listener alone handles the layout; updateLayout runs only when none
        // was given.
        if (visibilityListener != null)
        {
            visibilityListener.onVisibilityChanged(visible);
        }
        else
        {
            updateLayout(visible);
        }
        if (visible)
        {
            if (!findShown)
            {
                findShown = true;
                try
                {
                    // Looks up setFindIsUp by name on WebView and calls it with true; any
                    // Throwable, including a missing method, is dropped.
                    Method localMethod = WebView.class.getDeclaredMethod("setFindIsUp", new Class[] { Boolean.TYPE });
                    localMethod.setAccessible(true);
                    Object[] arrayOfObject2 = new Object[1];
                    arrayOfObject2[0] = Boolean.valueOf(true);
                    localMethod.invoke(webView, arrayOfObject2);

                }
                catch (Throwable localThrowable)
                {
                }
            }
            updateCounter();
            // Moves the cursor to the end first, then selects the whole text so typing replaces
            // the old query.
            input.setSelection(input.getText().length());
            input.setSelection(0, input.getText().length());
            // Recorded so that hiding the bar can hand focus back.
            focusBeforeSearch = activity.getCurrentFocus();
            AppHelper.showKeyboard(input);
        }
        else
        {
            webView.clearMatches();
            if (focusBeforeSearch != null)
                focusBeforeSearch.requestFocus();
            // Hiding resets the counter state, so the next opening starts from zero.
            totalMatches = 0;
            currentMatch = 0;
            searchActive = false;
        }

    }

    abstract void updateLayout(boolean visible);

    final void updateHint()
    {
        String searchHint = hintProvider.getQuery(activity);
        int totalWidth;
        while (true)
        {
            totalWidth = input.getWidth() - input.getPaddingLeft() - input.getPaddingRight();
            // The measured width is rounded up and compared with the input's inner width; an empty
            // hint ends the loop.
            if ((Math.ceil(input.getPaint().measureText(searchHint)) <= totalWidth) || (searchHint.length() <= 0))
                break;
            // Drops one character per pass, e.g. with 260 px free, a hint measuring 275 px shrinks
            // until it measures 260 or less. While the input still has zero width, any hint that
            // measures more than zero is cut down to empty.
            searchHint = searchHint.substring(0, -1 + searchHint.length());
        }
        input.setHint(searchHint);
    }

    final void setNavigationEnabled(boolean paramBoolean)
    {
        prevButton.setEnabled(paramBoolean);
        nextButton.setEnabled(paramBoolean);
    }
}
