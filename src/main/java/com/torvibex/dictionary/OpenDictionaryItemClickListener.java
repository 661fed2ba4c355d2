/*
 * Holds one product and its fragment. On click, it passes the fragment's activity and that product
 * to AppUtils.startBuy, the same action as OpenDictionaryClickListener.
 */
package com.torvibex.dictionary;

import android.view.View;

import com.evrivo.core.AppUtils;

import ru.dorvavik.container.DictionaryProduct;

final class OpenDictionaryItemClickListener implements View.OnClickListener {
    final DictionaryProduct item;
    final TranslationFragment fragment;

    OpenDictionaryItemClickListener(TranslationFragment translationfragment,
                                    DictionaryProduct dictionaryproduct) {
        fragment = translationfragment;
        item = dictionaryproduct;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.startBuy(fragment.activity, item);
    }
}
