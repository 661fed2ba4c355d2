/*
 * Notified with the product list after an accepted serial has been saved for each product.
 */
package ru.dorvavik.container;

import java.util.LinkedList;

public interface SerialCheckCallback {
  void onListChanged(LinkedList products);
}
