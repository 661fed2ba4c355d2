package ru.dorvavik.container;

import android.util.Pair;
import android.widget.Toast;

import java.util.Arrays;

/**
 * Expects a pair of (product, pair of (storages to delete from, type)); any other object fails the cast
 * with ClassCastException.
 */
final class DeleteBasesCallback implements Transformer {
    private final CatalogoFragment fragment;

    DeleteBasesCallback(CatalogoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object transform(Object object) {
        Pair<DictionaryProduct, Pair<DictionaryInfo[], ProductType>> pair = (Pair<DictionaryProduct, Pair<DictionaryInfo[], ProductType>>) object;
        boolean canBeDeleted = DownloadManager.getInstance().deleteFiles(pair.first, pair.second.second, Arrays.asList(pair.second.first));
        // The toast reports the result either way, but the product list is refreshed only after a
        // successful delete.
        Toast.makeText(fragment.activity, canBeDeleted ? R.string.delete_bases_success : R.string.delete_bases_failure, Toast.LENGTH_SHORT).show();
        if (canBeDeleted) {
            ProductChangeWatcher.getInstance().refresh();
        }
        // Always returns true, whatever deleteFiles reported.
        return true;
    }
}
