/*
 * Tells, as a Callable for an executor, whether any candidate dictionary has a file at its
 * download destination whose length equals the size the storage type gives for the product. It
 * stops at the first match and returns false for an empty candidates array.
 */
package ru.dorvavik.container;

import java.util.concurrent.Callable;

final class ProductMatchCallable implements Callable<Boolean> {
    final DictionaryCheckCallback outer;
    final DictionaryInfo[] candidates;
    final DictionaryProduct product;
    final ProductType storage;

    ProductMatchCallable(DictionaryCheckCallback outer, DictionaryInfo[] candidates, DictionaryProduct product, ProductType storage) {
        this.outer = outer;
        this.candidates = candidates;
        this.product = product;
        this.storage = storage;
    }

    public final Boolean hasMatchingFile() {
        for (DictionaryInfo dictionaryInfo : candidates) {
            if (DownloadManager.destFile(product, storage, dictionaryInfo).length() == storage.size(product)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Boolean call() {
        return hasMatchingFile();
    }
}
