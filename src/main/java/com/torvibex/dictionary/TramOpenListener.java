package com.torvibex.dictionary;

import android.view.View;

import java.util.LinkedList;

import ru.dorvavik.container.AppHelper;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.R;

/**
 * An {@link android.view.View.OnClickListener} that opens up a list of options for a "tram"
 * dialog when the tool bar item is clicked.
 */
final class TramOpenListener implements View.OnClickListener {
    final WordsFragmentDictionary dictionary;
    final LinkedList tramItems;
    final DictionaryProduct source;

    /**
     * Create a {@link TramOpenListener}.
     * @param dictionary The owning fragment.
     * @param tramItems List of items the user can choose among in a dropdown.
     * @param source The {@link DictionaryProduct} the dropdown is selecting lookup type for.
     */
    TramOpenListener(WordsFragmentDictionary dictionary, LinkedList tramItems,
                     DictionaryProduct source) {
        this.dictionary = dictionary;
        this.tramItems = tramItems;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        // Hide the keyboard when selection is made.
        AppHelper.hideKeyboard(dictionary.inputField);

        // The popup is kept in inputController so the fragment can reach it later. getView() must
        // be non-null, so this works only after the fragment's view exists.
        dictionary.inputController = TramPopup.show(
                new TramPopup(dictionary.activity,
                        (View) dictionary.getView().findViewById(R.id.searchc).getParent(),
                        dictionary.inputField),
                new SelectedItemCallable(this).findSelected(),
                (TramItem[]) tramItems.toArray(new TramItem[tramItems.size()]),
                new SearchTypeListener(this));
    }
}
