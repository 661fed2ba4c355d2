/*
 * Opens the current product's word-form bases, for each of the two word-form product types that
 * has metadata and is downloaded or bundled in assets. Each base is kept as a Dictionary keyed by
 * the type's prcId. A base that fails to open, or throws while opening, is skipped, so
 * getDictionary returns null for it. closeAll releases every opened dictionary.
 */
package com.evrivo.core;

import android.content.Context;

import com.torvibex.dictionary.LaunchApplication;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ru.dorvavik.container.DictStatus;
import ru.dorvavik.container.DictionaryProduct;
import ru.dorvavik.container.DownloadManager;
import ru.dorvavik.container.ProductType;

public final class WordFormDictionaries {
    private final Map dictionaries = new HashMap();

    public WordFormDictionaries(Context context, DictionarySet dictionarySet) {
        DictionaryProduct product = LaunchApplication.getProduct();
        ProductType[] productTypeArr = {ProductType.WORDFORM1, ProductType.WORDFORM2};
        for (int i = 0; i < 2; i++) {
            ProductType productType = productTypeArr[i];
            if (productType.hasMeta(product)) {
                DictStatus status = DownloadManager.getInstance().getStatus(product, productType);
                switch (status) {
                    case DOWNLOADED:
                    case ASSETS:
                        JNIEngine engine;
                        try {
                            DictionaryProduct currentProduct = LaunchApplication.getProduct();
                            if (productType.hasMeta(currentProduct)) {
                                // Bundled bases are opened by their sdc file name, downloaded ones
                                // by the file path stored by the download manager.
                                String path = DownloadManager.getInstance().getStatus(currentProduct, productType) == DictStatus.ASSETS ? productType.sdcFileName(currentProduct) : DownloadManager.getInstance().getFileInfo(currentProduct, productType).path;
                                engine = new JNIEngine();
                                if (!DictionaryLoader.openWordBase(context, currentProduct, path, engine, productType)) {
                                    engine = null;
                                }
                            } else {
                                engine = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            engine = null;
                        }
                        if (engine != null) {
                            // The engine is moved to its first list before it is wrapped.
                            engine.selectList(0);
                            Dictionary dictionary = new Dictionary(context, engine, null, dictionarySet);
                            // Keyed by the prcId of the product read at the start of the
                            // constructor; a later type with the same key would replace the
                            // earlier one.
                            this.dictionaries.put(productType.prcId(product), dictionary);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final Dictionary getDictionary(String str) {
        return (Dictionary) this.dictionaries.get(str);
    }

    public final void closeAll() {
        for (Dictionary dictionary : (Collection<Dictionary>) this.dictionaries.values()) {
            dictionary.release();
        }
    }
}
