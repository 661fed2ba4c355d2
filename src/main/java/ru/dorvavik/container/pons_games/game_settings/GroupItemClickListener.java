/*
 * Handles a tap on one row of the activity's entry list by toggling that entry between two JSON
 * arrays on the activity, firstTree for word entries and secondTree for the rest. Before toggling
 * it selects a language direction on the repository and, when stateProduct is false and the entry
 * is locked, shows a DemoDialog instead. After an add, levels of the path in hierarchy are folded
 * into their parent entry in secondTree while allSelected reports them complete. A removal under a
 * covering secondTree entry unfolds that entry into its remaining children. All state is read and
 * written on the shared activity, and the adapter is given both arrays and invalidated at the end.
 */
package ru.dorvavik.container.pons_games.game_settings;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evrivo.core.Language;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.dorvavik.container.DemoDialog;
import ru.dorvavik.container.dictionary.Entry;
import ru.dorvavik.container.flashcard.ui.FCSettingsFragment;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Owner of every piece of state this listener reads and changes: languages, repository, items,
     * hierarchy, both trees and the adapter.
     */
    final SettingsGamesActivityGroups activity;
    /**
     * Passed to FCSettingsFragment.updateSelectAllItem, with false on the paths that fold levels
     * and true on every removal path.
     */
    final MenuItem menuItem;

    GroupItemClickListener(SettingsGamesActivityGroups activity,
                           MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Both languages are rebuilt from the activity's codes on each tap, so a code change on
        // the activity takes effect on the next click.
        Language from = Language.fromCode(activity.fromLanguage);
        Language to = Language.fromCode(activity.toLanguage);
        // Fall back to the reverse direction if the forward one is not available
        if (!activity.repository.selectDirection(from, to)) {
            activity.repository.selectDirection(to, from);
        }
        // The contains check keeps the suffix from being appended again on repeated taps of the
        // same row.
        if (!view.getContentDescription().toString().contains("clicked")) {
            view.setContentDescription(view.getContentDescription() + "clicked");
        }
        // A locked entry without stateProduct only opens the dialog; the trees are left as they
        // are and the adapter refresh at the end is skipped because it lives in the else branch.
        if (!activity.stateProduct && ((Entry) activity.items.get(position)).isLocked()) {
            Dialog dialog = new DemoDialog(activity);
            dialog.setCancelable(true);
            dialog.show();
        } else {
            // The labelled block lets each add path jump straight to the adapter refresh with
            // break update, so the removal checks below it are not run after an add.
            update: {
                if (((Entry) activity.items.get(position)).isWordEntry()) {
                    JSONObject entryJson = activity.toJson((Entry) activity.items.get(position));
                    // The add path needs removeEntry to return false and no entry in secondTree to
                    // cover the current hierarchy.
                    if (!activity.removeEntry(entryJson, ClickMode.MODE_PRIMARY)) {
                        if (!SettingsGamesActivityGroups.hasCoveringEntry(activity.secondTree, activity.hierarchy)) {
                            activity.firstTree.put(entryJson);
                            SettingsGamesActivityGroups.applyRowState(view, RowState.CHECKED);
                            // Works on a copy so trimming indexes off the end leaves
                            // activity.hierarchy intact.
                            ArrayList path = new ArrayList<>();
                            path.addAll(activity.hierarchy);
                            // Collapse fully selected levels into their parent entry
                            while ((activity.allSelected(activity.firstTree, activity.secondTree, path, true)
                                    || activity.allSelected(activity.firstTree, activity.secondTree, path, false))
                                    && path.size() != 0) {
                                FCSettingsFragment.updateSelectAllItem(menuItem, false);
                                // pruneList runs before the parent entry is appended, so the
                                // parent's JSON is added after pruneList has seen the trees.
                                activity.pruneList(path);
                                // The parent path is every index but the last, and the last index
                                // picks the parent entry among its siblings. Example: path [2,5,1]
                                // gives parentPath [2,5] and childIndex 1, so entry 1 of
                                // buildEntries([2,5]) goes into secondTree and path becomes [2,5]
                                // for the next check.
                                ArrayList parentPath = new ArrayList<>();
                                for (int index = 0; index < path.size() - 1; index++) {
                                    parentPath.add(path.get(index));
                                }
                                int childIndex = (Integer) path.get(path.size() - 1);
                                ArrayList siblings = new ArrayList<>();
                                siblings.addAll(activity.repository.buildEntries(parentPath));
                                activity.secondTree.put(activity.toJson((Entry) siblings.get(childIndex)));
                                path.remove(path.size() - 1);
                            }
                            break update;
                        }
                    }
                    // Reached when the call above returned true or when a covering entry exists;
                    // removeEntry is called again here and its result picks which branch follows.
                    if (!activity.removeEntry(entryJson, ClickMode.MODE_PRIMARY)) {
                        if (SettingsGamesActivityGroups.hasCoveringEntry(activity.secondTree, activity.hierarchy)) {
                            FCSettingsFragment.updateSelectAllItem(menuItem, true);
                            ArrayList removedPath = new ArrayList<>();
                            String currentPath = HierarchyUtils.buildKey(activity.hierarchy);
                            // The scan runs from the end because withoutIndex drops one element
                            // and shifts the later ones, and those have already been visited. An
                            // entry matches when its "ierarhy" key string is a prefix of the
                            // current path's key string, and the indexes of each match are
                            // appended to removedPath.
                            for (int index = activity.secondTree.length() - 1; index >= 0; index--) {
                                try {
                                    JSONArray hierarchyJson = activity.secondTree.getJSONObject(index).getJSONArray("ierarhy");
                                    if (currentPath.startsWith(HierarchyUtils.buildKey(hierarchyJson))) {
                                        // withoutIndex yields the array that is stored back into
                                        // the field, so the adapter at the end receives this
                                        // reassigned array.
                                        activity.secondTree = SettingsGamesActivityGroups.withoutIndex(activity.secondTree, index);
                                        for (int k = 0; k < hierarchyJson.length(); k++) {
                                            removedPath.add(Integer.valueOf(hierarchyJson.getInt(k)));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The loop walks up from the current level until path is one shorter
                            // than removedPath. Example: hierarchy [2,5] under a covering entry
                            // with ierarhy [2] gives a target length of 0. The first pass adds
                            // every child of [2,5] except index position and sets position to 5.
                            // The second pass adds every child of [2] except index 5 and stops at
                            // an empty path.
                            ArrayList path = new ArrayList<>();
                            ArrayList hierarchyCopy = new ArrayList<>();
                            for (int index = 0; index < activity.hierarchy.size(); index++) {
                                hierarchyCopy.add(activity.hierarchy.get(index));
                            }
                            path.addAll(hierarchyCopy);
                            // Expand the covering entry back into its remaining siblings
                            while (path.size() != removedPath.size() - 1) {
                                ArrayList siblings = new ArrayList<>();
                                siblings.addAll(activity.repository.buildEntries(path));
                                for (int index = 0; index < siblings.size(); index++) {
                                    if (index != position) {
                                        // The first sibling's type decides the target array for
                                        // the whole level: word entries go to firstTree and all
                                        // others to secondTree.
                                        if (((Entry) siblings.get(0)).isWordEntry()) {
                                            activity.firstTree.put(activity.toJson((Entry) siblings.get(index)));
                                        } else {
                                            activity.secondTree.put(activity.toJson((Entry) siblings.get(index)));
                                        }
                                    }
                                }
                                // The index of the level just left becomes the one to skip at the
                                // next level up, so the branch holding the tapped row is not
                                // re-added.
                                position = (Integer) path.get(path.size() - 1);
                                path.remove(path.size() - 1);
                            }
                            SettingsGamesActivityGroups.applyRowState(view, RowState.UNCHECKED);
                        } else {
                            FCSettingsFragment.updateSelectAllItem(menuItem, true);
                            SettingsGamesActivityGroups.applyRowState(view, RowState.UNCHECKED);
                        }
                    } else {
                        FCSettingsFragment.updateSelectAllItem(menuItem, true);
                        SettingsGamesActivityGroups.applyRowState(view, RowState.UNCHECKED);
                    }
                } else {
                    // Non-word entries follow the same add and remove pattern with MODE_SECONDARY
                    // and secondTree only.
                    JSONObject entryJson = activity.toJson((Entry) activity.items.get(position));
                    if (!activity.removeEntry(entryJson, ClickMode.MODE_SECONDARY)) {
                        if (!SettingsGamesActivityGroups.hasCoveringEntry(activity.secondTree, activity.hierarchy)) {
                            // pruneBranch is given the row position and runs before the entry
                            // itself is appended to secondTree.
                            activity.pruneBranch(position);
                            activity.secondTree.put(entryJson);
                            SettingsGamesActivityGroups.applyRowState(view, RowState.CHECKED);
                            ArrayList path = new ArrayList<>();
                            path.addAll(activity.hierarchy);
                            // The menu item is set to false when either allSelected call is true
                            // for the path, or when neither is true but a covering entry exists in
                            // secondTree after the add.
                            if (!activity.allSelected(activity.firstTree, activity.secondTree, path, true)
                                    && !activity.allSelected(activity.firstTree, activity.secondTree, path, false)) {
                                if (SettingsGamesActivityGroups.hasCoveringEntry(activity.secondTree, activity.hierarchy)) {
                                    FCSettingsFragment.updateSelectAllItem(menuItem, false);
                                }
                            } else {
                                FCSettingsFragment.updateSelectAllItem(menuItem, false);
                            }
                            // Collapse fully selected levels into their parent entry
                            while ((activity.allSelected(activity.firstTree, activity.secondTree, path, true)
                                    || activity.allSelected(activity.firstTree, activity.secondTree, path, false))
                                    && path.size() != 0) {
                                FCSettingsFragment.updateSelectAllItem(menuItem, false);
                                // This check reads activity.hierarchy rather than path, so path is
                                // still shortened on each pass even when nothing is appended.
                                if (activity.hierarchy.size() != 0) {
                                    activity.pruneList(path);
                                    ArrayList parentPath = new ArrayList<>();
                                    for (int index = 0; index < path.size() - 1; index++) {
                                        parentPath.add(path.get(index));
                                    }
                                    int childIndex = (Integer) path.get(path.size() - 1);
                                    ArrayList siblings = new ArrayList<>();
                                    siblings.addAll(activity.repository.buildEntries(parentPath));
                                    activity.secondTree.put(activity.toJson((Entry) siblings.get(childIndex)));
                                }
                                path.remove(path.size() - 1);
                            }
                            break update;
                        }
                    }
                    if (!activity.removeEntry(entryJson, ClickMode.MODE_SECONDARY)) {
                        if (SettingsGamesActivityGroups.hasCoveringEntry(activity.secondTree, activity.hierarchy)) {
                            FCSettingsFragment.updateSelectAllItem(menuItem, true);
                            String currentPath = HierarchyUtils.buildKey(activity.hierarchy);
                            ArrayList removedPath = new ArrayList<>();
                            // The backward scan matches the word branch: removals via withoutIndex
                            // shift only elements that have already been visited.
                            for (int index = activity.secondTree.length() - 1; index >= 0; index--) {
                                try {
                                    JSONArray hierarchyJson = activity.secondTree.getJSONObject(index).getJSONArray("ierarhy");
                                    if (currentPath.startsWith(HierarchyUtils.buildKey(hierarchyJson))) {
                                        activity.secondTree = SettingsGamesActivityGroups.withoutIndex(activity.secondTree, index);
                                        for (int k = 0; k < hierarchyJson.length(); k++) {
                                            removedPath.add(Integer.valueOf(hierarchyJson.getInt(k)));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            ArrayList hierarchyCopy = new ArrayList<>();
                            for (int index = 0; index < activity.hierarchy.size(); index++) {
                                hierarchyCopy.add(activity.hierarchy.get(index));
                            }
                            ArrayList path = new ArrayList<>();
                            path.addAll(hierarchyCopy);
                            // Expand the covering entry back into its remaining siblings
                            while (path.size() != removedPath.size() - 1) {
                                // Each pass reads the children of the level being expanded.
                                ArrayList siblings = new ArrayList<>();
                                siblings.addAll(activity.repository.buildEntries(path));
                                for (int index = 0; index < siblings.size(); index++) {
                                    if (index != position) {
                                        // Unlike the word branch, every re-added sibling goes into
                                        // secondTree whatever its type.
                                        activity.secondTree.put(activity.toJson((Entry) siblings.get(index)));
                                    }
                                }
                                // Same as the word branch: the index of the level just left is
                                // skipped at the next level up.
                                position = (Integer) path.get(path.size() - 1);
                                path.remove(path.size() - 1);
                            }
                            SettingsGamesActivityGroups.applyRowState(view, RowState.UNCHECKED);
                        } else {
                            FCSettingsFragment.updateSelectAllItem(menuItem, true);
                            SettingsGamesActivityGroups.applyRowState(view, RowState.UNCHECKED);
                        }
                    } else {
                        FCSettingsFragment.updateSelectAllItem(menuItem, true);
                        SettingsGamesActivityGroups.applyRowState(view, RowState.UNCHECKED);
                    }
                }
            }
            // Both arrays are handed over before invalidation because secondTree may have been
            // replaced by withoutIndex. This runs after every add and every removal, but not after
            // the DemoDialog.
            activity.categoryAdapter.setSecondTree(activity.secondTree);
            activity.categoryAdapter.setFirstTree(activity.firstTree);
            activity.categoryAdapter.notifyDataSetInvalidated();
        }
    }
}
