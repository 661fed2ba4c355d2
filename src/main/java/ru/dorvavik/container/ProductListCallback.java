/*
 * Callback that receives two product lists, named installed and outdated.
 */
package ru.dorvavik.container;

import java.util.ArrayList;

public interface ProductListCallback {
    void onProductLists(ArrayList installedProducts, ArrayList outdatedProducts);
}
