/*
 * Single-method callback that delivers a yes-or-no result.
 */
package ru.dorvavik.container;

public interface BooleanCallback {
    void onResult(boolean value);
}
