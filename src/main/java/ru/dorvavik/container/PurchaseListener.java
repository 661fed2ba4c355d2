/*
 * Callback run for each registered listener after an item's purchase is granted.
 */
package ru.dorvavik.container;

public interface PurchaseListener {

    void onPurchaseComplete(DictionaryProduct item);
}
