/*
 * Single-method callback that signals completion without a value.
 */
package ru.dorvavik.container;

public interface VoidCallback {
    void onComplete();
}
