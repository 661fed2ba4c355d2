package com.torvibex.dictionary;

import android.widget.ListView;

import com.torvibex.ActionBarActivity;
import com.evrivo.core.AppState;
import com.evrivo.core.Dictionary;
import com.evrivo.core.ViewHolderListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemInfo;
import com.evrivo.core.adapter.WordItemListAdapter;

import ru.dorvavik.container.PremiumUtils;

/**
 * An extension of {@link WordItemListAdapter} that has a 'buy' {@link com.evrivo.core.WordItem} option.
 */
final class DictionaryBuyableWordList extends WordItemListAdapter {
    /**
     * Row view-holder callbacks from this adapter go to this fragment, through
     * getListener().
     */
    final WordsFragmentDictionary dictionary;

    /**
     * Create a {@link DictionaryBuyableWordList}.
     * @param dictionary The owning fragment.
     * @param context The hosting {@link ActionBarActivity}.
     * @param listView The {@link ListView} to display the results.
     * @param dictionary2 The {@link Dictionary} to query.
     * @param appState The {@link AppState} handed to the adapter.
     */
    DictionaryBuyableWordList(
            WordsFragmentDictionary dictionary,
            ActionBarActivity context, ListView listView, Dictionary dictionary2,
            ItemInfo itemInfo, AppState appState, boolean optimize) {
        super(context, listView, dictionary2, itemInfo, appState, optimize);
        this.dictionary = dictionary;

        // The 'buy' row is added only once, here, in a demo build without a purchase. A purchase
        // made later does not remove it from this adapter.
        if (LaunchApplication.isDemo() && !PremiumUtils.isPurchased(LaunchApplication.getCurrentProduct())) {
            addItem(WordItem.createSpecial("buy"));
        }
    }

    @Override
    public ViewHolderListener getListener() {
        return dictionary;
    }
}
