/*
 * Deletes downloaded dictionary files: all of them for the delete_all action, otherwise only those
 * of the fragment's selected products. It then closes the action mode, shows a success or failure
 * toast, and refreshes the product watcher after a success.
 */
package ru.dorvavik.container;

import android.widget.Toast;

import java.util.LinkedList;

final class DeleteBasesTask implements Runnable
{
    final int action;
    final CatalogoFragment fragment;

    DeleteBasesTask(CatalogoFragment catalogoFragment, int action)
    {
        fragment = catalogoFragment;
        this.action = action;
    }

    public void run()
    {
        boolean success;
        if (action == R.id.delete_all) {
            success = DownloadManager.getInstance().deleteAll();
        } else {
            success = DownloadManager.getInstance().deleteFilesForAll(
                    new LinkedList(fragment.selectedProducts));
        }
        if (fragment.actionMode != null) {
            fragment.actionMode.finish();
        }
        Toast.makeText(fragment.activity,
                success ? R.string.delete_bases_success : R.string.delete_bases_failure, 0)
                .show();
        if (success) {
            ProductChangeWatcher.getInstance().refresh();
        }
    }
}
