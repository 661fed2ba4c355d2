package ru.dorvavik.container;

/**
 * Told when the bases of products were deleted or moved.
 */
public interface ProductChangeListener {
    void onProductChanged();
}
