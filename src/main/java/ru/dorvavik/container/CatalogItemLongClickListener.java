/*
 * Long-pressing a real product row starts the fragment's action mode if none is running and
 * toggles that product's selection, while placeholder rows are not consumed.
 */
package ru.dorvavik.container;

import android.view.View;
import android.widget.AdapterView;

import com.torvibex.ActionBarActivity;

final class CatalogItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CatalogoFragment fragment;

    CatalogItemLongClickListener(CatalogoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        boolean isValid;
        DictionaryProduct item = fragment.adapter.getItem(i);
        // Returning false leaves long presses on placeholder rows unhandled.
        if (DictionaryProduct.isPlaceholder(item)) {
            isValid = false;
        } else {
            if (fragment.actionMode == null) {
                // The started mode is stored so later long presses reuse it. The activity must be
                // an ActionBarActivity or the cast fails.
                fragment.actionMode = ((ActionBarActivity) fragment.getActivity()).startSupportActionMode(new CatalogActionModeCallback(this));
            }
            fragment.toggleSelection(item);
            isValid = true;
        }
        return isValid;
    }
}
