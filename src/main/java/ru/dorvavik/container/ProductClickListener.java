/*
 * Click handler bound to one product and one of its variants; a click passes both to the
 * fragment's onVariantClick, with the variant wrapped in a one-element array.
 */
package ru.dorvavik.container;

import android.view.View;

final class ProductClickListener implements android.view.View.OnClickListener
{
    final DictionaryProduct product;
    final ProductType variant;
    final CatalogoFragment fragment;

    ProductClickListener(CatalogoFragment catalogoFragment,
                         DictionaryProduct fragmentRef, ProductType productRef)
    {
        fragment = catalogoFragment;
        product = fragmentRef;
        variant = productRef;
    }

    public void onClick(View v)
    {
        fragment.onVariantClick(product, new ProductType[]{variant});
    }
}
