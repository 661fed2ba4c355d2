/*
 * Exposes a count, a string for each index, and an int selection.
 */
package com.evrivo.listing;

public interface ItemSource {

    int getCount();

    String getItem(int index);

    int getSelection();

}
