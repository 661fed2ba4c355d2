/*
 * Drives the action-bar contextual mode used to delete flashcard boxes from the settings list.
 * Creating the mode inflates its menu, records the mode on the fragment and switches the adapter
 * to contextual selection. Each check change refreshes the count title and the select-all item.
 * Destroying the mode clears the fragment's reference and resets both the fragment and the adapter
 * to NORMAL. The menu is kept from creation so that later check changes can update the select-all
 * item.
 */
package ru.dorvavik.container.flashcard.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AbsListView;

import ru.dorvavik.container.R;
import ru.dorvavik.container.flashcard.FlashCardStore;

/**
 * Contextual action bar: it appears when flashcard boxes are being selected
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
final class ContextualSelectionCallback implements AbsListView.MultiChoiceModeListener {
    private final FCSettingsFragment fragment;
    private Menu menu;
    
    ContextualSelectionCallback(FCSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setSelectionTitle(ActionMode mode, int checkedCount) {
        // The title is the delete label, a colon and the checked count; for example, three checked
        // boxes give the label followed by ": 3".
        mode.setTitle(fragment.getString(R.string.flashcard_ab_delete) + ": " + String.valueOf(checkedCount));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.select_all:
                // When every row is already checked, select-all ends the mode instead; otherwise
                // it checks only the rows that are still unchecked.
                if (fragment.listView.getCount() == fragment.listView.getCheckedItemCount()) {
                    mode.finish();
                } else {
                    for (int i = 0; i < fragment.listView.getCount(); ++i) {
                        if (!fragment.listView.isItemChecked(i)) {
                            fragment.listView.setItemChecked(i, true);
                        }
                    }
                }
                break;
            case R.id.delete:
                FlashCardStore repo = fragment.cardRepository;
                // The adapter maps the checked list ids to boxes, which are removed and persisted;
                // the list is then reloaded before the mode closes.
                repo.removeBoxes(fragment.adapter.getIds(fragment.listView.getCheckedItemIds()));
                repo.save();
                fragment.refresh();
                mode.finish();
                break;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        fragment.actionMode = mode;
        this.menu = menu;
        MenuInflater inflater = fragment.getActivity().getMenuInflater();
        inflater.inflate(R.menu.flashcard_settings_contextual_action_bar, menu);
        final int checkedCount = fragment.listView.getCheckedItemCount();
        setSelectionTitle(mode, checkedCount);
        fragment.adapter.setSelectionMode(SelectionMode.ACTIONB_CONTEXTUAL_SELECTION);
        // Passes true while at least one row is still unchecked.
        FCSettingsFragment.updateSelectAllItem(
                menu.findItem(R.id.select_all),
                fragment.listView.getCount() != checkedCount);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.actionMode = null;
        fragment.adapter.setSelectionMode(SelectionMode.NORMAL);
        fragment.setMode(SelectionMode.NORMAL);
        fragment.adapter.notifyDataSetChanged();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        final int checkedCount = fragment.listView.getCheckedItemCount();
        setSelectionTitle(mode, checkedCount);
        // The menu is null until onCreateActionMode has run, so the select-all item is updated
        // only after that.
        if (null != this.menu) {
            FCSettingsFragment.updateSelectAllItem(
                    menu.findItem(R.id.select_all),
                    fragment.listView.getCount() != checkedCount);
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        fragment.adapter.setSelectionMode(SelectionMode.ACTIONB_CONTEXTUAL_SELECTION);
        fragment.setMode(SelectionMode.ACTIONB_CONTEXTUAL_SELECTION);
        fragment.adapter.notifyDataSetChanged();
        return true;
    }
}
