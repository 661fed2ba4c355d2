package ru.dorvavik.container;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Lets the catalogue and product screens redraw after bases changed on disk.
 */
final class ProductChangeWatcher {
    private static ProductChangeWatcher instance;
    private final HashSet<ProductChangeListener> listeners = new HashSet<ProductChangeListener>();

    static ProductChangeWatcher getInstance() {
        if (instance == null) {
            instance = new ProductChangeWatcher();
        }
        return instance;
    }

    final void addListener(ProductChangeListener listener) {
        listeners.add(listener);
    }

    final void removeListener(ProductChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Cached download states are dropped first, so the listeners see the files as they are now.
     */
    final void refresh() {
        DownloadManager.clearStates();
        for (ProductChangeListener listener : new ArrayList<ProductChangeListener>(listeners)) {
            listener.onProductChanged();
        }
    }
}
