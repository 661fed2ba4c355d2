/*
 * Drives the contextual action mode opened by a long press in the catalog list. It inflates the
 * manage menu, sends item clicks to the fragment, and on each prepare enables the edit and delete
 * items from the download state of the products in the fragment's selectedProducts set. Ending the
 * mode clears that set and the fragment's actionMode, then refreshes the list so highlighted rows
 * return to normal. It reaches the fragment through the long-click listener that created it.
 */
package ru.dorvavik.container;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.util.Iterator;

final class CatalogActionModeCallback implements ActionMode.Callback {
    private final CatalogItemLongClickListener parent;

    CatalogActionModeCallback(CatalogItemLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Menu handling stays in the fragment, and returning true marks every action click as
        // handled.
        parent.fragment.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        parent.fragment.getActivity().getMenuInflater().inflate(R.menu.manage_action_mode, menu);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing actionMode matters because the adapter highlights selected rows only while
        // actionMode is non-null, so the refresh below redraws every row unhighlighted.
        parent.fragment.actionMode = null;
        parent.fragment.selectedProducts.clear();
        parent.fragment.refreshList();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        boolean isValid;
        // Returning false when the menu has no items or nothing is selected leaves the menu as it
        // is.
        if ((menu.size() == 0) || parent.fragment.selectedProducts.isEmpty()) {
            isValid = false;
        } else {
            boolean enabled;
            MenuItem edit = menu.findItem(R.id.manage);
            MenuItem delete = menu.findItem(R.id.delete);
            if (parent.fragment.selectedProducts.size() == 1) {
                DictionaryProduct product = parent.fragment.selectedProducts.iterator().next();
                DownloadManager.getInstance();
                // Editing is possible once any base of the product is fully present in some storage location
                boolean hasCompleteFile = false;
                // Only types for which the product has metadata are checked, and each is looked
                // for in every storage from DictionaryValidator.getAll() until one file's length
                // equals the expected size. Example: DICT expects 1000 bytes, the first storage's
                // file has length 0 and the second's 1000, so complete becomes true and the outer
                // loop stops.
                for (ProductType type : new ProductType[]{ProductType.DICT, ProductType.SOUND1, ProductType.SOUND2}) {
                    if (type.hasMeta(product)) {
                        boolean complete = false;
                        Iterator<DictionaryInfo> infoIterator = DictionaryValidator.getAll().iterator();
                        DictionaryInfo info = null;
                        while (infoIterator.hasNext() && !complete) {
                            info = infoIterator.next();
                            File file = DownloadManager.destFile(product, type, info);
                            if (file.length() == type.size(product)) {
                                complete = true;
                            }
                        }
                        if (complete) {
                            hasCompleteFile = true;
                            break;
                        }
                    }
                }
                // Edit is also allowed when the dictionary is marked DOWNLOADED and its file info
                // mode is UPDATE, even with no full-size file found.
                boolean manageEnabled = hasCompleteFile
                        || ((DictStatus.DOWNLOADED == DownloadManager.getInstance().getStatus(product, ProductType.DICT)) && (LaunchMode.UPDATE == DownloadManager.getInstance().getFileInfo(product, ProductType.DICT).mode));
                edit.setEnabled(manageEnabled);
                // Delete uses hasDownloadedFile over all three base types, plus the same
                // downloaded-with-UPDATE condition.
                enabled = DownloadManager.getInstance().hasDownloadedFile(product, ProductType.DICT, ProductType.SOUND1, ProductType.SOUND2) ||
                        ((DictStatus.DOWNLOADED == DownloadManager.getInstance().getStatus(product, ProductType.DICT)) && (LaunchMode.UPDATE == DownloadManager.getInstance().getFileInfo(product, ProductType.DICT).mode));
                delete.setEnabled(enabled);
            } else {
                // With several products selected, edit is always off, and delete turns on as soon
                // as any one selected product qualifies.
                edit.setEnabled(false);
                enabled = false;
                for (DictionaryProduct item : parent.fragment.selectedProducts) {
                    enabled = DownloadManager.getInstance().hasDownloadedFile(item, ProductType.DICT, ProductType.SOUND1, ProductType.SOUND2) ||
                            ((DictStatus.DOWNLOADED == DownloadManager.getInstance().getStatus(item, ProductType.DICT)) && (LaunchMode.UPDATE == DownloadManager.getInstance().getFileInfo(item, ProductType.DICT).mode));
                    if (enabled) {
                        break;
                    }
                }
                delete.setEnabled(enabled);
            }
            // Icons follow the enabled state just set, using the disabled drawable when an item is
            // off.
            edit.setIcon(AppHelper.loadBitmapDrawable(parent.fragment.activity.getResources(), edit.isEnabled() ? R.drawable.action_mode_edit : R.drawable.action_mode_edit_dis));
            delete.setIcon(AppHelper.loadBitmapDrawable(parent.fragment.activity.getResources(), delete.isEnabled() ? R.drawable.action_mode_delete : R.drawable.action_mode_delete_dis));
            isValid = true;
        }
        return isValid;
    }
}
