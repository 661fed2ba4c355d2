/*
 * Bound to one dictionary product: any click starts AppUtils' buy flow for that product from the
 * fragment's activity, whichever view was clicked.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.evrivo.core.AppUtils;

import ru.dorvavik.container.DictionaryProduct;

final class OpenDictionaryClickListener
        implements android.view.View.OnClickListener {
    final DictionaryProduct item;
    final TranslationFragment fragment;

    OpenDictionaryClickListener(TranslationFragment translationfragment, DictionaryProduct dictionaryproduct) {
        fragment = translationfragment;
        item = dictionaryproduct;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.startBuy(fragment.activity, item);
    }
}
