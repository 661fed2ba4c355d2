/*
 * Outcome of a restore, switched on by PurchaseRestorer.onRestoreResult.
 */
package ru.dorvavik.container;

public enum ResultType {
    SUCCESS,
    ERROR,
    CANCELED
}
